/*
 * Drives the user tab. initData calls presenter.loadUserInfo(), which leads back to showUserInfo
 * to fill the name and avatar and show the logout button. That button's visibility is the only
 * login flag here: while it is GONE, avatar and subscription taps open the login screen chosen by
 * the stored login_type. The avatar chooser checks permissions, then starts the camera (request 1,
 * writing to fileName) or the gallery (request 2). onActivityResult hands the file to
 * presenter.uploadHeadPic under a wait dialog, which onAvatarUploaded or toastMessage closes.
 */
package com.eldero.android.product.component.mine;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.eldero.android.complat.base.BaseFragment;
import com.eldero.android.complat.image.ImageLoader;
import com.eldero.android.complat.utils.FileUtils;
import com.eldero.android.complat.utils.IntentUtils;
import com.eldero.android.complat.utils.SpUtils;
import com.eldero.android.complat.utils.ToastUtils;
import com.eldero.android.product.R;
import com.eldero.android.product.appproject.SettingActivity;
import com.eldero.android.product.appproject.opinion.OpinionActivity;
import com.eldero.android.product.component.favorite.activity.FavoriteActivity;
import com.eldero.android.product.component.lightapp.LightAppBean;
import com.eldero.android.product.appproject.message.MineMessageActivity;
import com.eldero.android.product.component.subscribe.activity.SubscribeMyListActivity;
import com.eldero.android.product.component.user.UserInfoBean;
import com.eldero.android.product.component.user.activity.UserCommonLogin;
import com.eldero.android.product.component.user.activity.UserGroupLogin;
import com.eldero.android.product.component.user.activity.UserPhoneLogin;
import com.eldero.android.product.component.user.activity.UserSocialLogin;

import java.io.File;
import java.util.List;

/**
 * 我的
 */

public class MineFragment extends BaseFragment<MinePresenter> implements MineContract.View, View.OnClickListener {

    /**
     * Visible after showUserInfo and GONE after logout; onClick reads this visibility as the login
     * state.
     */
    @BindView(R.id.home_right_logout)
    Button logoutBtn;
    @BindView(R.id.mine_user_avatar)
    ImageView avatarImg;
    @BindView(R.id.user_avatar_linear)
    LinearLayout avatarLinear;
    @BindView(R.id.mine_message_tv)
    TextView messageRl;
    @BindView(R.id.mine_myfavor_tv)
    TextView myfavorRl;
    @BindView(R.id.mine_subscribe_tv)
    TextView subscribeRl;
    @BindView(R.id.mine_setting_tv)
    TextView settingRl;
    @BindView(R.id.mine_offlinedownload_tv)
    TextView offlineRl;
    @BindView(R.id.mine_feedback_tv)
    TextView feedbackRl;
    @BindView(R.id.home_right_user_name)
    TextView user_name;


    /**
     * Set only by showUserInfo; read by the upload, subscription and logout paths.
     */
    private UserInfoBean mUserInfoEntity;
    /**
     * Shared between showWaitDialog and the two callbacks that close it.
     */
    private ProgressDialog waitDialog;
    /**
     * fileName is the camera's output path for request 1; logintype picks the login screen.
     */
    private String fileName, logintype;

