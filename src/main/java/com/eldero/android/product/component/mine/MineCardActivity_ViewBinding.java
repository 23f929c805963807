/*
 * Binds the activity's toolbar and list view from a root view and clears them again on unbind.
 * Each lookup is by id and checks the view's type.
 */
package com.eldero.android.product.component.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eldero.android.complat.widget.JmTopBar;
import com.eldero.android.product.R;
import com.eldero.android.product.widget.SingleLayoutListView;

public class MineCardActivity_ViewBinding implements Unbinder {
  private MineCardActivity target;

  @UiThread
  public MineCardActivity_ViewBinding(MineCardActivity target, View source) {
    this.target = target;

    target.mTopToolBar = Utils.findRequiredViewAsType(source, R.id.top_toolbar, "field 'mTopToolBar'", JmTopBar.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.infolist, "field 'mListView'", SingleLayoutListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineCardActivity target = this.target;
    // The first unbind nulls target, so any later call throws instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Only this binding's own reference is dropped first; the activity's view fields are nulled
    // right after.
    this.target = null;

    target.mTopToolBar = null;
    target.mListView = null;
  }
}
