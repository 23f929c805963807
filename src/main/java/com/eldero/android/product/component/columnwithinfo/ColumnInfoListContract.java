/*
 * Declares the contract between the column-info presenter and its view: the View callbacks, on top
 * of BaseView, through which resources, cached, refreshed, paged and category lists, refresh
 * errors and load completion reach the screen.
 */
package com.eldero.android.product.component.columnwithinfo;

import com.eldero.android.complat.base.BaseView;
import com.eldero.android.product.component.column.ResourceBean;
import com.eldero.android.product.component.infolist.InfoBean;

import java.util.List;

public class ColumnInfoListContract {
    /**
     * Presenter declares no methods, so views call the concrete presenter's own methods.
     */
    public interface Presenter {

    }
    public interface View extends BaseView {

        /**
         * 获取到资源列表后关联的分类列表
         *
         * @param mList
         */
        void showResources(List<ResourceBean> mList);

        /**
         * 缓存的列表
         */
        void showCacheList(List<InfoBean> list);

        /**
         * 显示下拉刷新
         */
        void showRefreshList(List<InfoBean> list);
        /**
         * 下拉刷新出错
         */
        void showRefreshError();
        /**
         * 显示加载列表
         */
        void showMoreList(List<InfoBean> list);

        /**
         * 加载栏目下内容数据
         * @param list
         */
        void showInfoList(List<InfoBean> list);

        /**
         * 加载完成
         */
        void showLoadComplete();

    }
}
