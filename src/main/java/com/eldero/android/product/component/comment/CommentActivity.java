/*
 * Shows the comment list for one item, picked by the title id, resource id and comment type passed
 * in through intent(), and lets the user post and praise comments. User actions go to the
 * presenter: pull-to-refresh and load-more ask for pages, the dialog's submit posts text, and a
 * row's praise button sends a praise. Replies come back through the CommentContract.View methods,
 * which fill or extend the adapter, toggle the progress bar and empty view, and close the dialog.
 */
package com.eldero.android.product.component.comment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.eldero.android.complat.utils.StringUtils;
import com.eldero.android.complat.utils.ToastUtils;
import com.eldero.android.complat.widget.JmTopBar;
import com.eldero.android.product.R;
import com.eldero.android.product.base.BaseActivity;
import com.eldero.android.product.widget.SingleLayoutListView;

import java.util.List;

public class CommentActivity extends BaseActivity<CommentPresenter> implements CommentContract.View{
	
	@BindView(R.id.top_toolbar)
	JmTopBar mTopToolBar;
	@BindView(R.id.comment_list)
	SingleLayoutListView listView;
	@BindView(R.id.comment_progressbar)
	ProgressBar commentPb;
	@BindView(R.id.comment_nodata)
	View nodateView;
	
	/**
	 * Extra keys shared by intent(), which writes them, and initData(), which reads them back.
	 */
	private static final String TITLE_ID = "TITLE_ID";
	private static final String RESOURCE_ID = "RESOURCE_ID";
	private static final String CTYPE = "CTYPE";
	
	private CommentListAdapter mAdapter;
	
	private CommentDialog mDialog;
	
	private String titleid = "";
	private String resourceid = "";
	private String ctype = "";
	
	@Override
	protected int getContentViewId() {
		return R.layout.comment_infolist;
	}
	
	/**
	 * 点击评论
	 * 
	 */
	public void writeOnClick(View view) {
		// A new dialog is made on each tap and kept in mDialog so toastMessage and refreshComment
		// can close it once a reply comes back.
		mDialog = new CommentDialog(this);
		mDialog.show();
		
		mDialog.setListener(new CommentDialog.OnClickListener() {
			@Override
			public void onCommentSubmit(String content) {
				submitComment(content);
			}
		});
	}
	
	/**
	 * 点赞
	 * 
	 * @param commentId 评论ID
	 */
	private void onPariseClick(String commentId, int position, boolean isParised){
		// An already praised comment only gets a toast; the position goes with the request so
		// refreshParise can update that same row.
		if(isParised){
			ToastUtils.showToastRes(R.string.parise_already);
		} else {
			presenter.praise(commentId, "", 3, position);
		}
	}
	
	/**
	 * 发表评论
	 * 
	 */
	private void submitComment(String content){
		// Empty and whitespace-only input get different toasts; for example "  " passes this
		// check, trims to "" and shows comment_toast_two. Only the trimmed text is sent.
		if (!"".equals(content)) {
			content = content.trim();
			if (!"".equals(content)) {
				presenter.addComment(titleid, resourceid, content, "", ctype);
			} else {
				ToastUtils.showToastRes(R.string.comment_toast_two);
			}
		} else {
			ToastUtils.showToastRes(R.string.comment_toast_one);
		}
	}
	
	/**
	 * 进入action
	 * 
	 */
	public static void intent(Activity activity, String titleId, String resourceId, String cType){
		Intent intent = new Intent();
		intent.putExtra(TITLE_ID, titleId);
		intent.putExtra(RESOURCE_ID, resourceId);
		intent.putExtra(CTYPE, cType);
		intent.setClass(activity, CommentActivity.class);
		activity.startActivity(intent);
	}
	
	private void refreshList() {
		presenter.refreshComments(titleid, resourceid, ctype);
	}
	
	//加载更多时取最后一条评论的ID
	private void loadMoreList() {
		// The cursor is the id of the last loaded comment, e.g. index 19 of 20 rows; with nothing
		// loaded there is no cursor, so load-more is just ended.
		if (mAdapter.getList().size() > 0) {
			String commentID = mAdapter.getList().get(mAdapter.getCount() - 1).getCommentid();
			presenter.loadMoreComments(titleid, resourceid, commentID, ctype);
		} else {
			listView.onLoadMoreComplete();
		}
	}

	@Override
	protected void initData() {
		Intent intent = getIntent();
		if (intent != null) {
			// A missing extra makes getStringExtra return null, replacing the "" default.
			titleid = intent.getStringExtra(TITLE_ID);
			resourceid = intent.getStringExtra(RESOURCE_ID);
			ctype = intent.getStringExtra(CTYPE);
		}
		
		presenter.refreshComments(titleid, resourceid, ctype);
	}

	@Override
	protected void initView() {
		
		listView.setCanLoadMore(true);
		listView.setAutoLoadMore(true);
		listView.setCanRefresh(true);
		
		mAdapter = new CommentListAdapter(this);
		listView.setAdapter(mAdapter);
		listView.setOnRefreshListener(this::refreshList);
		listView.setOnLoadListener(this::loadMoreList);
		
		mAdapter.setListener(this::onPariseClick);
		
		mTopToolBar.setOnLeftClickListener(this::onBackPressed);
	}
	
	@Override
	public void setPresenter() {
		presenter = new CommentPresenter();
	}
	
	@Override
	public void showEmptyView() {

	}

	@Override
	public void showMoreList(List<CommentBean> comments) {
		listView.setLoadFailed(false);
		listView.onLoadMoreComplete();
		mAdapter.appendList(comments);
	}

	@Override
	public void showMoreNoData() {
		listView.setLoadFailed(true);
		listView.onLoadMoreComplete();
	}

	@Override
	public void showRefreshList(List<CommentBean> comments) {
		mAdapter.setList(comments);
		// Reuses the no-data path to hide the progress bar, end the refresh and show or hide the
		// empty view by the new list's size.
		showRefreshNoData();
	}

	@Override
	public void showRefreshNoData() {
		commentPb.setVisibility(View.GONE);
		listView.onRefreshComplete();
		commentPb.setVisibility(View.GONE);
		if (mAdapter.getList().size() > 0) {
			nodateView.setVisibility(View.GONE);
		} else {
			nodateView.setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	public void toastMessage(String message) {
		if(mDialog != null){
			mDialog.dismiss();
		}
		if(!StringUtils.isEmpty(message)){
			ToastUtils.showToast(message);
		}
	}

	@Override
	public void refreshComment(String message, boolean result) {
		if(mDialog != null){
			mDialog.dismiss();
		}
		ToastUtils.showToast(message);
		// Only a successful post reloads from the first page, so the new comment shows up; on
		// failure the list stays as it is.
		if(result){
			presenter.refreshComments(titleid, resourceid, ctype);
		}
	}

	@Override
	public void refreshParise(int position) {
		mAdapter.addParise(position);
	}
}
