/*
 * Shows a single vlayout row with three tappable entries whose text views show a count of months
 * to pay. The login state and the three counts are held on the adapter. setLogin and setCounts
 * each call notifyDataSetChanged, which rebinds the row, and onBindViewHolder then calls
 * updateViews to refresh the texts. Taps on each entry are forwarded to one listener when it is
 * set.
 */
package com.eldero.android.product.component.mine.adapter;

import android.annotation.SuppressLint;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.MarginLayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.eldero.android.complat.utils.DensityUtils;
import com.eldero.android.complat.utils.StringUtils;
import com.eldero.android.product.R;

public class MineProvidentAdapter extends DelegateAdapter.Adapter<RecyclerView.ViewHolder> {

    private OnItemClickListener mListener;
    private boolean isLogin = false;
    /**
     * Count strings for the three entries, inserted into the text as given; they stay null until
     * setCounts runs.
     */
    private String gjjCount, sbCount, nsCount;

    /**
     * One callback per entry; a tap with no listener set does nothing.
     */
    public interface OnItemClickListener {
        void onProvidentClick();

        void onSocialSecurityClick();

        void onTaxClick();
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // An 8 dp top margin above the row.
        MarginLayoutHelper layoutHelper = new SingleLayoutHelper();
        layoutHelper.setMarginTop(DensityUtils.dp2px(8));
        return layoutHelper;
    }

    /**
     * All three counts are replaced together, then the row is rebound.
     */
    public void setCounts(String gjjCount, String sbCount, String nsCount) {
        this.gjjCount = gjjCount;
        this.sbCount = sbCount;
        this.nsCount = nsCount;
        notifyDataSetChanged();
    }

    /**
     * Logging out empties the three texts on the next bind; logging in shows the counts held at
     * that time.
     */
    public void setLogin(boolean login) {
        isLogin = login;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    /**
     * 创建的ViewHolder对象将复用
     **/
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int i) {
        // The position is unused because the section always has one row.
        MyHolder viewHolder = (MyHolder) holder;
        viewHolder.updateViews();
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.mine_provident_item,
                viewGroup, false);
        return new MyHolder(itemView);
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    class MyHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.itme_provident_ll)
        LinearLayout providentLl;
        @BindView(R.id.item_provident_money_tv)
        TextView providentMoneyTv;
        @BindView(R.id.itme_social_security_ll)
        LinearLayout socialSecurityLl;
        @BindView(R.id.item_social_security_mouth_tv)
        TextView socialSecurityMouthTv;
        @BindView(R.id.itme_tax_ll)
        LinearLayout taxLl;
        @BindView(R.id.item_tax_mouth_tv)
        TextView taxMouthTv;

        public MyHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Click handlers are set once per holder here; binding only updates the text.
            providentLl.setOnClickListener(v -> onProvidentClick(v));
            socialSecurityLl.setOnClickListener(v -> onSocialSecurityClick(v));
            taxLl.setOnClickListener(v -> onTaxClick(v));
        }

        private void onProvidentClick(View view) {
            if (mListener != null) {
                mListener.onProvidentClick();
            }
        }

        private void onSocialSecurityClick(View view) {
            if (mListener != null) {
                mListener.onSocialSecurityClick();
            }
        }

        private void onTaxClick(View view) {
            if (mListener != null) {
                mListener.onTaxClick();
            }
        }

        @SuppressLint("SetTextI18n")
        public void updateViews() {
            // When logged in, a count of "3" gives the text 最近应缴3月. A count that
            // StringUtils.isBlank reports as blank leaves that view's text as it was, so an
            // earlier value can stay on screen.
            if (isLogin) {
                if (!StringUtils.isBlank(gjjCount)) {
                    providentMoneyTv.setText("最近应缴" + gjjCount + "月");
                }
                if (!StringUtils.isBlank(sbCount)) {
                    socialSecurityMouthTv.setText("最近应缴" + sbCount + "月");
                }
                if (!StringUtils.isBlank(nsCount)) {
                    taxMouthTv.setText("最近应缴" + nsCount + "月");
                }
            } else {
                // When logged out, all three texts are emptied, whatever counts are held.
                providentMoneyTv.setText("");
                socialSecurityMouthTv.setText("");
                taxMouthTv.setText("");
            }
        }
    }
}
