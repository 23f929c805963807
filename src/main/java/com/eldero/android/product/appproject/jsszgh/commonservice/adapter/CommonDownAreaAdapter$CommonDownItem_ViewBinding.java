/*
 * Fills the six view fields of a CommonDownAreaAdapter.CommonDownItem holder from its row,
 * including the province text and its layout, and clears them on unbind(). Each lookup in the
 * constructor throws when the id is absent or the view has another class, naming the field in the
 * message.
 */
package com.eldero.android.product.appproject.jsszgh.commonservice.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eldero.android.complat.widget.roundwidget.JmRoundButton;
import com.eldero.android.product.R;

public class CommonDownAreaAdapter$CommonDownItem_ViewBinding implements Unbinder {
  private CommonDownAreaAdapter.CommonDownItem target;

  @UiThread
  public CommonDownAreaAdapter$CommonDownItem_ViewBinding(CommonDownAreaAdapter.CommonDownItem target,
      View source) {
    this.target = target;

    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_province = Utils.findRequiredViewAsType(source, R.id.tv_province, "field 'tv_province'", TextView.class);
    target.rl_province = Utils.findRequiredViewAsType(source, R.id.rl_province, "field 'rl_province'", RelativeLayout.class);
    // The list view comes from id rv, while the field is named recyclerView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'recyclerView'", RecyclerView.class);
    target.confirm_btn = Utils.findRequiredViewAsType(source, R.id.confirm_btn, "field 'confirm_btn'", JmRoundButton.class);
    target.cancel_btn = Utils.findRequiredViewAsType(source, R.id.cancel_btn, "field 'cancel_btn'", JmRoundButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommonDownAreaAdapter.CommonDownItem target = this.target;
    // Clearing target before the fields makes any second unbind() call fail with this exception
    // instead of writing into a released holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.tv_province = null;
    target.rl_province = null;
    target.recyclerView = null;
    target.confirm_btn = null;
    target.cancel_btn = null;
  }
}
