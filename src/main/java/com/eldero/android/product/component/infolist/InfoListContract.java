package com.eldero.android.product.component.infolist;

import com.eldero.android.complat.base.BaseView;

import java.util.List;

/**
 * Contract between InfoListPresenter and the info list fragments. A banner request (isBanner)
 * answers through the banner callbacks with the infos, their image URLs and their titles in the
 * same order.
 */
public class InfoListContract {

    public interface Presenter {

        /**
         * 读取缓存列表
         */
        void loadInfoList(String resId, int count, boolean isBanner);

        /**
         * 下拉刷新
         */
        void refreshInfoList(String resId, int count, boolean isBanner);

        /**
         * 加载更多; direction 2 asks for the page after the given cursor.
         */
        void loadMoreInfoList(String resId, String topId, String orderId, String time, int direction, int pageSize);
    }

    public interface View extends BaseView {

        void showCachedList(List<InfoBean> list);

        void showRefreshList(List<InfoBean> list);

        void showMoreInfoList(List<InfoBean> list);

        void showRefreshError();

        void showMoreError();

        void showRefreshBanner(List<InfoBean> infos, List<String> imgs, List<String> titles);

        void showMoreBanner(List<InfoBean> infos, List<String> imgs, List<String> titles);

        /**
         * 顶部提示
         */
        void showRefreshHint(String message);
    }
}
