/*
 * Groups the two sides of the user tab: a Presenter interface with no methods and a View that the
 * presenter side calls to push user data, counts and upload results.
 */
package com.eldero.android.product.component.mine;

import com.eldero.android.complat.base.BaseView;
import com.eldero.android.product.component.lightapp.LightAppBean;
import com.eldero.android.product.component.user.UserInfoBean;

import java.util.List;

/**
 * 我的
 */

public class MineContract {
    /**
     * Has no methods; MineFragment calls its MinePresenter directly instead.
     */
    public interface Presenter {

    }

    public interface View extends BaseView {
        void showUserInfo(UserInfoBean userInfoEntity);

        void showUserDetail(String name, String accountName, String birthDate);

        void showSignInResult(boolean result, String errmsg, String integralAmount);

        void setLoginStatus(boolean result);

        void showMedalList(List<WearingMedalBean> wearingMedalList);

        void showCollectionList(List<LightAppBean> collectionList);

        void showMessageNum(String messageNumq);

        /**
         * Receives the URL of the newly uploaded avatar; MineFragment loads it and closes its wait
         * dialog.
         */
        void onAvatarUploaded(String uploadImgUrl);


    }
}
