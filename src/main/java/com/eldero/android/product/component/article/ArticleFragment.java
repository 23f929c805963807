/*
 * Shows one article in a WebView built at runtime, with an optional video player, and a bottom bar
 * for comments, bookmarking, sharing, font size, colours and text-to-speech. initView reads an
 * InfoBean and the video URLs from the arguments, restores the saved reading style and sets up the
 * WebView. initData uses infoEntity and mTipDialog from initView to ask ArticlePresenter to check
 * the bookmark state, count comments and load the article. The presenter answers through the
 * ArticleContract.View methods. The style fields font_size, line_height, bg_color and text_color
 * are shared: onClick writes them and onPageFinished re-applies them through the page's doZoom and
 * doColor JavaScript functions.
 */
package com.eldero.android.product.component.article;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewStub;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerStandard;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.eldero.android.complat.base.BaseFragment;
import com.eldero.android.complat.http.HttpConfig;
import com.eldero.android.complat.http.callback.ProgressCallback;
import com.eldero.android.complat.image.ImageLoader;
import com.eldero.android.complat.utils.AppContextUtils;
import com.eldero.android.complat.utils.BitmapUtils;
import com.eldero.android.complat.utils.FastClickUtils;
import com.eldero.android.complat.utils.FileUtils;
import com.eldero.android.complat.utils.PathUtils;
import com.eldero.android.complat.utils.SpUtils;
import com.eldero.android.complat.utils.StringUtils;
import com.eldero.android.complat.utils.ToastUtils;
import com.eldero.android.complat.widget.JmTopBar;
import com.eldero.android.complat.widget.dialog.JmTipDialog;
import com.eldero.android.product.R;
import com.eldero.android.product.appproject.jsszgh.login.activity.JSLoginNewActivity;
import com.eldero.android.product.component.comment.CommentActivity;
import com.eldero.android.product.component.infolist.InfoBean;
import com.eldero.android.product.config.AppConfig;
import com.eldero.android.product.common.TtsPlayer;
import com.eldero.android.widget.expection.EmptyExpection;
import com.trello.rxlifecycle2.android.FragmentEvent;

import java.io.File;
import java.util.Objects;

/**
 * Acts as both the ArticleContract.View for ArticlePresenter and the single click listener for
 * every bar, size and colour control registered in applyReadingSettings; onClick dispatches by
 * view id.
 */
public class ArticleFragment extends BaseFragment<ArticlePresenter> implements ArticleContract.View, View.OnClickListener {
    @BindView(R.id.top_toolbar)
    JmTopBar top_toolbar;             //顶部标题栏

    @BindView(R.id.webview_linearlayout)
    LinearLayout mLinearLayout;        //webview容器
    /**
     * Created in code instead of bound, so releaseWebView can detach it from mLinearLayout and
     * destroy it.
     */
    private WebView webView;
    @BindView(R.id.video_viewstub)
    ViewStub videoVs;//视频
    /**
     * Stays null unless infotype is "6"; showArticle, showEmptyView, onDestroyView and onDestroy
     * all check for null before using it.
     */
    private JZVideoPlayerStandard videoView;

    @BindView(R.id.iscommentr1)
    LinearLayout commentR1;            //评论、收藏、分享 根布局

    @BindView(R.id.content_comment)
    TextView commentBtn;               //评论
    @BindView(R.id.font_set)
    LinearLayout setFontBtn;           //设置字体
    @BindView(R.id.content_collect)
    ImageView collectBtn;              //收藏
    @BindView(R.id.content_share)
    LinearLayout shareBtn;             //分享
    @BindView(R.id.comment_num_txt)
    TextView commentNumTxt;            //评论人数
    @BindView(R.id.voice_btn)
    LinearLayout voice_btn;             //语音播报
    @BindView(R.id.ll_color)
    LinearLayout ll_color;
    @BindView(R.id.bg_btn)
    LinearLayout bg_btn;
    /**
     * A covering view that is shown together with the size or colour panel; tapping it falls into
     * the R.id.view case, which hides both panels.
     */
    @BindView(R.id.view)
    View view;
    @BindView(R.id.ll_text_size)
    LinearLayout ll_text_size;
    @BindView(R.id.color01)
    RelativeLayout color01;
    @BindView(R.id.color02)
    RelativeLayout color02;
    @BindView(R.id.color03)
    RelativeLayout color03;
    @BindView(R.id.color04)
    RelativeLayout color04;
    @BindView(R.id.color05)
    RelativeLayout color05;
    @BindView(R.id.size01)
    TextView size01;
    @BindView(R.id.size02)
    TextView size02;
    @BindView(R.id.size03)
    TextView size03;
    @BindView(R.id.size04)
    TextView size04;
    @BindView(R.id.size05)
    TextView size05;
    @BindView(R.id.size06)
    TextView size06;

