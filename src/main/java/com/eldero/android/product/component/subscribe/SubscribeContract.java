/*
 * Declares the callbacks a view must implement so the presenter can push resource, subscribed and
 * category lists, per-item outcomes of a subscribe or unsubscribe request, and errors; the
 * Presenter interface declares no methods.
 */
package com.eldero.android.product.component.subscribe;

import com.eldero.android.complat.base.BaseView;
import com.eldero.android.product.component.subscribe.bean.SubscribeClassifyBean;
import com.eldero.android.product.component.subscribe.bean.SubscribeInfoBean;

import java.util.List;

/**
 * <p>契约</p>
 */
public class SubscribeContract {
    public interface View extends BaseView {

        void showResourceList(List<SubscribeInfoBean> resourceList);

        void showMyList(List<SubscribeInfoBean> myList);

        void showClassList(List<SubscribeClassifyBean> list);

        /**
         * The presenter calls this after the server accepts a request of this type (1 or 2) for
         * the item at position, once the local table has been updated.
         */
        void refreshItem(int position, int type);

        /**
         * The presenter calls this instead of refreshItem when the server rejects the request, the
         * reply cannot be parsed or the network call fails, passing the same position and type.
         */
        void resetItem(int position, int type);

        void showErrorView();

        void showErrorMessage(String message);
    }

    public interface Presenter {

    }
}
