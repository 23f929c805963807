/*
 * Callbacks the login presenter uses to report SMS-code results and the logged-in user to the
 * screen.
 */
package com.eldero.android.product.appproject.jsszgh.login.mvp;

import com.eldero.android.complat.base.BaseView;
import com.eldero.android.product.component.user.UserInfoBean;

public interface LoginView extends BaseView {


    public void showPhoneCode(String message,String code);

    public void showUserInfo(UserInfoBean userInfoBean);
}
