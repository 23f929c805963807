package com.eldero.android.product.appproject.jsszgh.login.mvp;

import com.eldero.android.complat.base.BaseView;
import com.eldero.android.product.component.user.UserInfoBean;

/**
 * The login screens' view for LoginPresenter (JSLoginNewActivity, JSLoginActivity, SendCodeActivity).
 */
public interface RegisterView extends BaseView {

    /**
     * 短信验证码发送结果："" 表示已发送，否则为失败信息
     */
    void showPhoneCode(String code);

    /**
     * 手机号注册情况："0" 未注册，"1" 已注册
     */
    void showIsRegister(String isRegister);

    /**
     * 微信授权换得的unionid
     */
    void showJSUnionid(String unionid);

    /**
     * 登录成功的用户
     */
    void showUserInfo(UserInfoBean userInfo);
}
