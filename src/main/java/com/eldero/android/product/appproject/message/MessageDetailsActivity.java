/*
 * Shows one message's title and text, taken from the Intent extras msgTitle, msgText and msgId,
 * and asks MessagePresenter to mark that message read for the logged-in user. initView reads the
 * extras and the current user. initData then sends the request, which on success posts the
 * msgIsRead event that the list screen observes.
 */
package com.eldero.android.product.appproject.message;

import android.annotation.SuppressLint;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import butterknife.BindView;

import com.eldero.android.complat.utils.StatusBarUtils;
import com.eldero.android.complat.widget.JmTopBar;
import com.eldero.android.product.R;
import com.eldero.android.product.appproject.jsszgh.login.mvp.LoginModel;
import com.eldero.android.product.base.BaseActivity;
import com.eldero.android.product.component.user.UserInfoBean;

public class MessageDetailsActivity extends BaseActivity<MessagePresenter> {
    @BindView(R.id.top_toolbar)
    JmTopBar mTopToolBar;

    @BindView(R.id.tv_message_title)
    TextView tv_message_title;

    @BindView(R.id.tv_message_content)
    TextView tv_message_content;
    private String msgTitle;
    private String msgText;
    private String msgId;
    //当前登录用户，未登录时为null
    private UserInfoBean userInfo;

    @Override
    protected void initData() {
        // userInfo is assigned in initView, so the request is sent only if initView ran first and
        // a user is logged in. A missing msgId extra is passed on as null.
        if (userInfo != null) {
            presenter.markAsRead(userInfo.getUuid(), msgId);
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void initView() {
        StatusBarUtils.setStatusBarColor(this, ContextCompat.getColor(this, R.color.app_theme_color), true);
        mTopToolBar.setOnLeftClickListener(this::onBackPressed);
        if(getIntent() != null) {
            msgTitle = getIntent().getStringExtra("msgTitle");
            msgText = getIntent().getStringExtra("msgText");
            msgId = getIntent().getStringExtra("msgId");
        }

        tv_message_title.setText(msgTitle);
        // Two ideographic spaces indent the first line of the text; a missing msgText extra is
        // concatenated as the word null.
        tv_message_content.setText("\u3000\u3000" + msgText);

        LoginModel loginModel = new LoginModel();
        userInfo = loginModel.getCurrentUser();
    }

    @Override
    public void setPresenter() {
        presenter = new MessagePresenter();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_message_details;
    }

    @Override
    public void showEmptyView() {

    }

    @Override
    public void toastMessage(String message) {

    }

}
