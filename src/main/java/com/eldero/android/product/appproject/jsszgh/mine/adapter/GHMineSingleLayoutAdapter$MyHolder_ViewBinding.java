/*
 * Looks up eleven views inside a row view and stores them in the fields of a
 * GHMineSingleLayoutAdapter.MyHolder, then clears them again on unbind. The constructor resolves
 * each resource id against source, so every id must exist in that row's layout or construction
 * fails before the holder can be used. unbind may run only once per binding: it drops the holder
 * reference first, and a second call throws IllegalStateException.
 */
package com.eldero.android.product.appproject.jsszgh.mine.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eldero.android.product.R;

public class GHMineSingleLayoutAdapter$MyHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled; it stays set until unbind, and null afterwards marks the binding as
   * cleared.
   */
  private GHMineSingleLayoutAdapter.MyHolder target;

  @UiThread
  public GHMineSingleLayoutAdapter$MyHolder_ViewBinding(GHMineSingleLayoutAdapter.MyHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view is not a LinearLayout; the
    // quoted field text only feeds that error message.
    target.item_personInfo = Utils.findRequiredViewAsType(source, R.id.item_personInfo, "field 'item_personInfo'", LinearLayout.class);
    target.item_myBussiness = Utils.findRequiredViewAsType(source, R.id.item_myBussiness, "field 'item_myBussiness'", LinearLayout.class);
    target.item_myComment = Utils.findRequiredViewAsType(source, R.id.item_myComment, "field 'item_myComment'", LinearLayout.class);
    target.item_myConsult = Utils.findRequiredViewAsType(source, R.id.item_myConsult, "field 'item_myConsult'", LinearLayout.class);
    target.item_myMsg = Utils.findRequiredViewAsType(source, R.id.item_myMsg, "field 'item_myMsg'", LinearLayout.class);
    target.tv_msg_num = Utils.findRequiredViewAsType(source, R.id.tv_msg_num, "field 'tv_msg_num'", TextView.class);
    target.iv_goto = Utils.findRequiredViewAsType(source, R.id.iv_goto, "field 'iv_goto'", ImageView.class);
    target.item_my_workorder = Utils.findRequiredViewAsType(source, R.id.item_my_workorder, "field 'item_my_workorder'", LinearLayout.class);
    target.tv_order_num = Utils.findRequiredViewAsType(source, R.id.tv_order_num, "field 'tv_order_num'", TextView.class);
    target.iv_order_goto = Utils.findRequiredViewAsType(source, R.id.iv_order_goto, "field 'iv_order_goto'", ImageView.class);
    // lastest_line is taken as a plain View, so no type check applies to it.
    target.lastest_line = Utils.findRequiredView(source, R.id.lastest_line, "field 'lastest_line'");
  }

  @Override
  @CallSuper
  public void unbind() {
    GHMineSingleLayoutAdapter.MyHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.item_personInfo = null;
    target.item_myBussiness = null;
    target.item_myComment = null;
    target.item_myConsult = null;
    target.item_myMsg = null;
    target.tv_msg_num = null;
    target.iv_goto = null;
    target.item_my_workorder = null;
    target.tv_order_num = null;
    target.iv_order_goto = null;
    target.lastest_line = null;
  }
}
