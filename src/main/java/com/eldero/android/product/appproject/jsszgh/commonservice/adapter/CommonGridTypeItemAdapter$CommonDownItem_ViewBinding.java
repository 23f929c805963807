/*
 * Looks up the img_mark image and txt_address text in a CommonGridTypeItemAdapter.CommonDownItem
 * row, stores them in the holder, and nulls them again when unbind() runs.
 */
package com.eldero.android.product.appproject.jsszgh.commonservice.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eldero.android.product.R;

public class CommonGridTypeItemAdapter$CommonDownItem_ViewBinding implements Unbinder {
  private CommonGridTypeItemAdapter.CommonDownItem target;

  @UiThread
  public CommonGridTypeItemAdapter$CommonDownItem_ViewBinding(CommonGridTypeItemAdapter.CommonDownItem target,
      View source) {
    this.target = target;

    // Fails immediately if either id is missing or the view has another class, with the quoted
    // field name in the error.
    target.img_mark = Utils.findRequiredViewAsType(source, R.id.img_mark, "field 'img_mark'", ImageView.class);
    target.txt_address = Utils.findRequiredViewAsType(source, R.id.txt_address, "field 'txt_address'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommonGridTypeItemAdapter.CommonDownItem target = this.target;
    // A repeated unbind() throws because target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img_mark = null;
    target.txt_address = null;
  }
}
