package com.eldero.android.product.appproject.jsszgh.commonservice.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eldero.android.product.R;

/**
 * Binding class for CommonDownAdapter's item holder.
 */
public class CommonDownAdapter$CommonDownItem_ViewBinding implements Unbinder {
  private CommonDownAdapter$CommonDownItem target;

  @UiThread
  public CommonDownAdapter$CommonDownItem_ViewBinding(CommonDownAdapter$CommonDownItem target,
      View source) {
    // Throws if the row layout has no LinearLayout with the ll_root id.
    LinearLayout ll_root = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'll_root'", LinearLayout.class);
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
