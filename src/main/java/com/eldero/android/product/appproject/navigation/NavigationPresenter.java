/*
 * Connects NavigationView to CacheManager, turning cache callbacks into view updates and toasts.
 * Each request passes a fresh listener that fills in only the callback it needs.
 */
package com.eldero.android.product.appproject.navigation;

import com.eldero.android.complat.base.BasePresenter;
import com.eldero.android.complat.utils.ToastUtils;
import com.eldero.android.product.R;
import com.trello.rxlifecycle2.android.FragmentEvent;

public class NavigationPresenter extends BasePresenter<NavigationView, FragmentEvent> {

    private CacheManager cacheManager;

    public NavigationPresenter(){
        cacheManager = new CacheManager();
    }

    public void clearCache(){
        cacheManager.clearCache(new CacheListener() {
            @Override
            public void onSizeLoaded(String size) {

            }

            @Override
            public void onCleared() {
                // After clearing, the size is measured again, so the label and the fragment's
                // progress dialog are updated through showCacheSize. The toast is shown here even
                // when the view is gone.
                loadCacheSize();
                ToastUtils.showToast(R.string.navigation_clearcache_success);
            }
        });
    }

    public void loadCacheSize(){
        cacheManager.calculateCacheSize(new CacheListener() {
            @Override
            public void onSizeLoaded(String size) {
                if (getView() != null) {
                    getView().showCacheSize(size);
                }
            }

            @Override
            public void onCleared() {

            }
        });

    }
}
