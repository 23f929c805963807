/*
 * Shows the result of a payment that returns through a deep-link URI, counts down three seconds,
 * then closes and broadcasts the result. initView fills the code-to-message table and then parses
 * errCode and errStr from the intent data. showResult picks the text and icon and starts the
 * timer. The timer's finish, the top bar's back arrow and the system back button all go through
 * onBackPressed, which sends the local broadcast "action.broadcast.alipay.result" before the
 * activity closes, and onDestroy cancels any pending timer.
 */
package com.eldero.android.product.jssdk.alipay;

import android.content.Intent;
import android.net.Uri;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;

import butterknife.BindView;

import com.eldero.android.complat.utils.StatusBarUtils;
import com.eldero.android.complat.widget.JmTopBar;
import com.eldero.android.product.R;
import com.eldero.android.product.base.BaseActivity;

import java.lang.ref.WeakReference;
import java.util.HashMap;

/**
 * 支付宝小程序跳转返回页
 */
public class AlipayMiniProgramCallbackActivity extends BaseActivity {
    @BindView(R.id.count_tv)
    TextView countTv;
    @BindView(R.id.tv_result)
    TextView tvResult;
    @BindView(R.id.top_toolbar)
    JmTopBar jmTopBar;

    @BindView(R.id.pay_logo)
    ImageView payLogo;

    private BackCountDownTimer countDownTimer;
    HashMap<String, String> resultMessages = new HashMap<>();
    private String resultCode;
    private String resultInfo;


    /**
     * Trims the code so " 1000 " still matches "1000", then looks it up. A null code or any code
     * not in the table falls back to "状态不存在"; for example "2002" gives "订单号重复" and "5000" gives
     * "状态不存在".
     */
    private String getResultMessage(String statusCode) {
        if (!TextUtils.isEmpty(statusCode)) {
            statusCode = statusCode.trim();
        }
        String message = resultMessages.get(statusCode);
        return TextUtils.isEmpty(message) ? "状态不存在" : message;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.alipay_miniprogram_callback_activity;
    }

    @Override
    protected void initView() {
        // The table must be filled before parsing, because parsing calls showResult, which reads
        // it.
        initResultMessages();
        parseResultFromIntent();
        // The back arrow goes through onBackPressed so that the result broadcast is sent here as
        // well.
        jmTopBar.setOnLeftClickListener(this::onBackPressed);
    }

    private void initResultMessages() {
        // 初始化结果码及其对应的消息
        resultMessages.put("0000", "支付请求发送成功。商户订单是否成功支付应该以商户后台收到支付结果。");
        resultMessages.put("1000", "用户取消支付");
        resultMessages.put("1001", "参数错误");
        resultMessages.put("1002", "网络连接错误");
        resultMessages.put("1003", "支付客户端未安装");
        resultMessages.put("2001", "订单处理中，支付结果未知(有可能已经支付成功)");
        resultMessages.put("2002", "订单号重复");
        resultMessages.put("2003", "订单支付失败");
        resultMessages.put("9999", "其他支付错误");
    }

    /**
     * Every failure path shows "9999": no intent, no URI, an empty errCode, or an exception while
     * parsing. In those cases the fields are not set to "9999", so the broadcast carries whatever
     * they hold, null when there was no URI.
     */
    private void parseResultFromIntent() {
        if (getIntent() != null) {
            try {
                // 获取URL参数
                Uri data = getIntent().getData();
                if (data != null) {
                    // For a URI ending in "?errCode=1000&errStr=x", resultCode becomes "1000" and
                    // resultInfo becomes "x". Both fields keep these raw values for the broadcast.
                    resultCode = data.getQueryParameter("errCode");
                    resultInfo = data.getQueryParameter("errStr");
                    if (!TextUtils.isEmpty(resultCode)) {
                        // 处理状态码
                        showResult(resultCode);
                    } else {
                        // 无效的状态码参数
                        showResult("9999");
                    }
                } else {
                    // 无效的URI
                    showResult("9999");
                }
            } catch (Exception e) {
                // 异常处理
                e.printStackTrace();
                showResult("9999");
            }
        } else {
            // 无Intent
            showResult("9999");
        }
    }

    /**
     * There are three tiers. "0000" shows the fixed text "支付成功" instead of its table message.
     * "1000", "1003" and "2001" get the cancel icon. Every other code, including unknown ones,
     * gets the error icon. The comparison here uses the untrimmed code, so " 0000" takes the error
     * branch even though its message lookup succeeds.
     */
    private void showResult(String resultCode) {
        if ("0000".equals(resultCode)) {
            tvResult.setText("支付成功");
            payLogo.setImageResource(R.drawable.alipay_success);
        } else if ("1000".equals(resultCode) || "1003".equals(resultCode) || "2001".equals(resultCode)) {
            tvResult.setText(getResultMessage(resultCode));
            payLogo.setImageResource(R.drawable.alipay_cancel);
        } else {
            tvResult.setText(getResultMessage(resultCode));
            payLogo.setImageResource(R.drawable.alipay_error);
        }
        // The countdown lasts 3000 ms with a tick every 1000 ms. onTick divides with integer
        // division, so 2999 ms left shows "2秒后即将返回".
        countDownTimer = new BackCountDownTimer(3000, 1000, this);
        countDownTimer.start();
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtils.setStatusBarColor(this, ContextCompat.getColor(this, R.color.app_theme_color), true);
    }

    @Override
    public void setPresenter() {

    }

    @Override
    public void showEmptyView() {

    }

    @Override
    public void toastMessage(String msg) {

    }

    @Override
    public void onBackPressed() {
        // The broadcast is sent before super runs, so listeners get the code and info while the
        // activity is still finishing.
        sendResultBroadcast();
        super.onBackPressed();
    }

    private void sendResultBroadcast() {
        LocalBroadcastManager instance = LocalBroadcastManager.getInstance(this);
        Intent intent = new Intent("action.broadcast.alipay.result");
        intent.putExtra("resultCode", resultCode);
        intent.putExtra("resultInfo", resultInfo);
        instance.sendBroadcast(intent);
    }


    /**
     * The class is static and holds only a weak reference, so a pending timer does not keep the
     * activity alive. Each callback skips its work once the activity has been collected.
     */
    private static class BackCountDownTimer extends CountDownTimer {
        private WeakReference<AlipayMiniProgramCallbackActivity> activityRef;

        BackCountDownTimer(long millisInFuture, long countDownInterval, AlipayMiniProgramCallbackActivity activity) {
            super(millisInFuture, countDownInterval);
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onFinish() {
            if (activityRef.get() != null) {
                activityRef.get().onBackPressed();
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (activityRef.get() != null) {
                activityRef.get().countTv.setText((millisUntilFinished / 1000) + "秒后即将返回");
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling here stops onFinish from calling onBackPressed, and sending another
        // broadcast, after the activity is destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

    }


}