    /**
     * Uses the default avatar drawable both as placeholder and as error image, so a missing or
     * failing URL leaves the default picture.
     */
    private void loadAvatar(String url, ImageView view) {
        new ImageLoader.Builder()
                .view(view)
                .url(url)
                .cache(true)
                .placeholder(R.drawable.mine_user_avatar)
                .error(R.drawable.mine_user_avatar)
                .load();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the camera output path so a result that arrives after the fragment was
        // recreated can still find the photo.
        if (savedInstanceState != null) {
            fileName = savedInstanceState.getString("fileName");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved under the same "fileName" key that onCreate reads back.
        outState.putString("fileName", fileName);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.product_mine_fragment;
    }

    @Override
    protected void initData() {
        presenter.loadUserInfo();
        // Falls back to "1" when nothing is stored, which makes intentLogin open the phone login.
        logintype = SpUtils.getInstance().getString("login_type", "1");

    }

    @Override
    protected void initView(View rootView) {
        avatarLinear.setOnClickListener(this);
        logoutBtn.setOnClickListener(this);
        subscribeRl.setOnClickListener(this);
        myfavorRl.setOnClickListener(this);
        messageRl.setOnClickListener(this);
        offlineRl.setOnClickListener(this);
        feedbackRl.setOnClickListener(this);
        settingRl.setOnClickListener(this);
    }

    /**
     * Maps login_type to a screen: "1" phone, "2" common, "3" social, "4" group; for example, the
     * default "1" opens UserPhoneLogin.
     */
    private void intentLogin() {
        Intent intent = new Intent();
        if ("2".equals(logintype)) {
            intent.setClass(getActivity(), UserCommonLogin.class);
        } else if ("1".equals(logintype)) {
            intent.setClass(getActivity(), UserPhoneLogin.class);
        } else if ("3".equals(logintype)) {
            intent.setClass(getActivity(), UserSocialLogin.class);
        } else if ("4".equals(logintype)) {
            intent.setClass(getActivity(), UserGroupLogin.class);
        }

        startActivity(intent);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any failure while resolving the picture or starting the upload is logged and reported.
        try {
            // Request 2 is the gallery pick: the returned Uri is turned into a File, and the
            // upload starts only if that file exists.
            if (resultCode == Activity.RESULT_OK && requestCode == 2) {
                Uri surl = data.getData();
                if (surl != null) {
                    File file = FileUtils.getFileFromUri(getActivity(), surl);
                    if (file.exists()) {
                        showWaitDialog();
                        // The upload is keyed by the login name of the user stored by
                        // showUserInfo.
                        presenter.uploadHeadPic(mUserInfoEntity.getLoginname(), file);
                    }
                }
            } else if (resultCode == Activity.RESULT_OK && requestCode == 1) {
                // Request 1 is the camera: the photo was written to fileName before the camera
                // started, so no Uri from data is needed.
                File file = new File(fileName);
                if (file.exists()) {
                    showWaitDialog();
                    presenter.uploadHeadPic(mUserInfoEntity.getLoginname(), file);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            toastMessage("头像上传失败");
        }

    }

    @Override
    public void onClick(View v) {
        // Avatar and subscription taps need a logged-in user; favourites, messages, feedback and
        // settings open without that check.
        switch (v.getId()) {
            case R.id.user_avatar_linear:
                // GONE logout button means no user is shown, so the tap goes to login instead of
                // the avatar chooser.
                if (logoutBtn.getVisibility() == View.GONE) {
                    intentLogin();
                    return;
                }
                showAvatarChooser();
                break;
            case R.id.home_right_logout:  //登出
                // Asks for confirmation first; only the positive button calls logout, and the
                // negative one just closes the dialog.
                new android.support.v7.app.AlertDialog.Builder(getActivity())
                        .setTitle(R.string.mine_logout_title)
                        .setMessage(R.string.mine_logout_message)
                        .setPositiveButton(R.string.sure, (dialog, which) -> logout(dialog, which))
                        .setNegativeButton(R.string.cancle, (dialog, which) -> dialog.dismiss())
                        .show();
                break;
            case R.id.mine_subscribe_tv: //订阅消息
                // Same login check as the avatar, because the subscription list needs the user's
                // login name.
                if (logoutBtn.getVisibility() == View.GONE) {
                    intentLogin();
                    return;
                }
                SubscribeMyListActivity.intent(getActivity(), mUserInfoEntity.getLoginname());
                break;
            case R.id.mine_myfavor_tv: //我收藏的
                startActivity(new Intent(getActivity(), FavoriteActivity.class));
                break;
            case R.id.mine_message_tv: //我的消息
                startActivity(new Intent(getActivity(), MineMessageActivity.class));
                break;
            case R.id.mine_feedback_tv: //意见反馈
                startActivity(new Intent(getActivity(), OpinionActivity.class));
                break;
            case R.id.mine_setting_tv: //设置
                startActivity(new Intent(getActivity(), SettingActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 登出
     */
    private void logout(DialogInterface dialog, int which) {
        // The presenter clears the stored user data, then the view is reset to the logged-out
        // look. Hiding logoutBtn makes later avatar and subscription taps go to login.
        presenter.clearUserData(mUserInfoEntity.getName(), mUserInfoEntity.getType());
        logoutBtn.setVisibility(View.GONE);
        avatarImg.setImageResource(R.drawable.mine_user_avatar);
        user_name.setText("立即登录");
        dialog.dismiss();
    }

    @SuppressLint("CheckResult")
    public void showAvatarChooser() {
        // Shows a bottom sheet with take-photo, album and cancel; each choice first passes through
        // a permission request.
        com.tbruyelle.rxpermissions2.RxPermissions rxPermissions = new com.tbruyelle.rxpermissions2.RxPermissions(getActivity());
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(getActivity());
        android.support.v7.app.AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        if (window != null) {
            // The dialog is shown before its content is replaced, because an AlertDialog sets up
            // its own content when shown and would overwrite a layout set earlier.
            dialog.show();
            window.setContentView(R.layout.submit_choose_bottom_dialog);
            window.setBackgroundDrawableResource(android.R.color.transparent);
            WindowManager windowManager = getActivity().getWindowManager();
            WindowManager.LayoutParams params = window.getAttributes();
            DisplayMetrics display = new DisplayMetrics();
            windowManager.getDefaultDisplay().getMetrics(display);
            // Full screen width and bottom gravity make the dialog sit as a sheet along the bottom
            // edge.
            params.width = display.widthPixels;
            params.gravity = Gravity.BOTTOM;
            window.setWindowAnimations(R.style.GeneralDialogAnimation);
            window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            window.setAttributes(params);

            // bindToLifecycle ends the click stream with the fragment, and ensure emits true only
            // when camera and storage are both granted.
            com.jakewharton.rxbinding2.view.RxView.clicks(window.findViewById(R.id.takephoto))
                    .compose(bindToLifecycle())
                    .compose(rxPermissions.ensure(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE))
                    .subscribe(granted -> handleCameraPermission(dialog, granted));

            // The album needs only the storage permission.
            com.jakewharton.rxbinding2.view.RxView.clicks(window.findViewById(R.id.album))
                    .compose(bindToLifecycle())
                    .compose(rxPermissions.ensure(Manifest.permission.WRITE_EXTERNAL_STORAGE))
                    .subscribe(granted -> handleAlbumPermission(dialog, granted));

            window.findViewById(R.id.cancle).setOnClickListener(v -> {
                dialog.dismiss();
            });
        }
    }

    private void handleCameraPermission(android.support.v7.app.AlertDialog dialog, Boolean granted) throws Exception {
        dialog.dismiss();
        if (granted) {
            // When no public pictures folder is available, the dialog still closes and nothing
            // starts.
            File saveDir = FileUtils.getPublicDir(Environment.DIRECTORY_PICTURES);
            if (saveDir == null) {
                return;
            }
            // The name is the current time in milliseconds, e.g. "<pictures dir>/<millis>.jpg",
            // and it is kept in fileName for onActivityResult.
            fileName = saveDir.getAbsolutePath() + "/" + System.currentTimeMillis() + ".jpg";
            // Request code 1 selects the camera branch of onActivityResult.
            startActivityForResult(IntentUtils.getCameraIntent(new File(fileName)), 1);
        } else {
            ToastUtils.showToast("相机权限申请失败");
        }
    }

    private void handleAlbumPermission(android.support.v7.app.AlertDialog dialog, Boolean granted) throws Exception {
        dialog.dismiss();
        if (granted) {
            Intent albumIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            // Request code 2 selects the gallery branch of onActivityResult.
            startActivityForResult(albumIntent, 2);
        } else {
            ToastUtils.showToast("您没有授权，请在设置中打开授权");
        }
    }

    public void showWaitDialog() {
        // Without window focus no dialog is created, and waitDialog keeps whatever it held before.
        if (getActivity().hasWindowFocus()) {
            waitDialog = new ProgressDialog(getActivity());
            waitDialog.setMessage(getString(R.string.please_wait_uploadhead));
            waitDialog.setCanceledOnTouchOutside(false);
            waitDialog.show();
        }
    }

    @Override
    public void showUserInfo(UserInfoBean userInfoEntity) {
        // Storing the bean and showing the logout button together is what switches the screen to
        // logged-in.
        mUserInfoEntity = userInfoEntity;
        logoutBtn.setVisibility(View.VISIBLE);
        user_name.setText(userInfoEntity.getName());
        loadAvatar(userInfoEntity.getHeadurl(), avatarImg);
    }

    @Override
    public void showUserDetail(String name, String accountName, String birthDate) {
    }

    @Override
    public void showSignInResult(boolean result, String errmsg, String integralAmount) {
    }

    @Override
    public void setLoginStatus(boolean result) {
    }

    @Override
    public void showMedalList(List<WearingMedalBean> wearingMedalList) {
    }

    @Override
    public void showCollectionList(List<LightAppBean> collectionList) {

    }

    @Override
    public void showEmptyView() {

    }

    @Override
    public void setPresenter() {
        // Creates the presenter that initData, the upload and logout paths call.
        presenter = new MinePresenter();
    }

    @Override
    public void showMessageNum(String messageNumq) {
    }


    @Override
    public void onAvatarUploaded(String uploadImgUrl) {
        // The new URL goes through loadAvatar, so a failed load falls back to the default avatar.
        loadAvatar(uploadImgUrl, avatarImg);
        if (waitDialog != null) {
            waitDialog.dismiss();
        }
        ToastUtils.showToast(R.string.uploadhead_success);
    }

    @Override
    public void toastMessage(String msg) {
        // A failed upload ends here: its wait dialog closes as on success.
        if (waitDialog != null) {
            // The upload error toast in onActivityResult also passes through here, so that dialog
            // is closed too.
            waitDialog.dismiss();
        }
        ToastUtils.showToast(msg);
    }
}
