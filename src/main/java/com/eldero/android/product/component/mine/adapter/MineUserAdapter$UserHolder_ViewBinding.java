/*
 * Looks up the seven views of the user header row by id, assigns them to a UserHolder, and nulls
 * them again on unbind. The UserHolder constructor reaches this class through ButterKnife.bind,
 * and unbind can run once only.
 */
package com.eldero.android.product.component.mine.adapter;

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

public class MineUserAdapter$UserHolder_ViewBinding implements Unbinder {
  private MineUserAdapter.UserHolder target;

  @UiThread
  public MineUserAdapter$UserHolder_ViewBinding(MineUserAdapter.UserHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type; the quoted field name
    // only feeds that error message.
    target.avatarIv = Utils.findRequiredViewAsType(source, R.id.item_avatar_iv, "field 'avatarIv'", ImageView.class);
    target.userRl = Utils.findRequiredViewAsType(source, R.id.item_user_rl, "field 'userRl'", RelativeLayout.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.item_name_tv, "field 'nameTv'", TextView.class);
    // authLevelTv is bound to the item_phone_tv id because the same text view shows either the
    // masked phone number or the verification level.
    target.authLevelTv = Utils.findRequiredViewAsType(source, R.id.item_phone_tv, "field 'authLevelTv'", TextView.class);
    target.scoreLl = Utils.findRequiredViewAsType(source, R.id.item_score_ll, "field 'scoreLl'", LinearLayout.class);
    target.scoreTv = Utils.findRequiredViewAsType(source, R.id.item_score_tv, "field 'scoreTv'", TextView.class);
    target.wearingMedalLl = Utils.findRequiredViewAsType(source, R.id.item_wearing_medal_ll, "field 'wearingMedalLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineUserAdapter.UserHolder target = this.target;
    // Taking and nulling target first makes a repeated unbind throw rather than clear the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatarIv = null;
    target.userRl = null;
    target.nameTv = null;
    target.authLevelTv = null;
    target.scoreLl = null;
    target.scoreTv = null;
    target.wearingMedalLl = null;
  }
}
