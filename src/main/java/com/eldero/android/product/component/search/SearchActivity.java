/*
 * Runs a search screen that takes a keyword, shows matching info items in a paged list, and keeps
 * a list of past keywords. Each user action is handed to SearchPresenter, which reads or writes
 * the history store or sends a network request, then calls back through the SearchContract.View
 * methods here to fill the two lists. Those callbacks switch which views show: the result list
 * (refreshLayout), proRelLayout (shown while a first page is loading), and the history area or its
 * empty message. initView must run before initData, because initData wires listeners onto
 * mHistoryAdapter, which initView creates.
 */
package com.eldero.android.product.component.search;

import android.content.Context;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.eldero.android.complat.utils.ToastUtils;
import com.eldero.android.product.R;
import com.eldero.android.product.base.BaseActivity;
import com.eldero.android.product.component.ListIntentMethod;
import com.eldero.android.product.component.infolist.InfoBean;
import com.eldero.android.product.component.infolist.adapter.InfoListNewAdapter;
import com.eldero.android.product.widget.EditTextWithDelete;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseActivity<SearchPresenter> implements SearchContract.View {

    @BindView(R.id.search_back_iv)
    ImageView backIv;                       //返回按钮
    @BindView(R.id.search_tv)
    TextView searchTv;                      //搜索按钮
    @BindView(R.id.search_et)
    EditTextWithDelete keywordEdit;         //关键词
    @BindView(R.id.proRelLayout)
    LinearLayout proRelLayout;
    @BindView(R.id.please_message)
    TextView please_message;
    @BindView(R.id.info_refresh_layout)
    SmartRefreshLayout refreshLayout;       //刷新布局
    @BindView(R.id.info_rv)
    RecyclerView infoRv;                    //信息列表
    @BindView(R.id.clear_history_tv)
    TextView clearTv;                       //清空历史记录
    @BindView(R.id.history_ll)
    LinearLayout historyLl;                 //历史记录容器
    @BindView(R.id.search_history_rv)
    RecyclerView historyRv;                 //历史记录列表

    /**
     * Result list adapter; setItems replaces its rows for a first page, appendItems adds rows for
     * later pages.
     */
    private InfoListNewAdapter mListAdapter;
    private SearchHistoryAdapter mHistoryAdapter;
    /**
     * Number of the last result page shown. After a search it is 1, a load-more asks for page 2,
     * and only a successful reply raises it to 2, so the next load-more asks for 3.
     */
    protected int nowpage = 1;
    /**
     * Read from the "resourceid" intent extra and sent with every search request; it is null when
     * the extra is absent.
     */
    private String resourceid = "";
    /**
     * Last searched keyword; load-more reuses it so later pages match the first page even if the
     * edit text has changed since.
     */
    private String keyword = "";

    @Override
    protected int getContentViewId() {
        return R.layout.search_infolist;
    }

    @Override
    public void setPresenter() {
        presenter = new SearchPresenter();
    }

    @Override
    protected void initData() {
        // loadHistory reads the store synchronously and calls showHistory or showEmptyHistory
        // before the listeners below are set.
        resourceid = getIntent().getStringExtra("resourceid");

        //加载历史记录
        presenter.loadHistory();
        //单个删除
        mHistoryAdapter.setDeleteListener(this::deleteHistory);
        //点击历史记录item
        mHistoryAdapter.setOnItemClickListener((item, position) -> {
            onHistoryItemClick(item, position);
        });
        // Clearing the text with the edit box's delete control hides the results so the history
        // area is what remains.
        keywordEdit.setOnDeleteListener(() -> {
            hideRefreshLayout();
        });
        clearTv.setOnClickListener(this::clearHistory);
    }

    private void hideRefreshLayout() {
        refreshLayout.setVisibility(View.GONE);
    }

    /**
     * The presenter deletes every stored row and shows the empty-history message only if that
     * delete reports success; the adapter rows are cleared either way.
     */
    private void clearHistory(View v) {
        presenter.clearAllHistory();
        mHistoryAdapter.clearItems();
    }

    @Override
    protected void initView() {
        backIv.setOnClickListener(this::onBackClick);

        searchTv.setOnClickListener(this::onSearchClick);

        keywordEdit.setOnEditorActionListener(this::onEditorAction);

        //信息列表
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(this);
        infoRv.setLayoutManager(layoutManager);
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        infoRv.setRecycledViewPool(viewPool);
        // Lets the pool keep up to 10 spare views of view type 0 for reuse while scrolling.
        viewPool.setMaxRecycledViews(0, 10);

        mListAdapter = new InfoListNewAdapter(new LinearLayoutHelper(), this);
        mListAdapter.setOnItemClickListener((item, position) -> {
            onInfoItemClick(item, position);

        });
        DelegateAdapter delegateAdapter = new DelegateAdapter(layoutManager, true);
        delegateAdapter.addAdapter(mListAdapter);
        infoRv.setAdapter(delegateAdapter);
        // Load-more is driven from the refresh layout's footer and continues the current keyword
        // from nowpage + 1.
        refreshLayout.setOnLoadMoreListener(layout -> {
            onLoadMore(layout);
        });

        //历史记录列表
        historyRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        historyRv.setItemAnimator(new DefaultItemAnimator());
        mHistoryAdapter = new SearchHistoryAdapter();
        historyRv.setAdapter(mHistoryAdapter);
    }

    private void onBackClick(View v) {
        finish();
    }

    private void onSearchClick(View v) {
        search();
    }

    //软键盘搜索回调
    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Consumes only the keyboard's search action; other actions return false and get default
        // handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            search();
            return true;
        }
        return false;
    }

    //点击信息item
    private void onInfoItemClick(InfoBean item, int position) {
        ListIntentMethod.startInfoIntent(this, item, "");
    }

    //加载更多
    private void onLoadMore(RefreshLayout layout) {
        // Asks for the page after nowpage; nowpage itself is raised in showMoreInfoList, so a
        // failed load leaves it unchanged and the next pull asks for the same page again.
        presenter.loadMoreInfoList(keyword, resourceid, String.valueOf(nowpage + 1));
    }

    /**
     * Hides the soft keyboard, then runs a new search for the edit text, saving it to history
     * first.
     */
    private void search() {
        InputMethodManager imm = (InputMethodManager) getSystemService
                (Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(keywordEdit.getWindowToken(), 0);

        // Text is trimmed before the check, so input like "   " becomes empty and shows
        // search_toast_one instead of searching.
        keyword = keywordEdit.getText().toString().trim();
        if (!"".equals(keyword)) {

            keyword = keyword.trim();
            if ("".equals(keyword)) {
                ToastUtils.showToast(R.string.search_toast_two);
                return;
            }
            // Page count is reset so later load-more calls continue from page 2 of this new
            // search.
            nowpage = 1;
            proRelLayout.setVisibility(View.VISIBLE);
            refreshLayout.setVisibility(View.GONE);
            // saveHistory adds a row to the top of the list only when this keyword is not stored
            // yet.
            presenter.saveHistory(keyword);
            presenter.loadRefreshList(keyword, resourceid);

        } else {
            ToastUtils.showToast(R.string.search_toast_one);
        }
    }

    /**
     * The item must be read before removeItem, since removal shifts every later row down one
     * position.
     */
    private void deleteHistory(int position) {
        presenter.deleteHistory(mHistoryAdapter.getItem(position));
        mHistoryAdapter.removeItem(position);

        if (mHistoryAdapter.getItemCount() > 0) {
            historyLl.setVisibility(View.VISIBLE);
            please_message.setVisibility(View.GONE);
        } else {
            showEmptyHistory();
        }

    }

    /**
     * Re-runs a stored keyword: fills the edit box and loads page 1, without saving to history
     * again (it is already stored) and without hiding the keyboard.
     */
    private void onHistoryItemClick(Object item, int position) {
        keyword = ((SearchHistoryBean) item).getKeyword();
        keywordEdit.setText(keyword);
        nowpage = 1;
        proRelLayout.setVisibility(View.VISIBLE);
        refreshLayout.setVisibility(View.GONE);
        presenter.loadRefreshList(keyword, resourceid);
    }

    @Override
    public void addHistory(SearchHistoryBean searchHistoryBean) {
        mHistoryAdapter.addItemAtTop(searchHistoryBean);
    }

    @Override
    public void showRefreshList(List<InfoBean> infoBeans) {
        // Resets the load-more footer so the new result set can be paged even if the previous load
        // ended or failed.
        refreshLayout.finishLoadMore(true);
        refreshLayout.setNoMoreData(false);
        mListAdapter.setItems(infoBeans);

        refreshLayout.setVisibility(View.VISIBLE);
        proRelLayout.setVisibility(View.GONE);
    }

    @Override
    public void showMoreInfoList(List<InfoBean> infoBeans) {
        // Raised even when the reply holds no rows, because the presenter passes empty page
        // results through as well.
        nowpage++;
        refreshLayout.setNoMoreData(false);
        refreshLayout.finishLoadMore(true);
        mListAdapter.appendItems(infoBeans);
    }

    @Override
    public void showEmptyView() {
        List<InfoBean> infoBeans = new ArrayList<>();
        mListAdapter.setItems(infoBeans);
        refreshLayout.setVisibility(View.GONE);
        proRelLayout.setVisibility(View.GONE);

        if (mHistoryAdapter.getItemCount() > 0) {
            historyLl.setVisibility(View.VISIBLE);
            please_message.setVisibility(View.GONE);
        } else {
            showEmptyHistory();
        }
    }

    @Override
    public void showEmptyHistory() {
        historyLl.setVisibility(View.GONE);
        please_message.setVisibility(View.VISIBLE);
    }

    @Override
    public void showRefreshError() {
        // A failed or empty first page is shown exactly like no results.
        showEmptyView();
    }

    @Override
    public void showMoreError() {
        // Marks the footer load as failed; nowpage and the rows already shown stay as they are.
        refreshLayout.finishLoadMore(false);
    }

    @Override
    public void showHistory(List<SearchHistoryBean> searchHistoryBeans) {
        mHistoryAdapter.setInfos(searchHistoryBeans);
        historyLl.setVisibility(View.VISIBLE);
        please_message.setVisibility(View.GONE);
    }

    @Override
    public void toastMessage(String message) {

    }
}
