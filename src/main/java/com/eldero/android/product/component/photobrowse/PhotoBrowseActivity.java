/*
 * Shows a swipeable full-screen gallery of images in a ViewPager, and lets the user comment on,
 * save, collect or share the picture on screen. The intent picks one of two modes. In list mode
 * the caller supplies a URL list with a title and text. In info mode the caller supplies an
 * InfoBean, and the PhotoPresenter fetches the photos, collection state and comment count,
 * answering through the PhotoConstract.View callbacks. readIntentData runs at the end of initView
 * and fills the fields that initData reads, so initData must follow initView.
 */
package com.eldero.android.product.component.photobrowse;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.eldero.android.complat.utils.FileUtils;
import com.eldero.android.complat.utils.SpUtils;
import com.eldero.android.complat.utils.StatusBarUtils;
import com.eldero.android.complat.utils.ToastUtils;
import com.eldero.android.product.R;
import com.eldero.android.product.appproject.jsszgh.login.activity.JSLoginNewActivity;
import com.eldero.android.product.base.BaseActivity;
import com.eldero.android.product.config.AppConfig;
import com.eldero.android.product.component.comment.CommentActivity;
import com.eldero.android.product.component.infolist.InfoBean;
import com.eldero.android.product.widget.TopToolBar;
import com.eldero.android.product.widget.photoview.PhotoViewListeners;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PhotoBrowseActivity extends BaseActivity<PhotoPresenter> implements PhotoConstract.View, View.OnClickListener {

    /**
     * Keys of the list-mode bundle, which is stored under PIC: the caller's URLs, title, text and
     * start index.
     */
    public static final String PIC_IMGS = "PIC_IMGS";
    public static final String PIC_TITLE = "PIC_TITLE";
    public static final String PIC_TTEXT = "PIC_TTEXT";
    public static final String CUR_POSITION = "CUR_POSITION";
    public static final String PIC = "PIC";
    /**
     * PIC_INFO holds a bundle that carries the InfoBean under INFO_ENTITY. FROM carries the launch
     * source, and the value "push" changes both the launch flags and back navigation.
     */
    public static final String PIC_INFO = "PIC_INFO";
    public static final String INFO_ENTITY = "INFO_ENTITY";
    public static final String FROM = "FROM";
    @BindView(R.id.top_toolbar)
    TopToolBar mTopToolBar;
    @BindView(R.id.picture_viewPager)
    ViewPager viewPager;
    @BindView(R.id.picture_count)
    TextView picture_count;
    @BindView(R.id.picture_title)
    TextView picture_title;
    @BindView(R.id.picture_text)
    TextView picture_text;
    @BindView(R.id.picture_bottom)
    RelativeLayout picbuttom;
    @BindView(R.id.commentr1)
    RelativeLayout commentr1;
    @BindView(R.id.picture_comment)
    Button picture_comment;
    @BindView(R.id.picture_down)
    Button picture_down;
    @BindView(R.id.picture_collect)
    Button picture_collect;
    @BindView(R.id.picture_share)
    Button picture_share;

    private PhotoPagerAdapter mAdapter;
    private Bundle picBundle;
    private ArrayList<String> picsUrl;
    private int position = 0;//当前图片的位置
    private Bundle picInfoBundle;
    private InfoBean mInfoEntity;
    /**
     * Collection state last reported by showCollectBtn; onClick uses it to decide whether the
     * collect button cancels or adds.
     */
    private boolean isCollection;
    /**
     * Per-picture captions from the loaded PhotoEntity. They stay empty in list mode, so page
     * changes then only update the counter.
     */
    private List<PhotoEntity.PicsBean> picsList = new ArrayList<>();
    private PhotoEntity mPhotoEntity = new PhotoEntity();
    @BindView(R.id.comment_num_txt)
    TextView commentNumTxt;
    private RxPermissions rxPermissions;
    private String from;

    /**
     * Info-mode entry. A "push" launch adds NEW_TASK and CLEAR_TOP, and onBackPressed later opens
     * the home screen for the same value.
     */
    public static void intent(Context context, InfoBean infoEntity, String from) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putParcelable(INFO_ENTITY, infoEntity);
        intent.putExtra(PIC_INFO, bundle);
        intent.putExtra(FROM, from);
        intent.setClass(context, PhotoBrowseActivity.class);
        if ("push".equals(from)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        context.startActivity(intent);
    }

    /**
     * List-mode entry. position is the index shown first and also the base of the "n/total"
     * counter.
     */
    public static void intent(Activity activity, ArrayList<String> imgsUrl, String title, String text, int position) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putStringArrayList(PIC_IMGS, imgsUrl);
        bundle.putString(PIC_TITLE, title);
        bundle.putString(PIC_TTEXT, text);
        bundle.putInt(CUR_POSITION, position);
        intent.putExtra(PIC, bundle);
        intent.setClass(activity, PhotoBrowseActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void setPresenter() {
        this.presenter = new PhotoPresenter();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.photo_browser_activity;
    }

    @Override
    protected void initData() {

        // List mode wins when both bundles are present, matching the order in readIntentData. The
        // local list is shown without a PhotoEntity, and the pager jumps to the start index.
        if (picBundle != null) {
            showPhoto(null, picsUrl);
            viewPager.setCurrentItem(position);
        } else if (picInfoBundle != null) {
            presenter.checkCollected(mInfoEntity.getInfoId());
            presenter.loadCommentNum(mInfoEntity.getInfoId(), mInfoEntity.getResourceId(), 1);
            presenter.loadPhotos(mInfoEntity.getResourceId(), mInfoEntity.getInfoId());
        }

    }

    @Override
    protected void initView() {
        StatusBarUtils.setStatusBarColor(this, Color.BLACK, true);
        rxPermissions = new RxPermissions(this);
        mTopToolBar.setOnLeftClickListener(this::onBackPressed);
        // The comment button shows only when AppConfig.isDebugMode is set, and share only when
        // AppConfig.isCacheEnabled is set. readIntentData may hide share again later for list
        // mode.
        if (AppConfig.isDebugMode) {
            picture_comment.setVisibility(View.VISIBLE);
        } else {
            picture_comment.setVisibility(View.GONE);
        }

        if (AppConfig.isCacheEnabled) {
            picture_share.setVisibility(View.VISIBLE);
        } else {
            picture_share.setVisibility(View.GONE);
        }
        // Lets long caption text scroll inside its own TextView.
        picture_text.setMovementMethod(ScrollingMovementMethod.getInstance());

        mAdapter = new PhotoPagerAdapter();
        viewPager.setAdapter(mAdapter);
        // Set before the adapter builds any page, because the listener is attached only when each
        // PhotoView is created.
        mAdapter.setTapListener(new PhotoViewListeners.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float x, float y) {
                // Each tap flips the top toolbar and the bottom panel together, playing the
                // matching enter or exit animation.
                if (picbuttom.getVisibility() == View.GONE) {
                    picbuttom.setVisibility(View.VISIBLE);
                    mTopToolBar.setVisibility(View.VISIBLE);
                    picbuttom.startAnimation(AnimationUtils.loadAnimation(PhotoBrowseActivity.this, R.anim.bootom_view_enter));
                    mTopToolBar.startAnimation(AnimationUtils.loadAnimation(PhotoBrowseActivity.this, R.anim.top_view_enter));
                } else {
                    picbuttom.setVisibility(View.GONE);
                    mTopToolBar.setVisibility(View.GONE);
                    picbuttom.startAnimation(AnimationUtils.loadAnimation(PhotoBrowseActivity.this, R.anim.bootom_view_exit));
                    mTopToolBar.startAnimation(AnimationUtils.loadAnimation(PhotoBrowseActivity.this, R.anim.top_view_exit));
                }
            }

            @Override
            public void onOutsidePhotoTap() {

            }
        });
        picture_comment.setOnClickListener(this);
        picture_down.setOnClickListener(this);
        picture_collect.setOnClickListener(this);
        picture_share.setOnClickListener(this);
        // Must run after the views are bound and the adapter exists, because list mode writes the
        // counter, title and text straight into the views.
        readIntentData();

    }

    @Override
    public void onBackPressed() {
        // For a push launch, the home activity named in AppConfig is started before this screen
        // closes.
        if ("push".equals(from)) {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName(getPackageName(), AppConfig.homeActivityName));
            startActivity(intent);
        }
        super.onBackPressed();
    }

    /**
     * 读取Intent传递的数据
     */
    private void readIntentData() {
        picBundle = getIntent().getBundleExtra(PIC);
        picInfoBundle = getIntent().getBundleExtra(PIC_INFO);
        from = getIntent().getStringExtra(FROM);
        // List mode hides comment, collect and share, leaving only save. Example: start index 2
        // with five URLs shows "3/5".
        if (picBundle != null) {
            picsUrl = picBundle.getStringArrayList(PIC_IMGS);
            position = picBundle.getInt(CUR_POSITION, 0);
            String title = picBundle.getString(PIC_TITLE);
            String text = picBundle.getString(PIC_TTEXT);
            commentr1.setVisibility(View.GONE);
            picture_collect.setVisibility(View.GONE);
            picture_share.setVisibility(View.GONE);
            picture_count.setText(position + 1 + "/" + picsUrl.size());
            picture_title.setText(title);
            picture_text.setText(text);
        } else if (picInfoBundle != null) {
            mInfoEntity = picInfoBundle.getParcelable(INFO_ENTITY);
        }
    }

    @Override
    public void showPhoto(PhotoEntity mPhotoEntity, ArrayList<String> picList) {

        // The adapter keeps this list, and saving later reads URLs back from mAdapter. The field
        // is replaced by the argument, which is null in list mode; share is hidden there, so
        // sharePicture does not read it.
        mAdapter.setPicList(picList);
        this.mPhotoEntity = mPhotoEntity;
        // Each call registers another listener. The counter total comes from picList, while titles
        // come from picsList at the same index; for example, selecting index 4 of 5 shows "5/5"
        // and the captions of picsList.get(4).
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                picture_count.setText(position + 1 + "/" + picList.size());
                if (picsList != null && picsList.size() > 0) {
                    picture_title.setText(picsList.get(position).getTitletext2());
                    picture_text.setText(picsList.get(position).getTitlesubtext2());
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Shows the captions for the current position, which only list mode sets, so it is 0 here
        // in info mode. The total in this counter is the caption count rather than the size of
        // picList.
        if (mPhotoEntity != null && mPhotoEntity.getPics().size() > 0) {
            picsList = mPhotoEntity.getPics();
            picture_count.setText(position + 1 + "/" + picsList.size());
            picture_title.setText(picsList.get(position).getTitletext2());
            picture_text.setText(picsList.get(position).getTitlesubtext2());
        }
    }


    @Override
    public void showCommentNum(String zcnums) {
        commentNumTxt.setText(zcnums);
        commentNumTxt.setVisibility(View.VISIBLE);
    }

    @Override
    public void showEmptyView() {
        // Disables every action button so that none can act on an empty gallery.
        picture_comment.setEnabled(false);
        picture_down.setEnabled(false);
        picture_collect.setEnabled(false);
        picture_share.setEnabled(false);
    }

    @Override
    public void showCollectBtn(boolean isBuy) {
        // Stores the state for onClick and swaps the background between the pressed and normal
        // collect drawables.
        this.isCollection = isBuy;
        if (isBuy) {
            picture_collect.setBackgroundResource(R.drawable.photo_collectbtn_press);
        } else {
            picture_collect.setBackgroundResource(R.drawable.photo_collectbtn);
        }
    }

    @Override
    public void toastMessage(String message) {
        ToastUtils.show(message);
    }

    @Override
    public void intentLogin() {
        // Writes a flag into the "show_dialog" preferences before opening the login screen.
        SpUtils.getInstance("show_dialog").put("show_member", true);
        JSLoginNewActivity.intent(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.picture_comment:
                //评论
                CommentActivity.intent(this, mInfoEntity.getInfoId(), mInfoEntity.getResourceId(), "1");
                break;
            // Saving first asks for WRITE_EXTERNAL_STORAGE. bindToLifecycle ties the subscription
            // to this activity, and the grant result goes to downloadCurrentPicture.
            case R.id.picture_down:
                //保存
                rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .compose(bindToLifecycle())
                        .subscribe((Boolean granted) -> {
                            downloadCurrentPicture(granted);
                        });
                break;
            case R.id.picture_collect:
                // The presenter toggles collection; the button drawable changes only once
                // showCollectBtn reports the new state.
                if (isCollection) {
                    presenter.cancelCollect(mInfoEntity.getInfoId());
                } else {
                    presenter.collect(mInfoEntity);
                }
                break;
            case R.id.picture_share:
                // Shares the caption entry at the pager's current index; with no loaded captions,
                // nothing happens.
                if (picsList != null && picsList.size() > 0) {
                    sharePicture(picsList.get(this.viewPager.getCurrentItem()));
                }
                break;
            default:
                break;
        }
    }


    /**
     * On grant, hands the URL at the current pager index to the presenter; on refusal, shows a
     * toast instead. An empty or null list saves nothing.
     */
    private void downloadCurrentPicture(Boolean granted) throws Exception {
        if (granted) {
            ArrayList<String> allImgs = mAdapter.getPicList();
            if (allImgs != null && allImgs.size() > 0) {
                presenter.saveImage(allImgs.get(this.viewPager.getCurrentItem()));
            }
        } else {
            ToastUtils.show("您已拒绝授权，将无法正常使用此功能！");
        }
    }

    /**
     * 下载并分享图片
     */
    private void sharePicture(PhotoEntity.PicsBean picbean) {
        // The local copy is looked for at <public Pictures>/share/<titleid>.png.
        File dir = FileUtils.getPublicDirectory(Environment.DIRECTORY_PICTURES);
        String picpath = dir.getAbsolutePath() + "/share/";

        String filepath = picpath + picbean.getTitleid2() + ".png";
        String picurl = picbean.getPicurl();
        //下载一张分享图
        presenter.downloadShareImage(picbean.getTitleid2(), picurl);
        String downurl = mPhotoEntity.getDownurl();
        // A null download URL becomes "", so the link fields and the URL part of the text never
        // read "null".
        if (downurl == null || "".equals(downurl)) {
            downurl = "";
        }
        OnekeyShare oks = new OnekeyShare();
        oks.setTitle(mPhotoEntity.getTitletext());
        oks.setTitleUrl(downurl);
        oks.setText(mPhotoEntity.getTitletext() + downurl);
        // Uses a file already present at that path, for example from an earlier share of the same
        // picture; otherwise the share sheet gets the remote URL.
        if (new File(filepath).exists()) {
            oks.setImagePath(filepath);
        } else {
            oks.setImageUrl(picurl);
        }
        oks.setUrl(downurl);
        // 启动分享GUI
        oks.setSilent(false);
        oks.show(this);
    }

}
