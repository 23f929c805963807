/*
 * Shows a gesture-lock screen that either registers a new gesture or checks a drawn one, then
 * returns the outcome to the caller through setResult and finish. onCreate first copies the mode,
 * user, app and transaction extras into static fields, resets the registration counters and sets
 * the prompt. initViews then attaches a swipe listener to the lock view. Each finished swipe runs
 * either the confirm-twice registration path or a hash-and-match check through GestureSafetyModel.
 */
package com.ixdario.asm.gesture;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import com.ixdario.asm.gesture.model.GestureSafetyModel;
import com.ixdario.asm.gesture.ui.GestureLockViewGroup;
import com.ixdario.asm.gesture.util.SHAUtil;

public class GestureLockActivity extends Activity {
    private static final String TAG = "GestureLockActivity";
    /**请求gesture登录密码错误超过限制*/
    public static final int REQ_CODE_GESTURE_ERROR_LOCK = 400;
    /**获取注册登录密码的Key*/
    public static final String KEY_GESTURE_PASSWORD = "KEY_GESTURE_PASSWORD";
    public static final String KEY_TRANSACTION_TEXT = "KEY_TRANSACTION_TEXT";
    public static final String KEY_USERNAME = "username";
    public static final String KEY_APPID = "appId";
    public static final String KEY_IS_REGISTER = "isRegister";
    public static final String KEY_TRANSTYPE = "transType";
    private TextView tvTransactionText;
    /**
     * The mode, identity values and registration progress are static, so every instance shares
     * them until the next onCreate overwrites them.
     */
    private static boolean isReg = false;

    private static String username;
    private static String appId;
    private static String transType;

    private TextView tvHint;

    /**
     * Counts down registration swipes: 2 before the first swipe, 1 after it, and 0 after the
     * confirming one.
     */
    private static int mVerifyCount = 2;
    private static String mPassword = "";

    private void initViews(){

        // The mode must reach the view here because the listener reads the view's regIsVerify
        // flag.
        final GestureLockViewGroup mGestureLock = findViewById(R.id.gl_gesture_lock_view);
        if (isReg) {
            mGestureLock.setIsReg(true);
        } else {
            mGestureLock.setIsReg(false);
        }
        mGestureLock.setGetPasswordListener(new GestureLockViewGroup.IGetPasswordListener() {
            @Override
            public void onSwipeDone(String password) {
                //注册需要两次校验，第一次得到输入的手势，第二次验证
                if (isReg && mGestureLock.regIsVerify) {
                    // Example: a fresh screen starts at 2, so the first swipe makes it 1 and
                    // stores the gesture, and the second makes it 0 and is compared
                    // case-insensitively.
                    mVerifyCount--;
                    if (mVerifyCount == 1) {
                        tvTransactionText.setText("请再次绘制手势");
                        mPassword = password;
                        Toast.makeText(GestureLockActivity.this, "再次确认", Toast.LENGTH_SHORT).show();

                    } else if (mVerifyCount == 0 && mPassword.equalsIgnoreCase(password)) {
                        // 输入一致 回传输入结果
                        mVerifyCount = 2;
                        // When both swipes match, the raw gesture string, not its hash, goes back
                        // under KEY_GESTURE_PASSWORD with RESULT_OK.
                        Intent intent = new Intent();
                        intent.putExtra(KEY_GESTURE_PASSWORD, password);
                        GestureLockActivity.this.setResult(RESULT_OK, intent);
                        GestureLockActivity.this.finish();
                    } else {
                        // 提示输入不一致
                        tvTransactionText.setText("请绘制手势");
                        // Any mismatch restarts registration at the first swipe.
                        mVerifyCount = 2;
                        mPassword = "";
                        Toast.makeText(GestureLockActivity.this, "两次密码不同", Toast.LENGTH_SHORT).show();
                    }
                    // In register mode the shared tail below runs only when regIsVerify is false,
                    // and it then returns the single swipe directly.
                    return;
                }

                if (!isReg) {
                    GestureSafetyModel rm = new GestureSafetyModel();
                    // Verification passes the SHA-256 of the gesture, not the raw string, along
                    // with user, app and transaction type.
                    int res = rm.matchGesture(GestureLockActivity.this, username, appId, transType, SHAUtil.SHA256(password));
                    // Zero or negative means no attempts remain, so the screen closes with result
                    // code REQ_CODE_GESTURE_ERROR_LOCK and no password extra.
                    if (res <= 0) {
                        Log.d(TAG, "gesture is locked");
                        Intent intent = new Intent();
                        GestureLockActivity.this.setResult(REQ_CODE_GESTURE_ERROR_LOCK, intent);
                        GestureLockActivity.this.finish();
                        return;
                    }

                    // 100 表示手势验证通过，其余正数为剩余可错误次数
                    if (res != 100) {
                        // Any other positive value, for example 3, is shown as the remaining
                        // attempts, and the screen stays open for another swipe.
                        Log.d(TAG, "gesture remain time:" + res);
                        tvHint.setText("验证错误，剩余错误次数"  + res + "次");
                        return;
                    } else {
                        Log.d(TAG, "check gesture success!");
                    }
                }
                //输入/注册手势成功 回传输入的手势
                Intent intent = new Intent();
                intent.putExtra(KEY_GESTURE_PASSWORD, password);
                GestureLockActivity.this.setResult(RESULT_OK, intent);
                GestureLockActivity.this.finish();
            }
        });
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gesture_lock);

        Intent intent = getIntent();
        String transactionText = intent.getStringExtra(KEY_TRANSACTION_TEXT);
        isReg = intent.getBooleanExtra(KEY_IS_REGISTER, false);
        username = intent.getStringExtra(KEY_USERNAME);
        appId = intent.getStringExtra(KEY_APPID);
        transType = intent.getStringExtra(KEY_TRANSTYPE);
        // The static counters may hold values from an earlier instance, so they are reset before
        // the listener can read them.
        mVerifyCount = 2;
        mPassword = "";
        tvHint = findViewById(R.id.tv_hint);
        tvTransactionText = findViewById(R.id.tv_transaction_text);
        if (!TextUtils.isEmpty(transactionText)) {
            tvTransactionText.setText(transactionText);
        } else {
            // 设置默认值
            if (isReg) {
                tvTransactionText.setText("请绘制手势");
            } else {
                tvTransactionText.setText("请进行手势验证");
            }
        }
        initViews();
    }
}
