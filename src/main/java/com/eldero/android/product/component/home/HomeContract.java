/*
 * Declares the home screen contract: the view renders a list of resources, each carrying its infos
 * or apps, plus a flag telling whether the data came from the network.
 */
package com.eldero.android.product.component.home;

import com.eldero.android.complat.base.BaseView;
import com.eldero.android.product.component.column.ResourceBean;

import java.util.List;

public class HomeContract {
    public interface Presenter {

    }

    public interface View extends BaseView {

        void showHomePage(List<ResourceBean> resourceBeans, boolean isNetData);
    }
}
