/*
 * Binds CardInfoListFragment's list view and empty-state view from the inflated layout by id, and
 * clears both fields again on unbind. The constructor runs on the UI thread once the layout
 * exists; unbind may run only once, because it nulls target and a second call throws
 * IllegalStateException.
 */
package com.eldero.android.product.component.columnwithinfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eldero.android.product.R;
import com.eldero.android.product.widget.SingleLayoutListView;
import com.eldero.android.widget.expection.EmptyExpection;

public class CardInfoListFragment_ViewBinding implements Unbinder {
  private CardInfoListFragment target;

  @UiThread
  public CardInfoListFragment_ViewBinding(CardInfoListFragment target, View source) {
    this.target = target;

    target.infoLv = Utils.findRequiredViewAsType(source, R.id.infolist, "field 'infoLv'", SingleLayoutListView.class);
    target.nodataExp = Utils.findRequiredViewAsType(source, R.id.nodata_exp, "field 'nodataExp'", EmptyExpection.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CardInfoListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.infoLv = null;
    target.nodataExp = null;
  }
}
