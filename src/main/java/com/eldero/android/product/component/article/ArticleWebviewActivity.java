/*
 * Shows an article page in the WebView activity and adds a share button that builds a share card
 * from the article's InfoBean. intentArticle puts the bean into the intent, and initView reads it
 * back as INFO_ENTITY. initView then hides the collect icon, shows the share icon only when the
 * title is not blank, and saves a default logo PNG to a share folder. A share tap asks for the
 * article's first image to be downloaded and then opens OnekeyShare. The card uses the article's
 * image file if it is already on disk at that moment and the default logo otherwise.
 */
package com.eldero.android.product.component.article;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.eldero.android.complat.http.HttpConfig;
import com.eldero.android.complat.http.callback.ProgressCallback;
import com.eldero.android.complat.utils.BitmapUtils;
import com.eldero.android.complat.utils.FastClickUtils;
import com.eldero.android.complat.utils.FileUtils;
import com.eldero.android.complat.utils.StringUtils;
import com.eldero.android.jssdklib.intent.WebviewActivity;
import com.eldero.android.product.R;
import com.eldero.android.product.component.infolist.InfoBean;

import java.io.File;

public class ArticleWebviewActivity extends WebviewActivity {

    private ImageView collectIv, shareIv;

    private InfoBean infoEntity;

    /**
     * Set in saveDefaultShareImage to a share folder under external pictures. Both the download
     * target and the share image paths are built by appending a file name to it.
     */
    private String shareImgPath;

    @Override
    public int getContentViewId() {
        return R.layout.lightapp_webview;
    }

    @Override
    public void initView() {
        super.initView();
        if (getIntent() != null) {
            infoEntity = getIntent().getParcelableExtra("INFO_ENTITY");
        }
        collectIv = findViewById(R.id.top_collect_iv);
        shareIv = findViewById(R.id.top_share_iv);
        // The collect icon is hidden on every launch, whatever the intent holds.
        collectIv.setVisibility(View.GONE);
        if (!StringUtils.isBlank(infoEntity.getInfotitle())) {
            shareIv.setVisibility(View.VISIBLE);
        } else {
            shareIv.setVisibility(View.GONE);
        }
        shareIv.setOnClickListener(view -> onShareClick(view));

        // 存一个默认图片，分享用
        saveDefaultShareImage();
    }

    private void onShareClick(View view) {
        // A tap that comes too soon after the last one is dropped, so repeated taps open only one
        // share dialog.
        if (FastClickUtils.isFastClick()) {
            return;
        }
        showShareDialog();
    }

    /**
     * 打开文章链接
     */
    public static void intentArticle(Context context, InfoBean info) {
        Intent intent = new Intent();
        intent.putExtra("INFO_ENTITY", info);
        intent.setClass(context, ArticleWebviewActivity.class);
        intent.putExtra("URL", info.getUrl());
        intent.putExtra("TITLE", info.getInfotitle());
        intent.putExtra("ISGOBACK", "");
        intent.putExtra("TOP_TYOE", "");
        // The share title, text, URL and image extras are empty strings, because showShareDialog
        // builds the card from infoEntity instead.
        intent.putExtra("HAS_SHARE", true);
        intent.putExtra("SHARE_TITLE", "");
        intent.putExtra("SHARE_TEXT", "");
        intent.putExtra("SHARE_URL", "");
        intent.putExtra("IMAGE_PATH", "");
        intent.putExtra("IMAGE_URL", "");
        context.startActivity(intent);
    }

    private void saveDefaultShareImage() {
        try {
            shareImgPath = FileUtils.getExternalDirectory(Environment.DIRECTORY_PICTURES) + "/share/";
            boolean isExists = FileUtils.exists(shareImgPath + "default.png");
            // The logo is decoded and written only when default.png is missing, so later launches
            // reuse that file.
            if (!isExists) {
                Bitmap bitmap = BitmapFactory.decodeResource(this.getResources(), R.mipmap.ic_logo);
                BitmapUtils.saveBitmap(bitmap,
                        shareImgPath + "default.png", Bitmap.CompressFormat.PNG);
            }
        } catch (Exception e) {
            // Any failure here is only logged.
            e.printStackTrace();
        }
    }

    /**
     * 下载分享图片
     */
    private void downloadShareImage() {
        if (infoEntity.getImageurl() != null && !"".equals(infoEntity.getImageurl())) {
            // imageurl may hold several comma-separated URLs, and only the first is downloaded.
            // For example, "a.jpg,b.jpg" fetches a.jpg.
            String[] imagestr = infoEntity.getImageurl().split(",");
            boolean isExists = FileUtils.exists(shareImgPath + infoEntity.getInfoId() + ".png");
            // An image already saved as <infoId>.png is not downloaded again.
            if (isExists) return;
            // The callbacks do nothing, so showShareDialog can tell a download finished only
            // because the file exists.
            HttpConfig.newDownloadRequest(imagestr[0]).setSavePath(shareImgPath)
                    .setFileName(infoEntity.getInfoId() + ".png")
                    .execute(new ProgressCallback<File>() {
                        @Override
                        public void onProgress(int progress, long total) {
                        }

                        @Override
                        public void onSuccess(File file) {
                        }

                        @Override
                        public void onFail(int errorNo, String msg) {
                        }
                    });
        }
    }

    /**
     * 分享
     */
    private void showShareDialog() {
        // 分享之前先下载图片
        downloadShareImage();
        String url = infoEntity.getUrl();
        String shareTitle = infoEntity.getInfotitle();
        String shareText = infoEntity.getTitleSubtext();
        OnekeyShare oks = new OnekeyShare();
        oks.setTitle(shareTitle);
        oks.setTitleUrl(url);
        oks.setText(shareText);
        // The local path is the file downloadShareImage saves, used only once that file exists.
        if (FileUtils.exists(shareImgPath + infoEntity.getInfoId() + ".png")) {
            oks.setImagePath(shareImgPath + infoEntity.getInfoId() + ".png");
        } else {
            // 分享默认图片
            oks.setImagePath(shareImgPath + "default.png");
        }
        if (infoEntity.getImageurl() != null) {
            // The first comma-separated URL is also handed over as the remote image, alongside the
            // local path.
            oks.setImageUrl(infoEntity.getImageurl().split(",")[0]);
        }
        oks.setUrl(url);
        oks.setSilent(false);
        oks.show(this);
    }
}
