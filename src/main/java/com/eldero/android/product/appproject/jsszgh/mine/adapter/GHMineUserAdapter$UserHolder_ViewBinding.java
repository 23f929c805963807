/*
 * Fills the eight view fields of a GHMineUserAdapter.UserHolder from a row view and nulls them on
 * unbind. Each lookup fails at construction if its id is absent from the row or holds a different
 * view type, and unbind throws if called after the binding was already cleared.
 */
package com.eldero.android.product.appproject.jsszgh.mine.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eldero.android.product.R;

public class GHMineUserAdapter$UserHolder_ViewBinding implements Unbinder {
  private GHMineUserAdapter.UserHolder target;

  @UiThread
  public GHMineUserAdapter$UserHolder_ViewBinding(GHMineUserAdapter.UserHolder target,
      View source) {
    this.target = target;

    target.userRl = Utils.findRequiredViewAsType(source, R.id.item_user_rl, "field 'userRl'", RelativeLayout.class);
    target.avatarIv = Utils.findRequiredViewAsType(source, R.id.item_avatar_iv, "field 'avatarIv'", ImageView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.item_name_tv, "field 'nameTv'", TextView.class);
    // authLevelTv is filled from the view with id item_phone_tv, so that TextView is the one this
    // field changes.
    target.authLevelTv = Utils.findRequiredViewAsType(source, R.id.item_phone_tv, "field 'authLevelTv'", TextView.class);
    target.scoreLl = Utils.findRequiredViewAsType(source, R.id.item_score_ll, "field 'scoreLl'", LinearLayout.class);
    target.scoreTv = Utils.findRequiredViewAsType(source, R.id.item_score_tv, "field 'scoreTv'", TextView.class);
    target.wearingMedalLl = Utils.findRequiredViewAsType(source, R.id.item_wearing_medal_ll, "field 'wearingMedalLl'", LinearLayout.class);
    target.mine_setting_iv = Utils.findRequiredViewAsType(source, R.id.mine_setting_iv, "field 'mine_setting_iv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying target to a local and nulling the field before clearing views makes any later unbind
    // hit the null check and throw.
    GHMineUserAdapter.UserHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userRl = null;
    target.avatarIv = null;
    target.nameTv = null;
    target.authLevelTv = null;
    target.scoreLl = null;
    target.scoreTv = null;
    target.wearingMedalLl = null;
    target.mine_setting_iv = null;
  }
}
