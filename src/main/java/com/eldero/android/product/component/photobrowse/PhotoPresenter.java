/*
 * Backs the photo browser screen: each action builds a parameter map through one of the models,
 * sends it through the gateway client's requestSign under an action name, and turns the reply into
 * calls on the view. Every callback checks getView() for null first, because replies can arrive
 * after the view has detached. The favourite actions (collect, cancel, check) need a current user
 * with a non-empty uuid. Image downloads go through HttpConfig and are bound to the activity
 * lifecycle up to DESTROY.
 */
package com.eldero.android.product.component.photobrowse;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import com.eldero.android.complat.base.BasePresenter;
import com.eldero.android.complat.http.HttpConfig;
import com.eldero.android.complat.http.callback.ProgressCallback;
import com.eldero.android.complat.utils.AppContextUtils;
import com.eldero.android.complat.utils.FileUtils;
import com.eldero.android.complat.utils.StringUtils;
import com.eldero.android.complat.utils.ToastUtils;
import com.eldero.android.product.R;
import com.eldero.android.product.component.favorite.FavoriteModel;
import com.eldero.android.product.component.infolist.InfoBean;
import com.eldero.android.product.component.praise.PariseModel;
import com.eldero.android.product.component.praise.PariseNumBean;
import com.eldero.android.product.component.user.UserInfoBean;
import com.eldero.android.product.component.user.UserModel;
import com.trello.rxlifecycle2.android.ActivityEvent;

