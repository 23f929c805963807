/*
 * Lists a fixed set of cards and opens the tapped card's page in a web view screen. The layout
 * comes from getContentViewId, and initView fills the bound toolbar and list view. The list is
 * filled from MineCardEntity.getCardList(). Each click builds that list again and picks the card
 * from it, so both lists must have the same order.
 */
package com.eldero.android.product.component.mine;

import android.view.View;
import android.widget.AdapterView;

import butterknife.BindView;

import com.eldero.android.complat.utils.FastClickUtils;
import com.eldero.android.complat.widget.JmTopBar;
import com.eldero.android.jssdklib.intent.WebviewCountActivity;
import com.eldero.android.product.R;
import com.eldero.android.product.base.BaseActivity;
import com.eldero.android.product.component.mine.adapter.MineCardAcAdapter;
import com.eldero.android.product.widget.SingleLayoutListView;

/**
 * 我的卡包
 */

public class MineCardActivity extends BaseActivity {

    @BindView(R.id.top_toolbar)
    JmTopBar mTopToolBar;
    @BindView(R.id.infolist)
    SingleLayoutListView mListView;

    private MineCardAcAdapter acAdapter;

    @Override
    protected int getContentViewId() {
        return R.layout.infolist_activity;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        mTopToolBar.setTitle("我的卡包");
        mTopToolBar.setOnLeftClickListener(this::onBackPressed);
        // The card list never changes while the screen is open, so refresh and load-more are all
        // switched off.
        mListView.setCanLoadMore(false);
        mListView.setAutoLoadMore(false);
        mListView.setCanRefresh(false);
        acAdapter = new MineCardAcAdapter(this, MineCardEntity.getCardList());
        mListView.setAdapter(acAdapter);
        mListView.setOnItemClickListener((parent, view, position, id) -> onCardItemClick(parent,view,position,id));
    }

    private void onCardItemClick(AdapterView parent, View view, int position, long id) {
        // When FastClickUtils.isFastClick() reports true the tap is dropped and no page opens.
        if (FastClickUtils.isFastClick()) {
            return;
        }
        // The click position is one ahead of the card index, so position 1 opens the first card
        // (index 0) of a freshly built list.
        MineCardEntity cardEntity = MineCardEntity.getCardList().get(position - 1);
        // Three of the six cards carry an empty openUrl, and that empty string is passed on as it
        // is.
        WebviewCountActivity.intentActivity(this, cardEntity.getOpenUrl(), cardEntity.getCardName(), "", "");
    }

    @Override
    public void setPresenter() {

    }


    @Override
    public void showEmptyView() {

    }

    @Override
    public void toastMessage(String msg) {

    }
}
