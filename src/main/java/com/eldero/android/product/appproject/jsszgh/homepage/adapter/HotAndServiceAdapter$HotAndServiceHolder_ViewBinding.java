/*
 * Wires the views of one hot-and-service row into the fields of its HotAndServiceHolder, and later
 * clears them. The constructor looks up each of the thirteen views under the given source view and
 * stores it on the holder; unbind drops the holder and nulls those same fields. unbind can run
 * only once per binding, since a second call finds no target and throws.
 */
package com.eldero.android.product.appproject.jsszgh.homepage.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eldero.android.product.R;

public class HotAndServiceAdapter$HotAndServiceHolder_ViewBinding implements Unbinder {
  private HotAndServiceAdapter.HotAndServiceHolder target;

  @UiThread
  public HotAndServiceAdapter$HotAndServiceHolder_ViewBinding(
      HotAndServiceAdapter.HotAndServiceHolder target, View source) {
    // Kept so unbind can reach the same holder; a non-null target also marks the binding as live.
    this.target = target;

    // Each lookup is required: if the id is missing under source, or the view has another type,
    // the call throws and the quoted field name appears in the message.
    target.rl_choose_hot = Utils.findRequiredViewAsType(source, R.id.rl_choose_hot, "field 'rl_choose_hot'", RelativeLayout.class);
    target.rl_choose_service = Utils.findRequiredViewAsType(source, R.id.rl_choose_service, "field 'rl_choose_service'", RelativeLayout.class);
    target.rv_hot = Utils.findRequiredViewAsType(source, R.id.rv_hot, "field 'rv_hot'", RecyclerView.class);
    target.rl_service = Utils.findRequiredViewAsType(source, R.id.rl_service, "field 'rl_service'", RelativeLayout.class);
    target.tv_title_hot_choose = Utils.findRequiredViewAsType(source, R.id.tv_title_hot_choose, "field 'tv_title_hot_choose'", TextView.class);
    target.tv_title_hot = Utils.findRequiredViewAsType(source, R.id.tv_title_hot, "field 'tv_title_hot'", TextView.class);
    target.tv_title_service_no = Utils.findRequiredViewAsType(source, R.id.tv_title_service_no, "field 'tv_title_service_no'", TextView.class);
    target.tv_title_service = Utils.findRequiredViewAsType(source, R.id.tv_title_service, "field 'tv_title_service'", TextView.class);
    target.iv_first = Utils.findRequiredViewAsType(source, R.id.iv_first, "field 'iv_first'", ImageView.class);
    target.iv_second = Utils.findRequiredViewAsType(source, R.id.iv_second, "field 'iv_second'", ImageView.class);
    target.tv_more = Utils.findRequiredViewAsType(source, R.id.tv_more, "field 'tv_more'", TextView.class);
    // The field appsVp is filled from the view with id app_viewpager; the id and field names
    // differ.
    target.appsVp = Utils.findRequiredViewAsType(source, R.id.app_viewpager, "field 'appsVp'", ViewPager.class);
    target.rv_service = Utils.findRequiredViewAsType(source, R.id.rv_service, "field 'rv_service'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HotAndServiceAdapter.HotAndServiceHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before the fields means any later unbind call hits the check above.
    this.target = null;

    target.rl_choose_hot = null;
    target.rl_choose_service = null;
    target.rv_hot = null;
    target.rl_service = null;
    target.tv_title_hot_choose = null;
    target.tv_title_hot = null;
    target.tv_title_service_no = null;
    target.tv_title_service = null;
    target.iv_first = null;
    target.iv_second = null;
    target.tv_more = null;
    target.appsVp = null;
    target.rv_service = null;
  }
}
