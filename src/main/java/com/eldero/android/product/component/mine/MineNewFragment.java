/*
 * Builds the profile screen as one vertically scrolling RecyclerView whose VirtualLayoutManager
 * and DelegateAdapter stack several section adapters, ending in a four-column grid of the user's
 * collected light apps. The presenter answers requests through the MineContract.View callbacks.
 * showUserInfo stores the signed-in user in mUserInfoEntity, and nearly every click handler checks
 * that field to either open a page or send the user to the login page. Login and logout bus events
 * simply request the user info again. Changing the avatar runs from an action sheet through a
 * permission request, a camera or album activity and onActivityResult to presenter.uploadAvatar,
 * whose result returns through onAvatarUploaded.
 */
package com.eldero.android.product.component.mine;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.eldero.android.complat.base.BaseFragment;
import com.eldero.android.complat.utils.FileUtils;
import com.eldero.android.complat.utils.IntentUtils;
import com.eldero.android.complat.utils.PathUtils;
import com.eldero.android.complat.utils.SpUtils;
import com.eldero.android.complat.utils.ToastUtils;
import com.eldero.android.complat.widget.dialog.sheet.ActionSheetBuilder;
import com.eldero.android.jssdklib.intent.WXPageActivity;
import com.eldero.android.jssdklib.intent.WebviewActivity;
import com.eldero.android.jssdklib.intent.WebviewCountActivity;
import com.eldero.android.product.R;
import com.eldero.android.product.appproject.SettingActivity;
import com.eldero.android.product.config.AppConfig;
import com.eldero.android.product.component.favorite.activity.FavoriteActivity;
import com.eldero.android.product.component.favorite.activity.FavoriteAppActivity;
import com.eldero.android.product.component.lightapp.AppWebviewActivity;
import com.eldero.android.product.component.lightapp.LightAppAdapter;
import com.eldero.android.product.component.lightapp.LightAppBean;
import com.eldero.android.product.component.mine.adapter.MineCardAdapter;
import com.eldero.android.product.component.mine.adapter.MineCollectTopAdapter;
import com.eldero.android.product.component.mine.adapter.MineProvidentAdapter;
import com.eldero.android.product.component.mine.adapter.MineSingleLayoutAdapter;
import com.eldero.android.product.component.mine.adapter.MineUserAdapter;
import com.eldero.android.product.component.user.UserInfoBean;
import com.eldero.android.product.common.ScrollAlphaListener;
import com.eldero.android.product.common.RxBus;
import com.eldero.android.product.common.Event;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.trello.rxlifecycle2.android.FragmentEvent;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class MineNewFragment extends BaseFragment<MinePresenter> implements MineContract.View {

    @BindView(R.id.mine_rv)
    RecyclerView mineRv;
    @BindView(R.id.top_toolbar)
    RelativeLayout mTopToolBar;
    @BindView(R.id.mine_setting_iv)
    ImageView settingIv;

    private MineSingleLayoutAdapter mineSingleLayoutAdapter;
    private MineUserAdapter mineUserAdapter;
    private MineCardAdapter mineCardAdapter;
    private MineProvidentAdapter mineProvidentAdapter;
    private MineCollectTopAdapter collectTopAdapter;
    private LightAppAdapter lightAppAdapter;
    private DelegateAdapter delegateAdapter;
    /**
     * Null means nobody is signed in; set only by showUserInfo and changed in place by
     * onAvatarUploaded.
     */
    private UserInfoBean mUserInfoEntity = null;
    /**
     * Absolute path of the image file the camera is told to write; set just before the capture
     * starts and read back when its result arrives.
     */
    private String fileName;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the pending capture path, since the fragment can be recreated while the camera
        // app is in front and the result would otherwise find no file name.
        if (savedInstanceState != null) {
            fileName = savedInstanceState.getString("mine_camera_file_name");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("mine_camera_file_name", fileName);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.mine_fragment;
    }

    @Override
    protected void initView(View rootView) {
        // Starts the toolbar background fully transparent; the scroll listener set in initData
        // raises the alpha as the list scrolls.
        mTopToolBar.getBackground().setAlpha(0);
        //创建VirtualLayoutManager对象
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(Objects.requireNonNull(getActivity()));
        mineRv.setLayoutManager(layoutManager);
        //设置回收复用池大小
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        // Lets the pool keep up to 20 recycled views of view type 0 before discarding more.
        viewPool.setMaxRecycledViews(0, 20);
        mineRv.setRecycledViewPool(viewPool);

        //通过VirtualLayoutManager对象，创建DelegateAdapter
        delegateAdapter = new DelegateAdapter(layoutManager, false);
        mineRv.setAdapter(delegateAdapter);

        mineUserAdapter = new MineUserAdapter();
        // Sections appear in the order their adapters are added: user header, cards, provident
        // row, single layout, then the app grid, which puts the grid at index 4 until the
        // collection header is inserted.
        delegateAdapter.addAdapter(mineUserAdapter);

        mineCardAdapter = new MineCardAdapter();
        delegateAdapter.addAdapter(mineCardAdapter);

        mineProvidentAdapter = new MineProvidentAdapter();
        delegateAdapter.addAdapter(mineProvidentAdapter);

        mineSingleLayoutAdapter = new MineSingleLayoutAdapter();
        delegateAdapter.addAdapter(mineSingleLayoutAdapter);

        // Created but not added here; showCollectionList inserts it at index 4, just above the
        // grid, only when there are collected apps.
        collectTopAdapter = new MineCollectTopAdapter();

        GridLayoutHelper gridLayoutHelper = new GridLayoutHelper(4);
        // Four columns with auto-expand off, so a final row with fewer than four apps keeps
        // normal-width cells instead of stretching them.
        gridLayoutHelper.setAutoExpand(false);
        gridLayoutHelper.setBgColor(Color.WHITE);
        lightAppAdapter = new LightAppAdapter(gridLayoutHelper, "2");
        delegateAdapter.addAdapter(lightAppAdapter);
    }

    @Override
    @SuppressLint("CheckResult")
    protected void initData() {
        // Until the presenter answers through showUserInfo, mUserInfoEntity stays null and the
        // gated clicks below are routed to the login page.
        presenter.requestUserInfo();
        mineCardAdapter.setCardList(MineCardEntity.getCardList());
        settingIv.setOnClickListener(view -> openSettings(view));
        mineUserAdapter.setOnClickListener(new MineUserAdapter.OnClickListener() {
            @Override
            public void onAvatarClick() {
                // Each handler follows the same rule: act only when a user is signed in, otherwise
                // open the login page.
                if (mUserInfoEntity != null) {
                    //如果当前用户为已登录状态，则弹出图片选择框
                    new ActionSheetBuilder(getActivity())
                            .setItems(new String[]{"拍照", "从相册中获取"})
                            .setOnItemClickListener((item, position) -> onDialogItemClick(item, position))
                            .build().show();
                } else {
                    //不是登录状态进行跳转
                    intentLogin();
                }
            }

            @Override
            public void onScoreClick() {
                if (mUserInfoEntity != null) {
                    Date date = new Date();
                    // Builds the points page path from the account name, uuid and mobile, plus
                    // appid set to the current time in milliseconds, so the path changes on every
                    // tap.
                    String url = "dist/views/integral/index.js?account=" + mUserInfoEntity.getLoginname()
                            + "&uuid=" + mUserInfoEntity.getUuid() + "&mobile=" + mUserInfoEntity.getMobile() + "&appid=" + date.getTime();
                    Map<String, String> map = new HashMap<>();
                    map.put("WeexHideBar", "true");
                    map.put("WeexIsLight", "true");
                    WXPageActivity.intentActivity(getActivity(), url, "积分", map);
                } else {
                    //不是登录状态进行跳转
                    intentLogin();
                }
            }

            @Override
            public void onUserClick() {
                if (mUserInfoEntity != null) {
                    //已登录进入个人中心界面
                    openWeexPage("dist/views/userCenter/individualCenter.js", "用户中心");
                } else {
                    //不是登录状态进行跳转
                    intentLogin();
                }
            }
        });

        mineCardAdapter.setOnBannerClickListener(new MineCardAdapter.OnBannerClickListener() {
            @Override
            public void OnBannerClick(int position) {
                if (mUserInfoEntity != null) {
                    // position indexes the list returned again by MineCardEntity.getCardList(),
                    // the same source handed to setCardList above, so the tapped banner and the
                    // opened card line up as long as that list doesn't change.
                    MineCardEntity bean = (MineCardEntity) MineCardEntity.getCardList().get(position);
                    WebviewCountActivity.intentActivity(getActivity(), bean.getOpenUrl(), bean.getCardName(), "", "");
                } else {
                    //不是登录状态进行跳转
                    intentLogin();
                }
            }

            @Override
            public void onMoreClick() {
                if (mUserInfoEntity != null) {
                    startActivity(new Intent(getActivity(), MineCardActivity.class));
                } else {
                    //不是登录状态进行跳转
                    intentLogin();
                }
            }
        });

        // The more button lives in collectTopAdapter, which is only on screen while
        // showCollectionList has a non-empty list; the signed-out branch of showUserInfo always
        // passes an empty one.
        collectTopAdapter.setOnMoreClickListener(() -> openFavoriteApp());

        mineSingleLayoutAdapter.setOnItemClickListener(new MineSingleLayoutAdapter.OnItemClickListener() {
            @Override
            public void onWorkClick() {
                if (mUserInfoEntity != null) {
                    MineEmptyActivity.intentActivity(getActivity(), "我的办事");
                } else {
                    //不是登录状态进行跳转
                    intentLogin();
                }
            }

            @Override
            public void onConsultClick() {
                if (mUserInfoEntity != null) {
                    MineEmptyActivity.intentActivity(getActivity(), "我的咨询");
                } else {
                    //不是登录状态进行跳转
                    intentLogin();
                }
            }

            @Override
            public void onComplaintClick() {
                if (mUserInfoEntity != null) {
                    MineEmptyActivity.intentActivity(getActivity(), "我的投诉");
                } else {
                    //不是登录状态进行跳转
                    intentLogin();
                }
            }

            @Override
            public void onCollectClick() {
                if (mUserInfoEntity != null) {
                    startActivity(new Intent(getActivity(), FavoriteActivity.class));
                } else {
                    //不是登录状态进行跳转
                    intentLogin();
                }
            }
        });

        mineProvidentAdapter.setOnItemClickListener(new MineProvidentAdapter.OnItemClickListener() {
            @Override
            public void onProvidentClick() {
                if (mUserInfoEntity != null) {
                    WebviewActivity.intentActivity(getActivity(), "https://www.service.example/jmas/jmportal/resources/lightapps/apps/accumulation_money/index.html", "", "", "");
                } else {
                    //不是登录状态进行跳转
                    intentLogin();
                }
            }

            @Override
            public void onTaxClick() {
                if (mUserInfoEntity != null) {
                    WebviewActivity.intentActivity(getActivity(), "https://www.service.example/jmas/jmportal/resources/lightapps/apps/income_tax/index.html", "", "", "");
                } else {
                    //不是登录状态进行跳转
                    intentLogin();
                }
            }

            @Override
            public void onSocialSecurityClick() {
                if (mUserInfoEntity != null) {
                    WebviewActivity.intentActivity(getActivity(), "https://www.service.example/jmas/jmportal/resources/lightapps/apps/social_security/index.html", "", "", "");
                } else {
                    //不是登录状态进行跳转
                    intentLogin();
                }
            }
        });

        mineRv.addOnScrollListener(new ScrollAlphaListener(200.0F) {
            @Override
            public void onAlphaChanged(int alpha) {
                // Drives the toolbar background from the alpha ScrollAlphaListener computes while
                // the list scrolls, fading it in from the transparent start set in initView.
                mTopToolBar.getBackground().setAlpha(alpha);
            }
        });
        // Both subscriptions are tied to the fragment lifecycle by RxLifecycle, and login and
        // logout both just re-request user info, so showUserInfo refreshes the whole screen either
        // way.
        RxBus.getInstance().toObservable("login").compose(bindToLifecycle()).subscribe(event -> onLoginEvent(event));
        RxBus.getInstance().toObservable("logout").compose(bindToLifecycle()).subscribe(event -> onLogoutEvent(event));
    }

    private void onLogoutEvent(Event event) throws Exception {
        presenter.requestUserInfo();
    }

    private void onLoginEvent(Event event) throws Exception {
        presenter.requestUserInfo();
    }

    @Override
    public void showUserInfo(UserInfoBean entity) {
        // Stored before updating the adapters so any click from now on sees the new signed-in
        // state.
        mUserInfoEntity = entity;
        if (entity == null) {
            mineUserAdapter.setUserInfo(null);
            mineProvidentAdapter.setLogin(false);
            // An empty list removes the collection header and clears the app grid for a signed-out
            // user.
            showCollectionList(new ArrayList<>());
        } else {
            mineUserAdapter.setUserInfo(entity);
            mineProvidentAdapter.setLogin(true);
            // Two follow-up requests: the detail answer reaches showUserDetail and the collection
            // answer reaches showCollectionList.
            presenter.requestUserDetail(entity.getUuid());
            presenter.requestCollectionList();
        }
    }

    @Override
    public void showMessageNum(String count) {

    }

    @Override
    public void setLoginStatus(boolean isLogin) {

    }

    @Override
    public void showMedalList(List<WearingMedalBean> medalList) {
        // A null or empty list leaves whatever medals were already shown.
        if (medalList != null && medalList.size() > 0) {
            mineUserAdapter.setWearingMedalList(medalList);
        }
    }

    @Override
    public void showUserDetail(String workNum, String twitterNum, String stepNum) {
        mineProvidentAdapter.setCounts(workNum, twitterNum, stepNum);
    }

    @Override
    public void setPresenter() {
        presenter = new MinePresenter();
    }

    @Override
    public void showCollectionList(List<LightAppBean> list) {
        if (list != null && list.size() > 0) {
            // Removing first keeps the header from being added twice when the list is shown again;
            // index 4 places it after the four fixed sections and before the grid.
            delegateAdapter.removeAdapter(collectTopAdapter);
            delegateAdapter.addAdapter(4, collectTopAdapter);

            // Caps the grid at two rows of four: a list of 11 apps becomes subList(0, 8), the
            // first eight, while 5 apps pass through unchanged.
            if (list.size() > 8) {
                list = list.subList(0, 8);
            }
        } else {
            delegateAdapter.removeAdapter(collectTopAdapter);
        }

        lightAppAdapter.setData(list);
        // The click listener is set again on every call, each time routing taps to openLightApp.
        lightAppAdapter.setOnItemClickListener((bean, position) -> openLightApp(bean, position));
    }

    @Override
    public void onAvatarUploaded(String pic) {
        // Updates the cached user in place and rebinds the header so the new avatar URL shows
        // without a new user-info request.
        mUserInfoEntity.setHeadurl(pic);
        mineUserAdapter.setUserInfo(mUserInfoEntity);
    }

    @Override
    public void showSignInResult(boolean isSignInOk, String titleTime, String continueDay) {

    }

    @Override
    public void showEmptyView() {

    }

    @Override
    public void toastMessage(String msg) {
        ToastUtils.show(msg);
    }

    /**
     * 轻应用启动方法
     */
    private void openLightApp(LightAppBean bean, int position) {
        AppWebviewActivity.intentActivity(getActivity(), bean.getUrl(), bean.getAppname(), "", "", bean.getAppid(), bean.getAppname(), "true");
    }

    /**
     * 收藏按钮跳转
     */
    private void openFavoriteApp() {
        FavoriteAppActivity.intentActivity(getActivity(), mUserInfoEntity.getUuid());
    }

    /**
     * 跳入登录界面
     */
    private void intentLogin() {
        openWeexPage("dist/views/login/index.js?thirdlogin=true", "登录");
    }

    /**
     * 启动weex页面
     *
     * @param pagePath  页面路径
     * @param pageTitle 页面标题
     */
    private void openWeexPage(String pagePath, String pageTitle) {
        // The stored weexBundleUrl is a base that the relative page path is appended to with no
        // separator, so the base must already end where the path starts.
        String url = SpUtils.getInstance().getString("weexBundleUrl") + pagePath;
        WXPageActivity.intentActivity(getActivity(), url, pageTitle);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // Only RESULT_OK results are handled, so a cancelled pick or capture does nothing. Any
            // exception below is printed and reported to the user rather than thrown.
            if (resultCode == Activity.RESULT_OK && requestCode == AppConfig.ALBUM_REQUEST_CODE) {//返回相册选择图片uri
                // Album branch: the picked content Uri is turned into a File by FileUtils and
                // uploaded only if that file exists.
                Uri uri = data.getData();
                if (uri != null) {
                    File file = FileUtils.uriToFile(getActivity(), uri);
                    if (file.exists()) {
                        // The upload is keyed by the signed-in login name; its result comes back
                        // through onAvatarUploaded.
                        presenter.uploadAvatar(mUserInfoEntity.getLoginname(), file);
                    }
                }
            } else if (resultCode == Activity.RESULT_OK && requestCode == AppConfig.CAMERA_REQUEST_CODE) {//返回拍照选择图片路径
                // Camera branch: fileName was set before the capture started, or restored in
                // onCreate after recreation; if the camera wrote nothing, exists() is false and no
                // upload happens.
                File file = new File(fileName);
                if (file.exists()) {
                    presenter.uploadAvatar(mUserInfoEntity.getLoginname(), file);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            toastMessage("头像上传失败");
        }
    }

    /**
     * 从相册或相机中选取图片
     *
     * @param whichOne 头像选取来源
     */
    private void onDialogItemClick(String item, int whichOne) {
        // Index 0 is the first sheet item (camera) and 1 the second (album); any other index is
        // ignored.
        if (whichOne == 0) {
            requestCameraPermission();
        } else if (whichOne == 1) {
            requestAlbumPermission();
        }
    }

    /**
     * 动态请求相机权限及存储卡写权限
     */
    @SuppressLint("CheckResult")
    private void requestCameraPermission() {
        // RxPermissions emits a single true only if both camera and storage write are granted;
        // bindUntilEvent drops the result if the fragment is destroyed first.
        new RxPermissions(Objects.requireNonNull(getActivity()))
                .request("android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE")
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(this::onCameraPermissionResult);
    }

    private void onCameraPermissionResult(Boolean isOk) throws Exception {
        if (isOk) {
            File file = PathUtils.getPublicDirectory(Environment.DIRECTORY_PICTURES);
            // No pictures directory means the capture is silently skipped.
            if (file == null) {
                return;
            }
            // Names the shot by the current millisecond, for example the pictures directory plus
            // /1234567890123.jpg, and keeps the path in fileName for onActivityResult.
            fileName = file.getAbsolutePath() + "/" + System.currentTimeMillis() + ".jpg";
            File imageFile = new File(fileName);//新建一个拍照图片文件
            startActivityForResult(IntentUtils.getCaptureIntent(imageFile), AppConfig.CAMERA_REQUEST_CODE);
        } else {
            toastMessage("您已拒绝权限，无法使用拍照组件");
        }
    }

    /**
     * 动态请求存储卡写权限
     */
    @SuppressLint("CheckResult")
    private void requestAlbumPermission() {
        // Only storage write is requested here, and the result is likewise dropped after the
        // fragment is destroyed.
        new RxPermissions(Objects.requireNonNull(getActivity()))
                .request("android.permission.WRITE_EXTERNAL_STORAGE")
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(this::onAlbumPermissionResult);
    }

    private void onAlbumPermissionResult(Boolean isOk) throws Exception {
        if (isOk) {
            // Opens a picker over the external images store; the chosen Uri comes back in
            // onActivityResult.
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);//调用相册
            startActivityForResult(intent, AppConfig.ALBUM_REQUEST_CODE);
        } else {
            toastMessage("您已拒绝权限，无法使用选择相册组件");
        }
    }

    /**
     * 跳入设置界面
     */
    private void openSettings(View view) {
        startActivity(new Intent(getActivity(), SettingActivity.class));
    }

}
