/*
 * Groups the two interfaces of the comment screen: the View callbacks CommentActivity implements
 * for loaded pages, empty results, post results and praise results, and the Presenter requests for
 * refresh, load-more, praise and posting.
 */
package com.eldero.android.product.component.comment;

import com.eldero.android.complat.base.BaseView;

import java.util.List;

public class CommentContract {
	
	public interface View extends BaseView {
		
		void showRefreshNoData();
		
		void showRefreshList(List<CommentBean> list);
		
		void showMoreNoData();
		
		void showMoreList(List<CommentBean> list);
		
		void refreshComment(String message, boolean result);
		
		void refreshParise(int position);
	}
	
	public interface Presenter {

		void loadMoreComments(String siteId, String infoId, String isVoice, String index);

		void praise(String siteId, String contentId, int type, int position);

		void refreshComments(String bizid, String siteId, String isvoice);

		void addComment(String bizid, String siteId, String isvoice, String refercommentid, String commentcontent);
	}
	
}