    //异常处理布局
    @BindView(R.id.nodata_exp)
    EmptyExpection nodataExp;

    //参数
    public static final String INFO_ENTITY = "INFO_ENTITY";
    /**
     * Bundle keys that newInstance writes and initView reads back.
     */
    public static final String INFO_TYPE = "INFO_TYPE";
    public static final String VIDEO_URL = "VIDEO_URL";
    public static final String VIDEO_IMG = "VIDEO_IMG";
    public static final String FROM = "FROM";

    //数据参数
    private ArticleEntity mArticleEntity = new ArticleEntity();
    /**
     * Stays null when the fragment has no arguments; initData and onDestroy skip their presenter
     * calls in that case.
     */
    private InfoBean infoEntity;
    /**
     * The value "6" makes initView inflate the video player.
     */
    private String infotype;
    private String videoUrl;
    private String videoImg;

    //控件变量
    private JmTipDialog mTipDialog;
    /**
     * Mirrors the last value passed to showCollectBtn; the collect button uses it to choose
     * between cancelCollect and collect.
     */
    private boolean isCollection;
    /**
     * Created in initView; onPause, onResume and onDestroy pause, resume and release it.
     */
    private TtsPlayer ttsUtil;

    /**
     * The current reading style, shared by onPageFinished (which re-applies it after each load)
     * and onClick (which updates it), so a later page load uses the latest choice.
     */
    private String font_size = "";
    private String line_height = "";
    private String bg_color = "";    //背景色值
    private String text_color = "";  //文字色值

    /**
     * A directory path ending in "/share/"; file names are appended to it: default.png for the
     * logo fallback and the article's infoId plus ".png" for a downloaded image.
     */
    private String shareImgPath;    //保存分享图片的地址

    @Override
    protected int getContentViewId() {
        return R.layout.article_fragment;
    }

    @Override
    protected void initView(View rootView) {
        // Runs first so that shareImgPath is already set when any share action builds image paths.
        prepareShareImage();       //获取分享图片存储路径
        //标题栏的返回事件
        top_toolbar.setOnLeftClickListener(() -> {
            // Back only works when the host is an ArticleActivity; in any other host the left
            // button does nothing.
            if (getActivity() instanceof ArticleActivity) {
                getActivity().onBackPressed();
            }
        });

        //读取传入参数
        Bundle arguments = getArguments();
        // Without arguments every parameter field keeps its initial value, and infoEntity stays
        // null.
        if (arguments != null) {
            infoEntity = arguments.getParcelable(INFO_ENTITY);
            // An empty default is used when a key is missing or null, so the later "6".equals
            // check and videoImg.replace always get a String.
            infotype = arguments.getString(INFO_TYPE, "");
            videoUrl = arguments.getString(VIDEO_URL, "");
            videoImg = arguments.getString(VIDEO_IMG, "");
        }

        // Sets the style fields and registers click listeners before any page is loaded; the first
        // load only happens in showArticle.
        applyReadingSettings();           //设置初始属性
        initWebView();
        // Calling equals on the literal means a null infotype is not an error here.
        if ("6".equals(infotype)) {      //6为视频类型，文章添加视频的话加载视频布局
            initVideoPlayer();
        }

        // requireNonNull throws if the fragment is not attached to an activity at this point.
        ttsUtil = new TtsPlayer(Objects.requireNonNull(getActivity()));       //语音播报
        // This loading dialog is shown in initData and closed by showArticle, showEmptyView or
        // toastMessage, whichever the presenter calls.
        mTipDialog = new JmTipDialog.Builder(getContext()).setIconType(1).setTipWord("加载中").create();
    }

