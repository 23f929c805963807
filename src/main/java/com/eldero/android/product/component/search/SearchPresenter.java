/*
 * Runs the search screen's logic between SearchActivity, the local history table reached through
 * DaoManager, and the network search. History methods query or change the table synchronously and
 * report to the view at once, while the two list methods send a request built by SearchModel,
 * parse the reply with SearchParser and call the view from the callback. Every view call is
 * guarded by a null check on getView().
 */
package com.eldero.android.product.component.search;

import com.eldero.android.complat.base.BasePresenter;
import com.eldero.android.complat.http.callback.ResultCallback;
import com.eldero.android.product.SearchHistoryBeanDao;
import com.eldero.android.product.component.infolist.InfoBean;
import com.eldero.android.product.common.DaoManager;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.List;

public class SearchPresenter extends BasePresenter<SearchContract.View, ActivityEvent> implements SearchContract.Presenter {

    private SearchModel mSearchModel = new SearchModel();

    public void loadHistory() {
        // All stored keywords, newest first by save time.
        List<SearchHistoryBean> searchHistoryBeans = DaoManager.getInstance().getSearchHistoryProvider().queryBuilder().orderDesc(SearchHistoryBeanDao.Properties.Time).build().list();
        if (searchHistoryBeans != null && searchHistoryBeans.size() > 0) {

            if (getView() != null){
                getView().showHistory(searchHistoryBeans);
            }
        } else {
            if (getView() != null){
                getView().showEmptyHistory();
            }
        }
    }

    public void saveHistory(String keyword) {
        // Looks up an exact keyword match; only a new keyword is inserted and shown, so repeating
        // a search leaves its old row and time unchanged and does not move it to the top.
        SearchHistoryBean searchHistoryBean = DaoManager.getInstance().getSearchHistoryProvider().queryBuilder().where(SearchHistoryBeanDao.Properties.Keyword.eq(keyword)).build().unique();
        if (searchHistoryBean == null) {
            searchHistoryBean = new SearchHistoryBean();
            searchHistoryBean.setKeyword(keyword);
            searchHistoryBean.setTime(System.currentTimeMillis());
            DaoManager.getInstance().getSearchHistoryProvider().insert(searchHistoryBean);
            if (getView() != null) {
                getView().addHistory(searchHistoryBean);
            }
        }

    }

    public void loadRefreshList(String keyword, String resourceId){
        // Always asks for page "1"; the request is bound to the activity lifecycle and ends on its
        // DESTROY event.
        mSearchModel.buildSearchRequest(keyword, resourceId, "1").executeWithLifecycle(getLifecycle(), ActivityEvent.DESTROY, new ResultCallback<String>() {

            @Override
            public void onFail(int code, String errorMsg) {
                if (getView() != null){
                    getView().showRefreshError();
                }
            }

            @Override
            public void onSuccess(String result) {
                SearchParser parser = new SearchParser();
                List<InfoBean> infoBeans = parser.parseSearchResult(result);
                // An empty parsed list, including the server-message case, is reported as a
                // refresh error rather than an empty result list.
                if (infoBeans != null && infoBeans.size() > 0){
                    if (getView() != null){
                        getView().showRefreshList(infoBeans);
                    }
                }else {
                    if (getView() != null){
                        getView().showRefreshError();
                    }
                }
            }
        });

    }

    public void loadMoreInfoList(String keyword, String resourceId, String page){
        mSearchModel.buildSearchRequest(keyword, resourceId, page).executeWithLifecycle(getLifecycle(), ActivityEvent.DESTROY, new ResultCallback<String>() {

            @Override
            public void onFail(int code, String errorMsg) {
                if (getView() != null){
                    getView().showMoreError();
                }
            }

            @Override
            public void onSuccess(String result) {
                SearchParser parser = new SearchParser();
                List<InfoBean> infoBeans = parser.parseSearchResult(result);
                // No emptiness check here, so an empty page still reaches the view and advances
                // its page count.
                if (getView() != null){
                    getView().showMoreInfoList(infoBeans);
                }
            }
        });
    }

    public void clearAllHistory() {
        // The view is told the history is empty only when deleteAll reports success.
        if (DaoManager.getInstance().getSearchHistoryProvider().deleteAll()) {
            if (getView() != null){
                getView().showEmptyHistory();
            }
        }
    }

    public void deleteHistory(SearchHistoryBean searchHistoryBean){
        // Removes only the stored row; the caller removes the matching adapter row itself.
        DaoManager.getInstance().getSearchHistoryProvider().delete(searchHistoryBean);
    }
}
