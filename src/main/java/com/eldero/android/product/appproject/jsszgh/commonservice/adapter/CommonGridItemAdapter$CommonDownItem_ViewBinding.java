package com.eldero.android.product.appproject.jsszgh.commonservice.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eldero.android.product.R;

/**
 * Binding class for CommonGridItemAdapter's item holder.
 */
public class CommonGridItemAdapter$CommonDownItem_ViewBinding implements Unbinder {
  private CommonGridItemAdapter$CommonDownItem target;

  @UiThread
  public CommonGridItemAdapter$CommonDownItem_ViewBinding(CommonGridItemAdapter$CommonDownItem target,
      View source) {
    // Throws if the row layout has no TextView with the txt_address id.
    TextView txt_address = Utils.findRequiredViewAsType(source, R.id.txt_address, "field 'txt_address'", TextView.class);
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