    //根据配置显示评论和分享按钮，并从SP里读取字体大小、字体和背景颜色的设置
    private void applyReadingSettings() {
        // The comment bar is visible only when the global switch is on and the entity's isComment
        // equals 1.
        if (AppConfig.OPEN_COMMENT && infoEntity.getIsComment() == 1) {
            commentR1.setVisibility(View.VISIBLE);
        } else {
            commentR1.setVisibility(View.GONE);
        }
        if (AppConfig.OPEN_SHARE) {
            shareBtn.setVisibility(View.VISIBLE);
        } else {
            shareBtn.setVisibility(View.GONE);
        }
        // When nothing is stored the position defaults to 1. Position n (0 to 5) selects
        // FONT_SIZE_0(n+1) and LINE_HEIGHT_0(n+1) and highlights the matching size button; for
        // example, a stored 3 selects FONT_SIZE_04 and highlights size04. Any other value leaves
        // the fields unchanged and highlights no button.
        int pos = SpUtils.getInstance().getInt("font_pos", 1);
        switch (pos) {
            case 0:
                font_size = AppConfig.FONT_SIZE_01;
                line_height = AppConfig.LINE_HEIGHT_01;
                size01.setTextColor(getResources().getColor(R.color.app_theme_color));
                break;
            case 1:
                font_size = AppConfig.FONT_SIZE_02;
                line_height = AppConfig.LINE_HEIGHT_02;
                size02.setTextColor(getResources().getColor(R.color.app_theme_color));
                break;
            case 2:
                font_size = AppConfig.FONT_SIZE_03;
                line_height = AppConfig.LINE_HEIGHT_03;
                size03.setTextColor(getResources().getColor(R.color.app_theme_color));
                break;
            case 3:
                font_size = AppConfig.FONT_SIZE_04;
                line_height = AppConfig.LINE_HEIGHT_04;
                size04.setTextColor(getResources().getColor(R.color.app_theme_color));
                break;
            case 4:
                font_size = AppConfig.FONT_SIZE_05;
                line_height = AppConfig.LINE_HEIGHT_05;
                size05.setTextColor(getResources().getColor(R.color.app_theme_color));
                break;
            case 5:
                font_size = AppConfig.FONT_SIZE_06;
                line_height = AppConfig.LINE_HEIGHT_06;
                size06.setTextColor(getResources().getColor(R.color.app_theme_color));
                break;
        }

        // When nothing is stored the position defaults to 5, giving a "#FFFFFF" background with
        // "#333333" text. Positions 1 to 5 hold the same colour pairs that color01 to color05
        // write in onClick, so a restored choice matches the one the user picked.
        int pos1 = SpUtils.getInstance().getInt("color_pos", 5);
        switch (pos1) {
            case 1:
                bg_color = "#0000ff";
                text_color = "#ffff00";
                break;
            case 2:
                bg_color = "#F5A623";
                text_color = "#0000ff";
                break;
            case 3:
                bg_color = "#000000";
                text_color = "#ffff00";
                break;
            case 4:
                bg_color = "#AAAAAA";
                text_color = "#000000";
                break;
            case 5:
                bg_color = "#FFFFFF";
                text_color = "#333333";
                break;
        }

        // Every control shares onClick, including the size and colour items inside the hidden
        // panels.
        commentBtn.setOnClickListener(this);
        setFontBtn.setOnClickListener(this);
        collectBtn.setOnClickListener(this);
        shareBtn.setOnClickListener(this);
        voice_btn.setOnClickListener(this);
        bg_btn.setOnClickListener(this);
        color01.setOnClickListener(this);
        color02.setOnClickListener(this);
        color03.setOnClickListener(this);
        color04.setOnClickListener(this);
        color05.setOnClickListener(this);
        size01.setOnClickListener(this);
        size02.setOnClickListener(this);
        size03.setOnClickListener(this);
        size04.setOnClickListener(this);
        size05.setOnClickListener(this);
        size06.setOnClickListener(this);
        view.setOnClickListener(this);
    }

