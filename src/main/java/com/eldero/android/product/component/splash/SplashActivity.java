/*
 * Runs the launch screen. initData asks the presenter to show the cached picture and start its
 * work; when a user is stored, it also registers the device id against that user and requests the
 * unread count. A delayed runnable on handler then opens the next screen and finishes this one,
 * and onDestroy removes it so a closed splash never starts another activity. The presenter reports
 * back through the View methods: a picture path, the outcome of a long-press save, and the count
 * for the badge.
 */
package com.eldero.android.product.component.splash;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.widget.ImageView;

import com.eldero.android.complat.utils.SpUtils;
import com.eldero.android.complat.utils.ToastUtils;
import com.eldero.android.product.R;
import com.eldero.android.product.appproject.MainActivity;
import com.eldero.android.product.appproject.helpguide.HelpGuideActivity;
import com.eldero.android.product.base.BaseActivity;
import com.eldero.android.product.common.BadgeUtils;
import com.eldero.android.product.component.user.UserInfoBean;
import com.eldero.android.product.config.AppConfig;
import com.eldero.android.step.bean.StepDataRepository;

/**
 * 启动页: shows the stored splash picture (or the default), asks for the newest one, registers the
 * device for the logged-in user and sets the unread count badge; after SPLASH_TIME it goes on to
 * the guide on the first run ("isFirst"), else to the main screen.
 * A long press saves the picture to the album.
 */
public class SplashActivity extends BaseActivity<SplashPresenter> implements SplashContract.View {

    /**
     * 启动页停留时间（毫秒）
     */
    private static final long SPLASH_TIME = 3000;

    /**
     * Created on the thread that builds the activity, so goNext runs on that thread's looper.
     */
    private final Handler handler = new Handler();

    private ImageView splashImage;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    public void setPresenter() {
        presenter = new SplashPresenter();
    }

    @Override
    protected void initView() {
        splashImage = findViewById(R.id.splash_iv);
        // Returning true consumes the long press, so no regular click follows.
        splashImage.setOnLongClickListener(v -> {
            presenter.checkDownloadResult();
            return true;
        });
    }

    @Override
    protected void initData() {
        presenter.showLocalSplash();
        presenter.init();
        // The stored user comes from StepDataRepository rather than LoginModel; with none, only
        // the picture and the timer run.
        UserInfoBean userInfo = new StepDataRepository().getUserInfo();
        if (userInfo != null) {
            presenter.registerDeviceToken(AppConfig.getAndroidId(), userInfo.getUuid());
            presenter.requestMessageNum(userInfo.getUuid());
        }
        handler.postDelayed(this::goNext, SPLASH_TIME);
    }

    private void goNext() {
        // isFirst defaults to true, so a device that never stored it goes to HelpGuideActivity.
        startActivity(new Intent(this, SpUtils.getInstance().getBoolean("isFirst", true) ? HelpGuideActivity.class : MainActivity.class));
        finish();
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * The new picture shows once its download ends, through showLocalPic.
     */
    @Override
    public void showSplash(SplashEntity splashEntity) {
    }

    @Override
    public void showLocalPic(String path) {
        // A null path, or a file that fails to decode, falls back to splash_default.
        Bitmap bitmap = path == null ? null : BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            splashImage.setImageResource(R.drawable.splash_default);
        } else {
            splashImage.setImageBitmap(bitmap);
        }
    }

    @Override
    public void downloadSuccess() {
        ToastUtils.showToast(R.string.splash_save_success);
    }

    @Override
    public void downloadFailed() {
        ToastUtils.showToast(R.string.splash_save_failed);
    }

    @Override
    public void showMessageNum(String num) {
        try {
            // A count that is not an integer is logged, and the badge is left as it was.
            BadgeUtils.create(this).setBadgeCount(Integer.parseInt(num));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showEmptyView() {
    }

    @Override
    public void toastMessage(String str) {
        ToastUtils.showToast(str);
    }
}
