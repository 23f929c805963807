/*
 * Pairs the channel screen's presenter and view: the presenter loads cached or server channels,
 * and the view receives the list plus whether it just replaced the cache.
 */
package com.eldero.android.product.component.channel;

import com.eldero.android.complat.base.BaseView;

import java.util.List;

public class ChannelContract {
    
    public interface Presenter {
        void getChannelsList();
        void requestChannelsList();
    }
    
    public interface View extends BaseView {
        @Override
        void setPresenter();

        void showChannelsList(List<ChannelBean> channels, boolean hasNew);

        @Override
        void showEmptyView();

        @Override
        void toastMessage(String message);
    }
    
}
