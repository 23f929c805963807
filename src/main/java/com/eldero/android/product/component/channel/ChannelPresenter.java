/*
 * Loads the channel list for a fragment view from two sources: getChannelsList shows what the
 * local cache holds, and requestChannelsList fetches through GatewayClient and replaces the cache
 * when it is empty or the server flag differs from the one kept in SpUtils under first_flag. Both
 * paths report only through the view, after checking that it is still attached.
 */
package com.eldero.android.product.component.channel;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.eldero.android.complat.base.BasePresenter;
import com.eldero.android.complat.http.error.ApiException;
import com.eldero.android.complat.http.observer.BaseObserver;
import com.eldero.android.complat.http.client.SchedulerTransformer;
import com.eldero.android.complat.utils.SpUtils;
import com.eldero.android.product.common.DaoManager;
import app.common.GatewayClient;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

public class ChannelPresenter extends BasePresenter<ChannelContract.View, FragmentEvent> implements ChannelContract.Presenter {
    
    private ChannelModel channelModel;
    private GatewayClient jssdkModel;
    
    public ChannelPresenter() {
        channelModel = new ChannelModel();
        jssdkModel = new GatewayClient();
    }
    
    @Override
    public void getChannelsList() {
        // Wrapping the query in an Observable lets SchedulerTransformer set its threading, and
        // bindUntilEvent ends the subscription when the fragment is destroyed.
        Observable.<List<ChannelBean>>create(emitter -> {
            emitter.onNext(DaoManager.getInstance().getChannelProvider().queryAll());
            emitter.onComplete();
        })
                .compose(getLifecycle().<List<ChannelBean>>bindUntilEvent(FragmentEvent.DESTROY))
                .compose(SchedulerTransformer.<List<ChannelBean>>getTransformer())
                .subscribe(new BaseObserver<List<ChannelBean>>() {
                    @Override
                    public void onSuccess(List<ChannelBean> channels) {
                        // An empty cache shows nothing; hasNew is false because these channels
                        // were already stored.
                        if (channels != null && channels.size() > 0 && getView() != null) {
                            getView().showChannelsList(channels, false);
                        }
                    }
                    
                    @Override
                    public void onFail(ApiException e) {
                    
                    }
                });
    }
    
    @Override
    public void requestChannelsList() {
        Map<String, String> params = channelModel.requestFirst();
        // Both callbacks check getView before use, since the view can be detached by the time a
        // result arrives.
        jssdkModel.requestSign("jmportalnzjk", "channelfirst", params, new GatewayClient.Callback() {
            @Override
            public void fail(String errorMessage) {
                if (getView() != null) {
                    getView().showEmptyView();
                    getView().toastMessage(errorMessage);
                }
            }
            
            @Override
            public void success(String entityJson) {
                FirstEntity first = null;
                // A malformed body is caught and leaves first null, taking the same empty-view
                // path as a body with no channels list.
                try {
                    first = new Gson().fromJson(entityJson, FirstEntity.class);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
                if (first == null || first.getChannels() == null) {
                    if (getView() != null) {
                        getView().showEmptyView();
                    }
                    return;
                }
                // With no stored flag, -1 is compared instead. With stored 3 and server 4, the
                // cache is replaced, 4 is saved and the view gets hasNew true; server 3 with a
                // non-empty cache changes nothing, and a null server flag is never saved.
                String oldFlag = SpUtils.getInstance().getString("first_flag", "-1");
                String newFlag = first.getFlag();
                List<ChannelBean> oldChannels = DaoManager.getInstance().getChannelProvider().queryAll();
                // Replace the cached channels when none are stored or the server flag changed
                if (oldChannels == null
                        || oldChannels.size() == 0
                        || (newFlag != null && !newFlag.equals(oldFlag))) {
                    if (newFlag != null) {
                        SpUtils.getInstance().putString("first_flag", newFlag);
                    }
                    // deleteAll runs before insertAll so the cache holds only the new list; an
                    // empty server list still clears it.
                    DaoManager.getInstance().getChannelProvider().deleteAll();
                    DaoManager.getInstance().getChannelProvider().insertAll(first.getChannels());
                    if (getView() != null) {
                        getView().showChannelsList(first.getChannels(), true);
                    }
                }
            }
        });
        
    }
    
}
