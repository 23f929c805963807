/*
 * Declares the contract for a screen of collected info items: the view receives either a parsed
 * list or an empty-state call, and the presenter interface is empty.
 */
package com.eldero.android.product.component.favorite.contract;

import com.eldero.android.complat.base.BaseView;
import com.eldero.android.product.component.infolist.InfoBean;

import java.util.List;

public class FavoriteContract {
    public interface Presenter {

    }

    public interface View extends BaseView {

        void showList(List<InfoBean> list);

        @Override
        void showEmptyView();

    }
}
