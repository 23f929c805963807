/*
 * Declares the callbacks SearchPresenter uses to drive the search screen; SearchActivity
 * implements View. Presenter has no methods and only marks SearchPresenter's role.
 */
package com.eldero.android.product.component.search;

import com.eldero.android.complat.base.BaseView;
import com.eldero.android.product.component.infolist.InfoBean;

import java.util.List;

public class SearchContract {
    public interface View extends BaseView {

        void showEmptyHistory();

        void showRefreshList(List<InfoBean> infoBeans);

        void showMoreInfoList(List<InfoBean> infoBeans);

        void showHistory(List<SearchHistoryBean> searchHistoryBeans);

        void addHistory(SearchHistoryBean searchHistoryBean);

        void showRefreshError();

        void showMoreError();
    }

    public interface Presenter {
    }
}