import app.common.GatewayClient;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PhotoPresenter extends BasePresenter<PhotoConstract.View, ActivityEvent> implements PhotoConstract.Presenter {

    /**
     * The models only build request parameter maps; jssdkModel is the one object that sends them,
     * so all five network actions share it.
     */
    private PhotoModel mPhotoModel = new PhotoModel();
    private FavoriteModel mFavoriteModel = new FavoriteModel();
    private PariseModel mPariseModel = new PariseModel();
    private UserModel userModel = new UserModel();
    private GatewayClient jssdkModel = new GatewayClient();

    @Override
    public void cancelCollect(String infoid) {
        // With no user or an empty uuid the method does nothing at all: no request, no toast and
        // no login prompt, unlike collect.
        UserInfoBean currentUser = userModel.getCurrentUser();
        if (currentUser != null && !StringUtils.isEmpty(currentUser.getUuid())) {
            Map<String, String> map = mFavoriteModel.buildCollectParams(currentUser.getUuid(), infoid, "2");
            jssdkModel.requestSign("YOUR_APP_ID", "cancelCollect", map, new GatewayClient.Callback() {
                @Override
                public void success(String response) {
                    try {
                        JSONObject result = new JSONObject(response);
                        // A missing "result" key defaults to "false", and only the exact text
                        // "true" counts as success, so "TRUE" or a missing key both take the
                        // failure branch.
                        String rst = result.optString("result", "false");
                        String msg = result.optString("message", "");
                        if ("true".equals(rst)) {
                            ToastUtils.showToast(R.string.favorite_cancle);
                            if (getView() != null) {
                                getView().showCollectBtn(false);
                            }
                        } else {
                            // An empty server message falls back to the fixed failure text; a
                            // reply that is not JSON gets the same text in the catch below.
                            ToastUtils.showToast(StringUtils.isEmpty(msg) ? "取消收藏失败" : msg);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        ToastUtils.showToast("取消收藏失败");
                    }
                }

                @Override
                public void fail(String message) {
                    ToastUtils.showToast(message);
                }
            });
        }
    }

    @Override
    public void collect(InfoBean infoBean) {
        UserInfoBean currentUser = userModel.getCurrentUser();
        if (currentUser != null && !StringUtils.isEmpty(currentUser.getUuid())) {
            Map<String, String> map = mFavoriteModel.buildAddFavoriteParams(currentUser.getUuid(), currentUser.getLoginname(),
                    currentUser.getLoginname(), currentUser.getMobile(), infoBean.getInfoId(), infoBean.getInfotitle(), "2");
            jssdkModel.requestSign("YOUR_APP_ID", "collect", map, new GatewayClient.Callback() {
                @Override
                public void success(String response) {
                    try {
                        JSONObject result = new JSONObject(response);
                        String rst = result.optString("result", "false");
                        String msg = result.optString("message", "");
                        if ("true".equals(rst)) {
                            // On success the server's own message is shown, with 添加 replaced by
                            // 收藏; the text is not checked for null because optString falls back to
                            // "".
                            ToastUtils.showToast(msg.replace("添加", "收藏"));
                            if (getView() != null) {
                                getView().showCollectBtn(true);
                            }
                        } else {
                            ToastUtils.showToast(StringUtils.isEmpty(msg) ? "收藏失败" : msg);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        ToastUtils.showToast("收藏失败");
                    }
                }

                @Override
                public void fail(String message) {
                    ToastUtils.showToast(message);
                }
            });
        } else {
            // A guest who taps collect is sent to login instead; no request is made.
            if (getView() != null) {
                getView().intentLogin();
            }
        }
    }

    /**
     * 保存图片
     */
    @Override
    public void saveImage(String url) {
        // The pattern gives names to the second, so two saves within the same second produce the
        // same file name.
        final SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss", Locale.CHINA);
        // One time for both names, so the scanned path is the saved file.
        final Date now = new Date();
        // Built from the same pieces as setDestDir plus setFileName below, so this string is the
        // path the download writes to and the path handed to the media scanner.
        final String filePath = Environment.getExternalStorageDirectory().getPath() + "/Pictures/"
                + AppContextUtils.getContext().getPackageName()
                + "/" + df.format(now) + ".jpg";
        HttpConfig.newDownloadRequest(url)
                .setDestDir(Environment.getExternalStorageDirectory().getPath() + "/Pictures/" + AppContextUtils.getContext().getPackageName() + "/")
                .setFileName(df.format(now) + ".jpg")
                .enqueue(getLifecycle(), ActivityEvent.DESTROY, new ProgressCallback<File>() {
                    @Override
                    public void onProgress(int progress, long total) {
                    }

                    @Override
                    public void onSuccess(File file) {
                        try {
                            // From KitKat on, only the single saved file is scanned; older
                            // versions rescan the whole external storage root through a mounted
                            // broadcast.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                Intent intent_savepic = new Intent(
                                        Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                                intent_savepic.setData(Uri.fromFile(new File(filePath)));
                                AppContextUtils.getContext().sendBroadcast(intent_savepic);
                            } else {
                                AppContextUtils.getContext().sendBroadcast(new Intent(
                                        Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://"
                                        + Environment.getExternalStorageDirectory())));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        if (getView() != null) {
                            getView().toastMessage("保存路径为：" + filePath);
                        }
                    }

                    @Override
                    public void onFail(int errorCode, String errorInfo) {
                        if (getView() != null) {
                            getView().toastMessage("保存失败");
                        }
                    }
                });

    }

    @Override
    public void checkCollected(String infoid) {
        UserInfoBean currentUser = userModel.getCurrentUser();
        if (currentUser != null && !StringUtils.isEmpty(currentUser.getUuid())) {
            // The action sent is "isCollected"; a "true" result shows the collected state and any
            // other value shows the uncollected one.
            Map<String, String> map = mFavoriteModel.buildDeleteFavoriteParams(currentUser.getUuid(), infoid, "2");
            jssdkModel.requestSign("YOUR_APP_ID", "isCollected", map, new GatewayClient.Callback() {
                @Override
                public void success(String response) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        String result = jsonObject.optString("result", "false");
                        if ("true".equals(result)) {
                            if (getView() != null) {
                                getView().showCollectBtn(true);
                            }
                        } else if (getView() != null) {
                            getView().showCollectBtn(false);
                        }
                    } catch (JSONException e) {
                        // A malformed reply is only logged and the button keeps whatever state it
                        // had.
                        e.printStackTrace();
                    }
                }

                // A failed check is ignored, so the button keeps its previous state.
                @Override
                public void fail(String message) {

                }
            });
        }
    }

    @Override
    public void loadPhotos(String titleId, String resourceId) {
        // Unlike the favourite actions, loading photos needs no logged-in user.
        Map<String, String> map = mPhotoModel.buildRequestParams(titleId, resourceId);
        jssdkModel.requestSign("YOUR_APP_ID", "pic", map, new GatewayClient.Callback() {
            @Override
            public void success(String response) {
                PhotoEntity entity;
                try {
                    // Gson throws a RuntimeException on bad JSON and returns null for an empty
                    // body; both end up as null here and show the empty view.
                    entity = new com.google.gson.Gson().fromJson(response, PhotoEntity.class);
                } catch (RuntimeException e) {
                    e.printStackTrace();
                    entity = null;
                }
                if (entity == null || entity.getPics() == null) {
                    if (getView() != null) {
                        getView().showEmptyView();
                    }
                    return;
                }
                // photos holds one URL per entry of getPics(), in the same order, so index i in
                // the list matches picture i in the entity passed with it.
                ArrayList<String> photos = new ArrayList<>();
                List<PhotoEntity.PicsBean> pics = entity.getPics();
                for (PhotoEntity.PicsBean picsBean : pics) {
                    photos.add(picsBean.getPicurl());
                }
                if (getView() != null) {
                    getView().showPhoto(entity, photos);
                }
            }

            @Override
            public void fail(String message) {
                if (getView() != null) {
                    getView().showEmptyView();
                    getView().toastMessage(message);
                }
            }
        });

    }

    @Override
    public void loadCommentNum(String titleId, String resourceId, int position) {
        // The position is sent as the "type" parameter in text form, for example position 3
        // becomes "3".
        Map<String, String> map = mPariseModel.buildPraiseParams(titleId, resourceId, String.valueOf(position));
        jssdkModel.requestSign("YOUR_APP_ID", "infocount", map, new GatewayClient.Callback() {
            @Override
            public void success(String response) {
                PariseNumBean pariseNumBean = new com.google.gson.Gson().fromJson(response, PariseNumBean.class);
                String commentnum = pariseNumBean.getCommentnum();
                // The count is compared as text, so "0" or an empty value leaves the view
                // untouched and it keeps any count shown before.
                if (!StringUtils.isEmpty(commentnum) && !"0".equals(commentnum)) {
                    if (getView() != null) {
                        getView().showCommentNum(commentnum);
                    }
                }
            }

            @Override
            public void fail(String message) {

            }
        });
    }

    @Override
    public void downloadShareImage(String title,String url) {
        // Shared images are cached by title: one file per title under the pictures directory's
        // share folder.
        String shareDir = FileUtils.getExternalDirPath(Environment.DIRECTORY_PICTURES) + "/share/";
        // If a file for this title already exists, no download is made, so a changed URL for the
        // same title still reuses the old image.
        if (FileUtils.isFileExists(FileUtils.getFileByPath(shareDir+title+".png"))) {
            return;
        }
        // Nothing is reported to the view; the only result is the file written to the share
        // folder.
        HttpConfig.newDownloadRequest(url)
                .setDestDir(shareDir)
                .setFileName(title+".png")
                .enqueue(getLifecycle(), ActivityEvent.DESTROY, new ProgressCallback<File>() {
                    @Override
                    public void onSuccess(File s) {
                    }

                    @Override
                    public void onProgress(int progress, long total) {

                    }

                    @Override
                    public void onFail(int errorCode, String errorInfo) {
                    }
                });
    }

}
