package com.eldero.android.product.component.splash;

import com.eldero.android.complat.base.BaseView;

/**
 * <p>契约</p>
 */
public class SplashContract {

    /**
     * showLocalPic gets the cached picture's path, or null for the default splash.
     */
    public interface View extends BaseView {

        void showSplash(SplashEntity splashEntity);

        void showLocalPic(String path);

        void downloadSuccess();

        void downloadFailed();

        void showMessageNum(String num);
    }

    public interface Preserent {

        void init();

        void registerDeviceToken(String deviceToken, String userId);

        void checkDownloadResult();

        void showLocalSplash();
    }
}
