/*
 * Pairs the single-item view, which receives finished HTML through showContent, with an empty
 * presenter interface.
 */
package com.eldero.android.product.component.singleinfo;

import com.eldero.android.complat.base.BaseView;

public class SingleInfoContract {
    public interface View extends BaseView {
        void showContent(String html);
    }

    public interface Presenter {

    }
}
