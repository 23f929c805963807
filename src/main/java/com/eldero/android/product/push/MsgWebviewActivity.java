package com.eldero.android.product.push;

import android.os.Bundle;

import com.eldero.android.complat.utils.StringUtils;
import com.eldero.android.product.appproject.jsszgh.login.mvp.LoginModel;
import com.eldero.android.product.appproject.message.MessagePresenter;
import com.eldero.android.product.component.user.UserInfoBean;

/**
 * The page of a pushed message (MineWebviewActivity's extras plus "MSG_ID"): shown like a message
 * opened from the list, and marked read for the signed-in user.
 */
public class MsgWebviewActivity extends MineWebviewActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String msgId = getIntent().getStringExtra("MSG_ID");
        UserInfoBean userInfo = new LoginModel().getCurrentUser();
        if (userInfo != null && !StringUtils.isEmpty(msgId)) {
            new MessagePresenter().markAsRead(userInfo.getUuid(), msgId);
        }
    }
}
