/*
 * Declares the contract for a screen of collected light apps: the presenter interface is empty,
 * and the view receives the parsed app list.
 */
package com.eldero.android.product.component.favorite.contract;

import com.eldero.android.complat.base.BaseView;
import com.eldero.android.product.component.lightapp.LightAppBean;

import java.util.List;

public class FavoriteAppContract {
    public interface Presenter {

    }

    public interface View extends BaseView {

        void showCollectionList(List<LightAppBean> list);

    }

}
