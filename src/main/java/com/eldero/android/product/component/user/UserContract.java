package com.eldero.android.product.component.user;

import com.eldero.android.complat.base.BaseView;

/**
 * The generic login, registration and password screens (User*) and their UserPresenter.
 */
public interface UserContract {

    interface View extends BaseView {
        /**
         * Result of sending a code: "" or null when sent, otherwise the reason.
         */
        void showCode(String code);

        String getAccount();

        String getPassword();

        String getNickname();

        String getCode();

        void successed();

        void failed(String message);

        /**
         * The account is no valid phone number or e-mail address.
         */
        void showInputError();
    }

    interface Presenter {
    }
}
