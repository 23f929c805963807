/*
 * Shows the current user's collected info items in a list that neither refreshes, loads more nor
 * auto-loads. initData takes the user's uuid, and every onResume asks FavoritePresenter to load
 * that user's items. The presenter answers through showList or showEmptyView. Tapping a row opens
 * the item through ListIntentMethod.
 */
package com.eldero.android.product.component.favorite.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.eldero.android.complat.widget.JmTopBar;
import com.eldero.android.product.R;
import com.eldero.android.product.base.BaseActivity;
import com.eldero.android.product.component.ListIntentMethod;
import com.eldero.android.product.component.favorite.contract.FavoriteContract;
import com.eldero.android.product.component.favorite.presenter.FavoritePresenter;
import com.eldero.android.product.component.infolist.InfoBean;
import com.eldero.android.product.component.infolist.adapter.InfoListAdapter;
import com.eldero.android.product.component.user.UserModel;
import com.eldero.android.product.widget.SingleLayoutListView;

import java.util.ArrayList;
import java.util.List;

public class FavoriteActivity extends BaseActivity<FavoritePresenter> implements FavoriteContract.View {

    @BindView(R.id.top_toolbar)
    JmTopBar mTopToolBar;
    @BindView(R.id.infolist)
    SingleLayoutListView mListView;
    private InfoListAdapter mListAdapter;
    /**
     * Stays "" until initData replaces it with the current user's uuid.
     */
    private String userId = "";

    @Override
    protected int getContentViewId() {
        return R.layout.infolist_activity;
    }

    @Override
    protected void initData() {
        UserModel userModel = new UserModel();
        userId = userModel.getCurrentUser().getUuid();
    }

    @Override
    protected void initView() {
        mTopToolBar.setTitle(R.string.favorite_title);
        mTopToolBar.setOnLeftClickListener(this::onBackPressed);
        mListView.setCanLoadMore(false);
        mListView.setAutoLoadMore(false);
        mListView.setCanRefresh(false);
        mListAdapter = new InfoListAdapter(this);
        mListView.setAdapter(mListAdapter);
        mListView.setOnItemClickListener((parent, view, position, id) -> onItemClicked(parent, view, position, id));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading on each resume rather than once refetches the list whenever the screen comes
        // back to the front, such as after an opened item is closed.
        presenter.loadCollectedInfos(userId);
    }

    private void onItemClicked(AdapterView<?> parent, View view, int position, long id) {
        // The clicked position is lowered by one before indexing the adapter's list, so a click at
        // position 1 opens the first item.
        InfoBean infoBean = (InfoBean) mListAdapter.getInternetList().get(position - 1);
        ListIntentMethod.startInfoIntent(this, infoBean, "");
    }

    // ----- View interface -----

    @Override
    public void setPresenter() {
        presenter = new FavoritePresenter();
    }

    @Override
    public void showList(List<InfoBean> list) {
        mListAdapter.setInternetList(list);
    }

    @Override
    public void showEmptyView() {
        // The adapter is emptied first, so rows from an earlier load don't stay visible behind the
        // empty view.
        mListAdapter.setInternetList(new ArrayList<>());
        // Once an empty view is attached, later calls stop here, so the layout is inflated and
        // added to the parent only once.
        if (mListView.getEmptyView() != null) {
            return;
        }
        // Inflating against the list view with attachToRoot false supplies layout params without
        // attaching. The view is then sized to match its parent and added to the list's parent.
        View emptyView = LayoutInflater.from(this).inflate(R.layout.favorite_nodata_bg, mListView, false);
        emptyView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        ((ViewGroup) mListView.getParent()).addView(emptyView);
        mListView.setEmptyView(emptyView);
    }

    @Override
    public void toastMessage(String message) {
    }
}
