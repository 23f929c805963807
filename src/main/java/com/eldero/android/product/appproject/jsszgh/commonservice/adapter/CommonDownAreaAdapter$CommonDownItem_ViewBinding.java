package com.eldero.android.product.appproject.jsszgh.commonservice.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eldero.android.product.R;

/**
 * Binding class for CommonDownAreaAdapter's item holder.
 */
public class CommonDownAreaAdapter$CommonDownItem_ViewBinding implements Unbinder {
  private CommonDownAreaAdapter$CommonDownItem target;

  @UiThread
  public CommonDownAreaAdapter$CommonDownItem_ViewBinding(
      CommonDownAreaAdapter$CommonDownItem target, View source) {
    // Throws if the row layout has no TextView with the tv_title id.
    TextView tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    throw null;
  }

  @Override
  @CallSuper
  public void unbind() {
    // Rejects an unbind when no target is held.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    throw null;
  }
}