    //文章加视频的方法
    private void initVideoPlayer() {
        // ViewStub.inflate replaces the stub in the layout and can only succeed once; only
        // initView calls this method.
        videoView = (JZVideoPlayerStandard) videoVs.inflate();
        // Kept hidden until showArticle makes it visible; showEmptyView hides it again.
        videoView.setVisibility(View.GONE);
        // A static field, so it affects every JZVideoPlayer in the process and not just this one.
        JZVideoPlayer.FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;//全屏时随传感器横屏显示
        videoView.setUp(videoUrl, JZVideoPlayer.SCREEN_WINDOW_NORMAL, "");//初始化视频播放窗口
        videoView.thumbImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);//视频封面缩放方式
        // The cover URL has "_middle" replaced by "_source"; for example, "a_middle.jpg" becomes
        // "a_source.jpg". A URL without "_middle" is loaded unchanged.
        new ImageLoader.Builder().into(videoView.thumbImageView).load(videoImg.replace("_middle", "_source")).build();
    }

    //初始化Webview的方法
    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        // Built with the application context from AppContextUtils instead of the hosting activity.
        webView = new WebView(AppContextUtils.getContext());
        mLinearLayout.addView(webView);

        // These named JavaScript interfaces are removed before JavaScript is turned on further
        // down.
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");
        webView.setBackgroundColor(Color.TRANSPARENT);
        webView.setVerticalScrollBarEnabled(false);
        webView.setLongClickable(true);
        WebSettings setting = webView.getSettings();
        setting.setSavePassword(false);
        setting.setDomStorageEnabled(true);
        setting.setLoadsImagesAutomatically(true);
        // LOAD_NO_CACHE makes the WebView fetch resources from the network instead of reading its
        // cache.
        setting.setCacheMode(WebSettings.LOAD_NO_CACHE);
        setting.setJavaScriptEnabled(true);
        setting.setAllowFileAccess(false);
        setting.setJavaScriptCanOpenWindowsAutomatically(true);

        // Only one page file chooser can be open at a time. Any pending callback is completed with
        // null first, so the page is not left waiting, and then the new callback is stored. If the
        // chooser intent cannot be started, the stored callback is cleared and false is returned,
        // meaning this code will not deliver a result.
        webView.setWebChromeClient(new WebChromeClient() {
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                if (uploadMessage != null) {
                    uploadMessage.onReceiveValue(null);
                    uploadMessage = null;
                }
                uploadMessage = filePathCallback;
                Intent intent = fileChooserParams.createIntent();
                try {
                    startActivityForResult(intent, REQUEST_SELECT_FILE);
                } catch (Exception e) {
                    uploadMessage = null;
                    ToastUtils.showShort("打开文件失败");
                    return false;
                }
                return true;
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Re-applies the current style after every page load by calling doZoom and
                // doColor, which the loaded HTML must define. The values are placed inside single
                // quotes; for example, colour position 3 produces doColor('#000000', '#ffff00').
                webView.loadUrl("javascript:doZoom('" + font_size + "', '" + line_height + "')");
                webView.loadUrl("javascript:doColor('" + bg_color + "', '" + text_color + "')");
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                if (url.startsWith("js://")) {
                    Uri uri = Uri.parse(url);
                    FragmentActivity context = getActivity();
                    WebViewInterfaceMethods webViewMethods = new WebViewInterfaceMethods(context);
                    String webViewMethodName = uri.getQueryParameter("arg1");
                    String id = uri.getQueryParameter("arg2");
                    String content = uri.getQueryParameter("arg3");
                    webViewMethods.openImageBrowser(webViewMethodName, id, content);
                } else if (url.endsWith(".xls") || url.endsWith(".doc") || url.endsWith(".ppt") || url.endsWith(".pdf") || url.endsWith(".xlsx") || url.endsWith(".docx") || url.endsWith(".pptx") || url.endsWith(".rar") || url.endsWith(".zip")) {
                    new AlertDialog.Builder(Objects.requireNonNull(getActivity()))
                            .setMessage(R.string.article_is_download)
                            .setPositiveButton(R.string.sure, (dialog, which) -> {
                                dialog.dismiss();
                                Uri uri = Uri.parse(url);
                                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                startActivity(intent);
                            })
                            .setNegativeButton(R.string.cancle, (dialog, which) -> dialog.dismiss())
                            .show();
                } else if (url.endsWith("jpg") || url.endsWith("png")) {
                    return true;
                } else {
                    // Any other link is opened outside the WebView through an ACTION_VIEW intent.
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                }
                // Every branch returns true, so the WebView never navigates away itself; it only
                // shows what loadDataWithBaseURL gives it.
                return true;
            }
        });
    }

    //创建新的Fragment对象
    public static ArticleFragment newInstance(InfoBean bean, String infoType, String videoUrl, String videoImg, String fromStr) {
        // Packs the parameters under the keys that initView reads; FROM is stored alongside them.
        Bundle args = new Bundle();
        args.putParcelable(INFO_ENTITY, bean);
        args.putString(INFO_TYPE, infoType);
        args.putString(VIDEO_URL, videoUrl);
        args.putString(VIDEO_IMG, videoImg);
        args.putString(FROM, fromStr);
        ArticleFragment fragment = new ArticleFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initData() {
        // All three requests are keyed by the article's infoId. Nothing is requested, and the
        // dialog is not shown, when infoEntity is null.
        if (infoEntity != null) {
            mTipDialog.show();
            presenter.checkCollected(infoEntity.getInfoId());                                  //检测是否收藏
            presenter.loadCommentNum(infoEntity.getInfoId(), infoEntity.getResourceId(), 1);  //加载评论数量
            presenter.loadArticle(infoEntity);                                                //加载文章内容
        }
    }

    @Override
    public void showArticle(ArticleEntity entity, String content) {
        // Replaces the empty default ArticleEntity that share and speech would otherwise read
        // before loading finishes.
        this.mArticleEntity = entity;
        mTipDialog.dismiss();
        //启用评论、收藏、分享、字体按钮
        setFontBtn.setEnabled(true);
        collectBtn.setEnabled(true);
        shareBtn.setEnabled(true);
        commentBtn.setEnabled(true);
        // The toolbar's right button runs shareArticle, which repeats the steps of the
        // content_share case in onClick.
        top_toolbar.setOnRightClickListener(this::shareArticle); //标题栏右边分享响应事件
        if (videoView != null) {
            videoView.setVisibility(View.VISIBLE);
        }
        // Loads the HTML with an empty base URL and an empty history URL. When loading finishes,
        // onPageFinished applies the current style.
        webView.loadDataWithBaseURL("", content, "text/html", "utf-8", "");          //加载文章正文
    }

    //分享文章
    private void shareArticle() {
        // downloadShareImage only starts an asynchronous download and the panel opens right away.
        // On a first share the local file may not exist yet, so default.png is shared and
        // setImageUrl also passes the remote image.
        downloadShareImage();
        String url = mArticleEntity.getUrl();
        String title = mArticleEntity.getTitle();
        String content = mArticleEntity.getSummary();
        OnekeyShare oks = new OnekeyShare();
        oks.setTitle(title);
        oks.setTitleUrl(url);
        oks.setText(content);
        // The local image is named after the infoId; for example, infoId 42 gives shareImgPath +
        // "42.png". If that file is missing, the logo fallback is used.
        if (FileUtils.isFileExists(shareImgPath + infoEntity.getInfoId() + ".png")) {
            oks.setImagePath(shareImgPath + infoEntity.getInfoId() + ".png");
        } else {
            oks.setImagePath(shareImgPath + "default.png");
        }
        if (infoEntity.getImageUrl() != null) {
            // Only the first entry of a comma-separated list is used; for example, "a.jpg,b.jpg"
            // gives "a.jpg".
            oks.setImageUrl(infoEntity.getImageUrl().split(",")[0]);
        }
        oks.setUrl(url);
        oks.setSilent(false);
        oks.show(Objects.requireNonNull(getActivity()));
    }

    //获取分享图片储存路径
    private void prepareShareImage() {
        try {
            // The logo fallback is written into the public Pictures "/share/" folder only if it is
            // not already there. Any exception is printed and the fragment continues.
            shareImgPath = PathUtils.getPublicDirectoryPath(Environment.DIRECTORY_PICTURES) + "/share/";
            if (!FileUtils.isFileExists(shareImgPath + "default.png")) {
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_logo);
                BitmapUtils.saveBitmap(bitmap, shareImgPath + "default.png", Bitmap.CompressFormat.PNG);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 下载分享图片
    private void downloadShareImage() {
        // Nothing is downloaded when the image URL is null or empty, or when a file for this
        // infoId already exists, so each article's image is fetched only while its file is absent.
        if (infoEntity.getImageUrl() != null && !"".equals(infoEntity.getImageUrl())) {
            String[] split = infoEntity.getImageUrl().split(",");
            if (FileUtils.isFileExists(shareImgPath + infoEntity.getInfoId() + ".png")) {
                return;
            }
            HttpConfig.newDownloadRequest(split[0])
                    .setSaveDir(shareImgPath)
                    .setSaveName(infoEntity.getInfoId() + ".png")
                    .execute(this, FragmentEvent.DESTROY, new ProgressCallback<File>() {
                        @Override
                        public void onProgress(int progress, long total) {
                        }

                        @Override
                        public void onSuccess(File response) {
                        }

                        @Override
                        public void onFail(int errorCode, String errorMsg) {
                        }
                    });
        }
    }

    @Override
    public void setPresenter() {
        // Supplies the presenter that initData, onClick and onDestroy call.
        presenter = new ArticlePresenter();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // On Lollipop and newer, only REQUEST_SELECT_FILE results are passed on: parseResult turns
        // resultCode and data into a Uri array for uploadMessage. On older versions a single Uri
        // goes to mUploadMessage, and it is null when the result is not RESULT_OK or there is no
        // data.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (requestCode != REQUEST_SELECT_FILE)
                return;
            if (null == uploadMessage)
                return;

            uploadMessage.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
            uploadMessage = null;
        } else {
            if (requestCode == FILECHOOSER_RESULTCODE) {
                if (null == mUploadMessage)
                    return;
                Uri result = data == null || resultCode != Activity.RESULT_OK ? null : data.getData();
                mUploadMessage.onReceiveValue(result);
                mUploadMessage = null;
            } else {
                ToastUtils.showShort("Failed to Upload Image");
            }
        }
    }

    //业务交互
    @SuppressLint("NewApi")
    @Override
    public void onClick(View v) {
        // Rapid repeat taps are dropped before anything else, so even the open panels stay as they
        // are.
        if (FastClickUtils.isFastClick()) {
            return;
        }
        // Each accepted click first closes the overlay and both panels; font_set and bg_btn then
        // reopen the one they need, so at most one panel is visible.
        view.setVisibility(View.GONE);
        ll_text_size.setVisibility(View.GONE);
        ll_color.setVisibility(View.GONE);
        switch (v.getId()) {
            case R.id.content_collect: // 收藏
                // The choice uses the state last passed to showCollectBtn; the presenter is
                // expected to call it again to update isCollection and the icon.
                if (isCollection) {
                    presenter.cancelCollect(infoEntity.getInfoId());
                } else {
                    presenter.collect(infoEntity);
                }
                break;
            case R.id.content_comment://评论按钮
                CommentActivity.intent(getActivity(), infoEntity.getInfoId(), infoEntity.getResourceId(), "1");
                break;
            case R.id.content_share:        //分享
                // Same steps as shareArticle: starts the image download, then shares using
                // whichever local image file already exists.
                downloadShareImage();
                String url = mArticleEntity.getUrl();//文章详情的地址
                String title = mArticleEntity.getTitle();
                String content = mArticleEntity.getSummary();
                OnekeyShare oks = new OnekeyShare();
                oks.setTitle(title);   //标题
                oks.setTitleUrl(url); // 标题的连接
                oks.setText(content);   //内容
                if (FileUtils.isFileExists(shareImgPath + infoEntity.getInfoId() + ".png")) {
                    oks.setImagePath(shareImgPath + infoEntity.getInfoId() + ".png");//确保SDcard下面存在此张图片
                } else {
                    oks.setImagePath(shareImgPath + "default.png");
                }
                if (infoEntity.getImageUrl() != null) {
                    oks.setImageUrl(infoEntity.getImageUrl().split(",")[0]);
                }
                oks.setUrl(url);
                oks.setSilent(false);
                oks.show(Objects.requireNonNull(getActivity()));
                break;
            case R.id.font_set:         //字体大小设置
                view.setVisibility(View.VISIBLE);
                ll_text_size.setVisibility(View.VISIBLE);
                break;
            case R.id.voice_btn:         //语音播报按钮
                // Three cases: speaking and active pauses, speaking but inactive resumes, and not
                // speaking starts reading the article content with its HTML tags removed.
                if (ttsUtil.isSpeaking()) {
                    if (ttsUtil.isActive()) {
                        ttsUtil.pause();
                    } else {
                        ttsUtil.resume();
                    }
                } else {
                    ttsUtil.speak(StringUtils.stripHtml(mArticleEntity.getContent()));
                }
                break;
            case R.id.bg_btn:         //背景和文字颜色设置
                view.setVisibility(View.VISIBLE);
                ll_color.setVisibility(View.VISIBLE);
                break;
            case R.id.color01:
                // Each colour choice saves its position for applyReadingSettings, updates the
                // shared fields so the next page load keeps it, and applies it to the page at
                // once.
                SpUtils.getInstance().putInt("color_pos", 1);
                bg_color = "#0000ff";
                text_color = "#ffff00";
                webView.loadUrl("javascript:doColor('#0000ff', '#ffff00')");
                break;
            case R.id.color02:
                SpUtils.getInstance().putInt("color_pos", 2);
                bg_color = "#F5A623";
                text_color = "#0000ff";
                webView.loadUrl("javascript:doColor('#F5A623', '#0000ff')");
                break;
            case R.id.color03:
                SpUtils.getInstance().putInt("color_pos", 3);
                bg_color = "#000000";
                text_color = "#ffff00";
                webView.loadUrl("javascript:doColor('#000000', '#ffff00')");
                break;
            case R.id.color04:
                SpUtils.getInstance().putInt("color_pos", 4);
                bg_color = "#AAAAAA";
                text_color = "#000000";
                webView.loadUrl("javascript:doColor('#AAAAAA', '#000000')");
                break;
            case R.id.color05:
                SpUtils.getInstance().putInt("color_pos", 5);
                bg_color = "#FFFFFF";
                text_color = "#333333";
                webView.loadUrl("javascript:doColor('#FFFFFF', '#333333')");
                break;
            case R.id.size01:
                // Each size choice clears every highlight, highlights the chosen button, saves its
                // position (0 to 5, matching applyReadingSettings) and applies the matching size
                // and line height at once.
                resetSizeTextColors();
                size01.setTextColor(getResources().getColor(R.color.app_theme_color));
                SpUtils.getInstance().putInt("font_pos", 0);
                font_size = AppConfig.FONT_SIZE_01;
                line_height = AppConfig.LINE_HEIGHT_01;
                webView.loadUrl("javascript:doZoom('" + font_size + "', '" + line_height + "')");
                break;
            case R.id.size02:
                resetSizeTextColors();
                size02.setTextColor(getResources().getColor(R.color.app_theme_color));
                SpUtils.getInstance().putInt("font_pos", 1);
                font_size = AppConfig.FONT_SIZE_02;
                line_height = AppConfig.LINE_HEIGHT_02;
                webView.loadUrl("javascript:doZoom('" + font_size + "', '" + line_height + "')");
                break;
            case R.id.size03:
                resetSizeTextColors();
                size03.setTextColor(getResources().getColor(R.color.app_theme_color));
                SpUtils.getInstance().putInt("font_pos", 2);
                font_size = AppConfig.FONT_SIZE_03;
                line_height = AppConfig.LINE_HEIGHT_03;
                webView.loadUrl("javascript:doZoom('" + font_size + "', '" + line_height + "')");
                break;
            case R.id.size04:
                resetSizeTextColors();
                size04.setTextColor(getResources().getColor(R.color.app_theme_color));
                SpUtils.getInstance().putInt("font_pos", 3);
                font_size = AppConfig.FONT_SIZE_04;
                line_height = AppConfig.LINE_HEIGHT_04;
                webView.loadUrl("javascript:doZoom('" + font_size + "', '" + line_height + "')");
                break;
            case R.id.size05:
                resetSizeTextColors();
                size05.setTextColor(getResources().getColor(R.color.app_theme_color));
                SpUtils.getInstance().putInt("font_pos", 4);
                font_size = AppConfig.FONT_SIZE_05;
                line_height = AppConfig.LINE_HEIGHT_05;
                webView.loadUrl("javascript:doZoom('" + font_size + "', '" + line_height + "')");
                break;
            case R.id.size06:
                resetSizeTextColors();
                size06.setTextColor(getResources().getColor(R.color.app_theme_color));
                SpUtils.getInstance().putInt("font_pos", 5);
                font_size = AppConfig.FONT_SIZE_06;
                line_height = AppConfig.LINE_HEIGHT_06;
                webView.loadUrl("javascript:doZoom('" + font_size + "', '" + line_height + "')");
                break;
            // The overlay tap only needs to close the panels, which the lines before the switch
            // have already done.
            case R.id.view:         //布局消失
                view.setVisibility(View.GONE);
                ll_text_size.setVisibility(View.GONE);
                ll_color.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    //修改字体大小后重置各字号按钮的颜色
    private void resetSizeTextColors() {
        // "#333333" is the colour of an unselected size button; the selected one uses
        // app_theme_color.
        size01.setTextColor(Color.parseColor("#333333"));
        size02.setTextColor(Color.parseColor("#333333"));
        size03.setTextColor(Color.parseColor("#333333"));
        size04.setTextColor(Color.parseColor("#333333"));
        size05.setTextColor(Color.parseColor("#333333"));
        size06.setTextColor(Color.parseColor("#333333"));
    }

    //释放WebView
    private void releaseWebView() {
        // Detaches the WebView from its container before destroying it; it does nothing if
        // initWebView never ran.
        if (webView != null) {
            if (mLinearLayout != null) {
                mLinearLayout.removeView(webView);
            }
            webView.removeAllViews();
            webView.destroy();
        }
    }

    @Override
    public void showCollectBtn(boolean isCollection) {
        // Saves the state for the next collect tap and switches between the pressed and normal
        // icons.
        this.isCollection = isCollection;
        if (isCollection) {
            collectBtn.setImageResource(R.drawable.article_collectbtn_press);
        } else {
            collectBtn.setImageResource(R.drawable.article_collectbtn);
        }
    }

    @Override
    public void showCommentNum(String commentNum) {
        commentNumTxt.setText(commentNum);
        commentNumTxt.setVisibility(View.VISIBLE);
    }

    @Override
    public void intentLogin() {
        // Writes false under "show_member" in the "show_dialog" preferences before opening the
        // login screen.
        SpUtils.getInstance("show_dialog").putBoolean("show_member", false);
        JSLoginNewActivity.intent(getActivity());
    }

    @Override
    public void showEmptyView() {
        // Replaces the loading dialog with the empty-state layout and hides any video player.
        mTipDialog.dismiss();
        nodataExp.setVisibility(View.VISIBLE);
        if (videoView != null) {
            videoView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroyView() {
        // When the view hierarchy is torn down, the WebView is released and every JZVideoPlayer is
        // released if a player was created.
        super.onDestroyView();
        //释放
        releaseWebView();
        if (videoView != null) {
            JZVideoPlayer.releaseAllVideos();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        releaseWebView();
        // Also releases speech playback and, when an article was given, asks the presenter to
        // exchange credits for it.
        ttsUtil.release();
        if (videoView != null) {
            JZVideoPlayer.releaseAllVideos();
        }
        if (infoEntity != null) {
            presenter.exchangeCredits(infoEntity);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Speech is paused when the fragment pauses; onResume restarts it only if ttsUtil reports
        // itself as active.
        if (ttsUtil.isSpeaking()) {
            ttsUtil.pauseQuietly();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        if (ttsUtil.isActive()) {
            ttsUtil.resume();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void toastMessage(String info) {
        mTipDialog.dismiss();
        ToastUtils.showShort(info);
    }

    /**
     * Request code used both to start the WebView file chooser and to recognise its result in
     * onActivityResult.
     */
    public static final int REQUEST_SELECT_FILE = 100;
    private static final int FILECHOOSER_RESULTCODE = 200;
    /**
     * Single-Uri callback read by the pre-Lollipop branch of onActivityResult.
     */
    private ValueCallback<Uri> mUploadMessage;
    /**
     * Holds at most one pending chooser callback from onShowFileChooser until onActivityResult
     * completes it.
     */
    public ValueCallback<Uri[]> uploadMessage;
}
