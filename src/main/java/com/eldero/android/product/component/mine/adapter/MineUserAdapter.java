/*
 * Builds the single user header row of a vlayout DelegateAdapter from a UserInfoBean and a list of
 * worn medals, and forwards taps on the avatar, user area and score to an OnClickListener.
 * setUserInfo and setWearingMedalList store the data and call notifyDataSetChanged, which leads
 * onBindViewHolder to push both into UserHolder. The holder shares the context field captured in
 * onCreateViewHolder, which it uses to inflate medal views and load their images.
 */
package com.eldero.android.product.component.mine.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.bumptech.glide.request.RequestOptions;
import com.eldero.android.complat.image.ImageLoader;
import com.eldero.android.complat.utils.StringUtils;
import com.eldero.android.product.R;
import com.eldero.android.product.common.DrawableUtils;
import com.eldero.android.product.component.mine.WearingMedalBean;
import com.eldero.android.product.component.user.UserInfoBean;

import java.util.ArrayList;
import java.util.List;

public class MineUserAdapter extends DelegateAdapter.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * setWearingMedalList can replace this with null; bindWearingMedals treats null as no medals.
     */
    private List<WearingMedalBean> wearingMedalList = new ArrayList<>();
    /**
     * Null means no user is logged in, and the row then shows its logged-out state.
     */
    private UserInfoBean userInfoBean;
    private OnClickListener mListener;

    @Override public LayoutHelper onCreateLayoutHelper() {
        return new SingleLayoutHelper();
    }

    public void setUserInfo(UserInfoBean userInfo) {
        this.userInfoBean = userInfo;
        notifyDataSetChanged();
    }

    public void setWearingMedalList(List<WearingMedalBean> medalList) {
        this.wearingMedalList = medalList;
        notifyDataSetChanged();
    }

    public void setOnClickListener(OnClickListener listener) {
        mListener = listener;
    }

    @Override public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof UserHolder) {
            UserHolder userHolder = (UserHolder) holder;
            userHolder.bindUserInfo(userInfoBean);
            userHolder.bindWearingMedals(wearingMedalList);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.mine_user_item, parent, false);
        return new UserHolder(view);
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    class UserHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_avatar_iv) ImageView avatarIv;
        @BindView(R.id.item_user_rl) RelativeLayout userRl;
        @BindView(R.id.item_name_tv) TextView nameTv;
        @BindView(R.id.item_phone_tv) TextView authLevelTv;
        @BindView(R.id.item_score_ll) LinearLayout scoreLl;
        @BindView(R.id.item_score_tv) TextView scoreTv;
        @BindView(R.id.item_wearing_medal_ll) LinearLayout wearingMedalLl;

        public UserHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Fake bold makes the paint draw the name in bold without needing a bold typeface.
            nameTv.getPaint().setFakeBoldText(true);
            // setCompoundDrawables uses the drawable's existing bounds, so the icon must already
            // be bounded (here 12 by 12 through DrawableUtils) before it is set.
            Drawable drawable = DrawableUtils.getBoundedDrawable(itemView.getResources(), R.drawable.img_score_icon, 12, 12);
            scoreTv.setCompoundDrawables(drawable, null, null, null);
        }

        private void onAvatarClick(View view) {
            if (mListener != null) {
                mListener.onAvatarClick();
            }
        }

        private void onUserClick(View view) {
            if (mListener != null) {
                mListener.onUserClick();
            }
        }

        private void onScoreClick(View view) {
            if (mListener != null) {
                mListener.onScoreClick();
            }
        }

        /**
         * Keeps the first three and last four digits of a digit run and puts four asterisks
         * between them. For example, 12345678901 becomes 123****8901, and a 7-digit run still gets
         * four asterisks (1234567 becomes 123****4567). A string without seven consecutive digits
         * is returned unchanged.
         */
        private String maskPhone(String phone) {
            if (StringUtils.isEmpty(phone)) {
                return "";
            }
            return phone.replaceAll("(\\d{3})\\d*(\\d{4})", "$1****$2");
        }

        /**
         * Hides part of the name according to its length in chars. Up to 3 chars the first is
         * starred (a → *, abc → *bc); 4 chars keep the first and last (abcd → a**d). 5 or 6 chars
         * keep the first plus anything after index 4 (abcde → a***, abcdef → a***f). Longer names
         * keep the first two plus everything from index 6 (abcdefg → ab****g).
         */
        private String maskName(String name) {
            if (StringUtils.isEmpty(name)) {
                return "";
            }

            if (name.length() <= 3) {
                return "*" + name.substring(1);
            } else if (name.length() <= 4) {
                return name.substring(0, 1) + "**" + name.substring(3);
            } else if (name.length() <= 6) {
                return name.substring(0, 1) + "***" + name.substring(5);
            } else {
                return name.substring(0, 2) + "****" + name.substring(6);
            }
        }

        public void bindWearingMedals(List<WearingMedalBean> medalBeans) {
            // Clearing first keeps a rebind from adding a second copy of every medal.
            wearingMedalLl.removeAllViews();
            // The null check in the loop condition makes a null list behave like an empty one.
            for (int i = 0; medalBeans != null && i < medalBeans.size(); i++) {
                // The medal view is inflated without a parent, so its root's layout params are
                // dropped and addView gives it the container's default params.
                View view = LayoutInflater.from(context).inflate(R.layout.mine_wearing_medal_item, null);
                wearingMedalLl.addView(view);

                ImageView medalIv = view.findViewById(R.id.item_score_iv);
                // Glide shows the default medal drawable while the getMedalpic image loads and if
                // that load fails.
                RequestOptions options = new RequestOptions().error(R.drawable.img_wearing_medal).placeholder(R.drawable.img_wearing_medal);
                com.bumptech.glide.Glide.with(context).load(medalBeans.get(i).getMedalpic()).apply(options).into(medalIv);
            }
        }

        public void bindUserInfo(UserInfoBean userInfoBean) {
            // In the logged-out state the verification and score lines are hidden and the name
            // line shows a fixed prompt. The avatar is requested with the default avatar as both
            // placeholder and error image.
            if (userInfoBean == null) {
                authLevelTv.setVisibility(View.GONE);
                scoreLl.setVisibility(View.GONE);
                nameTv.setText("点击登录");
                new ImageLoader.Builder().view(avatarIv).url("")
                        .circle(true).placeholder(R.drawable.mine_user_avatar)
                        .error(R.drawable.mine_user_avatar).load();
            } else {
                authLevelTv.setVisibility(View.VISIBLE);
                scoreLl.setVisibility(View.VISIBLE);

                // A non-empty real name is shown masked; otherwise the login name is shown
                // unmasked.
                if (!StringUtils.isEmpty(userInfoBean.getName())) {
                    nameTv.setText(maskName(userInfoBean.getName()));
                } else {
                    nameTv.setText(userInfoBean.getLoginname());
                }
                // Usertype 2 shows the masked mobile number in place of a verification level;
                // every other type uses the auth level labels.
                if (userInfoBean.getUsertype() == 2) {
                    String mobile = userInfoBean.getMobile();
                    authLevelTv.setText(maskPhone(mobile));
                } else {
                    // An empty or "0" level shows the unverified label, and "1" shows the L1
                    // label. Any other value, "2" included, shows the L2 label.
                    if (!StringUtils.isEmpty(userInfoBean.getAuthlevel()) && !"0".equals(userInfoBean.getAuthlevel())) {
                        if ("1".equals(userInfoBean.getAuthlevel())) {
                            authLevelTv.setText("L1:身份证认证");
                        } else if ("2".equals(userInfoBean.getAuthlevel())) {
                            authLevelTv.setText("L2:人脸识别");
                        } else {
                            authLevelTv.setText("L2:人脸识别");
                        }
                    } else {
                        authLevelTv.setText("未实名");
                    }
                }

                new ImageLoader.Builder().view(avatarIv).url(userInfoBean.getHeadurl())
                        .circle(true).placeholder(R.drawable.mine_user_avatar)
                        .error(R.drawable.mine_user_avatar).load();
            }

            // Listeners are set again on every bind and replace the previous ones. Each handler
            // checks mListener at tap time, so a missing listener just ignores the tap.
            avatarIv.setOnClickListener(v -> onAvatarClick(v));
            userRl.setOnClickListener(v -> onUserClick(v));
            scoreLl.setOnClickListener(v -> onScoreClick(v));
        }
    }

    public interface OnClickListener {
        void onAvatarClick();
        void onScoreClick();
        void onUserClick();
    }
}
