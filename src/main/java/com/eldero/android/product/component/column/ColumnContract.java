/*
 * Pairs a view that shows either a full or a filtered list of column resources with an empty
 * presenter interface.
 */
package com.eldero.android.product.component.column;

import com.eldero.android.complat.base.BaseView;

import java.util.List;

public class ColumnContract {

    public interface View extends BaseView {
        void showFilteredResources(List<ResourceBean> list);
        void showResources(List<ResourceBean> list);
    }

    public interface Presenter {
    }
}
