/*
 * Shows a single user header block with an avatar, a name, a masked mobile number and a settings
 * icon. setUserInfo stores the bean and rebinds the block. bindUser either shows the logged-out
 * state for a null bean, or shows the masked real name (or the plain login name) and the masked
 * mobile. Clicks on the avatar, name and settings icon go to UserClickListener.
 */
package com.eldero.android.product.appproject.jsszgh.mine.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.eldero.android.complat.image.ImageLoader;
import com.eldero.android.complat.utils.StringUtils;
import com.eldero.android.product.R;
import com.eldero.android.product.component.user.UserInfoBean;
import com.eldero.android.product.common.DrawableUtils;

public class GHMineUserAdapter extends DelegateAdapter.Adapter<RecyclerView.ViewHolder> {

    /**
     * Taken from the parent in onCreateViewHolder, so it stays null until the first holder is
     * created.
     */
    private Context context;
    private UserClickListener listener;
    /**
     * Null makes bindUser show the logged-out view.
     */
    private UserInfoBean userInfo;

    public void setUserInfo(UserInfoBean userInfo) {
        this.userInfo = userInfo;
        notifyDataSetChanged();
    }

    public void setUserClickListener(UserClickListener listener) {
        this.listener = listener;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new SingleLayoutHelper();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof UserHolder) {
            ((UserHolder) holder).bindUser(userInfo);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.gh_mine_user_item, parent, false);
        return new UserHolder(view);
    }

    @Override
    public int getItemCount() {
        // Always one item, so the position in onBindViewHolder is never needed.
        return 1;
    }

    class UserHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_user_rl)
        RelativeLayout userRl;
        @BindView(R.id.item_avatar_iv)
        ImageView avatarIv;
        @BindView(R.id.item_name_tv)
        TextView nameTv;
        /**
         * Whatever the field name, this view shows the masked mobile number set in bindUser.
         */
        @BindView(R.id.item_phone_tv)
        TextView authLevelTv;
        @BindView(R.id.item_score_ll)
        LinearLayout scoreLl;
        @BindView(R.id.item_score_tv)
        TextView scoreTv;
        @BindView(R.id.item_wearing_medal_ll)
        LinearLayout wearingMedalLl;
        @BindView(R.id.mine_setting_iv)
        ImageView mine_setting_iv;

        public UserHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            nameTv.getPaint().setFakeBoldText(true);
            // setCompoundDrawables uses the drawable's own bounds, so the icon must come with its
            // bounds already set. An unbounded drawable would not show.
            Drawable drawable = DrawableUtils.getBoundedDrawable(view.getResources(), R.drawable.img_score_icon, 12, 12);
            scoreTv.setCompoundDrawables(drawable, null, null, null);
        }

        private void onAvatarClick(View view) {
            if (listener != null) {
                listener.onAvatarClick();
            }
        }

        private void onNameClick(View view) {
            if (listener != null) {
                listener.onNameClick();
            }
        }

        private void onSettingClick(View view) {
            if (listener != null) {
                listener.onSettingClick();
            }
        }

        private String maskPhone(String phone) {
            // Keeps the first three and last four digits and puts **** in between, for example
            // "13812345678" becomes "138****5678". A string without at least seven digits in a row
            // does not match and is returned unchanged.
            return StringUtils.isEmpty(phone) ? "" : phone.replaceAll("(\\d{3})\\d*(\\d{4})","$1****$2");
        }

        /**
         * Length counts UTF-16 chars. Examples: "A" becomes "*", "AB" becomes "*B", "ABCDE"
         * becomes "A***" (substring(5) is empty), "ABCDEF" becomes "A***F", and "ABCDEFG" becomes
         * "AB****G".
         */
        private String maskName(String name) {
            if (StringUtils.isEmpty(name)) {
                return "";
            } else if (name.length() <= 3) {
                // 名字长度不超过3时，遮挡第一个字符
                return "*" + name.substring(1);
            } else if (name.length() <= 4) {
                // 名字长度为4时，遮挡中间两个字符
                return name.substring(0, 1) + "**" + name.substring(3);
            } else if (name.length() <= 6) {
                // 名字长度为5到6时，第2至5个字符替换为***
                return name.substring(0, 1) + "***" + name.substring(5);
            } else {
                // 如果名字长度大于6，遮挡更多的中间字符
                return name.substring(0, 2) + "****" + name.substring(6);
            }
        }

        public void bindUser(UserInfoBean bean) {
            if (bean == null) {
                // The no-login avatar is used as both the placeholder and the error image, so only
                // that drawable appears while no user is set.
                authLevelTv.setVisibility(View.GONE);
                nameTv.setText("登录/注册");
                new ImageLoader.Builder().into(avatarIv).load("").circle(true).placeholder(R.drawable.mine_user_avatar_nologin).error(R.drawable.mine_user_avatar_nologin).show();
            } else {
                // Visibility is set back to VISIBLE first because an earlier bind with a null bean
                // or an empty mobile may have hidden it. Otherwise the view would stay gone after
                // login.
                authLevelTv.setVisibility(View.VISIBLE);
                if(!StringUtils.isEmpty(bean.getRealname())){
                    nameTv.setText(maskName(bean.getRealname()));
                } else {
                    // The login name is the fallback and is shown unmasked.
                    nameTv.setText(bean.getLoginname());
                }
                if (!StringUtils.isEmpty(bean.getMobile())) {
                    authLevelTv.setText(maskPhone(bean.getMobile()));
                } else {
                    authLevelTv.setVisibility(View.GONE);
                }
                new ImageLoader.Builder().into(avatarIv).load(bean.getHeadurl()).circle(true).placeholder(R.drawable.mine_user_avatar).error(R.drawable.mine_user_avatar).show();
            }
            // Listeners are attached on every bind, in both the logged-in and logged-out states.
            // Each lambda reads listener only at click time.
            avatarIv.setOnClickListener(view -> onAvatarClick(view));
            nameTv.setOnClickListener(view -> onNameClick(view));
            mine_setting_iv.setOnClickListener(view -> onSettingClick(view));
        }
    }

    /**
     * Methods take no arguments; callers read the current user state themselves.
     */
    public interface UserClickListener {

        void onAvatarClick();

        void onNameClick();

        void onSettingClick();
    }
}
