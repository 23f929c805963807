/*
 * Looks up the four tappable rows of the single-item "mine" layout by id, stores them on a
 * MyHolder, and clears them again on unbind. ButterKnife.bind finds this class from the holder's
 * binary name plus "_ViewBinding" and calls the constructor. Bindings can be cleared once only.
 */
package com.eldero.android.product.component.mine.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eldero.android.product.R;

public class MineSingleLayoutAdapter$MyHolder_ViewBinding implements Unbinder {
  private MineSingleLayoutAdapter.MyHolder target;

  @UiThread
  public MineSingleLayoutAdapter$MyHolder_ViewBinding(MineSingleLayoutAdapter.MyHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view is not a LinearLayout; the
    // quoted field name is used only in that error message.
    target.workLl = Utils.findRequiredViewAsType(source, R.id.item_work_ll, "field 'workLl'", LinearLayout.class);
    target.consultLl = Utils.findRequiredViewAsType(source, R.id.item_consult_ll, "field 'consultLl'", LinearLayout.class);
    target.collectLl = Utils.findRequiredViewAsType(source, R.id.item_collect_ll, "field 'collectLl'", LinearLayout.class);
    target.complaintLl = Utils.findRequiredViewAsType(source, R.id.item_complaint_ll, "field 'complaintLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineSingleLayoutAdapter.MyHolder target = this.target;
    // Reading and nulling target first makes a second unbind throw instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.workLl = null;
    target.consultLl = null;
    target.collectLl = null;
    target.complaintLl = null;
  }
}
