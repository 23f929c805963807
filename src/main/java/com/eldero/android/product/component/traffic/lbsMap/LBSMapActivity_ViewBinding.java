/*
 * Connects LBSMapActivity to its layout: the constructor finds the view with id top_toolbar in
 * source, checks that it is a JmTopBar and stores it in mTopToolBar, and unbind clears that field
 * again.
 */
package com.eldero.android.product.component.traffic.lbsMap;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eldero.android.complat.widget.JmTopBar;
import com.eldero.android.product.R;

public class LBSMapActivity_ViewBinding implements Unbinder {
  private LBSMapActivity target;

  @UiThread
  public LBSMapActivity_ViewBinding(LBSMapActivity target, View source) {
    this.target = target;

    target.mTopToolBar = Utils.findRequiredViewAsType(source, R.id.top_toolbar, "field 'mTopToolBar'", JmTopBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LBSMapActivity target = this.target;
    // target also marks whether a binding exists, so a second unbind finds it null and throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopToolBar = null;
  }
}
