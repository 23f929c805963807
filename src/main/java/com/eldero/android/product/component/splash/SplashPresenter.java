package com.eldero.android.product.component.splash;

import com.eldero.android.complat.base.BasePresenter;
import com.eldero.android.complat.http.HttpConfig;
import com.eldero.android.complat.http.callback.ProgressCallback;
import com.eldero.android.complat.http.callback.ResultCallback;
import com.eldero.android.complat.utils.JLog;
import com.eldero.android.complat.utils.SpUtils;
import com.eldero.android.complat.utils.StringUtils;
import com.eldero.android.complat.utils.ToastUtils;
import com.eldero.android.product.component.message.MessageModel;
import com.eldero.android.product.component.user.UserModel;
import com.trello.rxlifecycle2.android.ActivityEvent;

import app.common.GatewayClient;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.File;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>逻辑实现</p>
 */
class SplashPresenter extends BasePresenter<SplashContract.View, ActivityEvent> implements SplashContract.Preserent {
    public static final String TAG = "SplashPresenter";

    private SplashModel mSplashModel = new SplashModel();

    private GatewayClient jssdkModel = new GatewayClient();

    private UserModel userModel = new UserModel();

    private MessageModel messageModel = new MessageModel();

    @Override
    public void init() {
        requestSplash();
    }

    /**
     * Asks the gateway for the splash config and uses only the first picture. The picture's file
     * name is kept under "splash_flag", so the same picture is not downloaded twice.
     */
    private void requestSplash() {
        Map<String, String> params = mSplashModel.getRequestParams();
        jssdkModel.requestSign("jmportalnzjk", "ydtjk", params, new GatewayClient.Callback() {
            @Override
            public void success(String data) {
                JLog.log(TAG, "requestSplash.data==" + data);
                SplashEntity splashBean = null;
                try {
                     splashBean = new Gson().fromJson(data, SplashEntity.class);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
                // A body that is null or not valid JSON ends here with no view call, so the
                // current splash stays on screen.
                if (splashBean == null) {
                    return;
                }
                if (splashBean.getPics() != null && splashBean.getPics().size() > 0) {
                    // An empty or null list falls to the outer else, which deletes the cached file
                    // named by the current flag.
                    String picUrl = splashBean.getPics().get(0).getPic();
                    if (!StringUtils.isEmpty(picUrl) && picUrl.contains("/")) {
                        String[] split = picUrl.split("/");
                        // The last path segment is used, e.g. ".../upload/abc123.jpg" gives
                        // "abc123.jpg".
                        String picName = split[split.length - 1];
                        if (!StringUtils.isEmpty(picName) && picName.contains(".")) {
                            // This splits on a literal dot because the regex dot is escaped. Only
                            // the part before the first dot is kept: "a.b.jpg" gives "a".
                            picName = picName.split("\\.")[0];
                        }
                        //如果获取到的启动页图片名称，与当前本地一致了，则就不重复下载了
                        if (!picName.equals(SpUtils.getInstance().getString("splash_flag", ""))) {
                            //保存最新的图片名称
                            SpUtils.getInstance().put("splash_flag", picName);
                            //开始下载图片
                            downloadSplashPic(picUrl);

                            // This runs as soon as the download starts. The local file reaches the
                            // view later through showLocalPic.
                            if (getView() != null) {
                                getView().showSplash(splashBean);
                            }

                        }
                    }else {
                        //清理掉本地图片，下次显示默认的启动页
                        com.eldero.android.complat.utils.FileUtils.deleteFile(mSplashModel.localpic + "splash" + SpUtils.getInstance().getString("splash_flag", "") + ".jpg");
                        // A URL that is empty or has no "/" is handled like having no picture, so
                        // the default splash shows next time.
                        if (getView() != null) {
                            getView().showLocalPic(null);
                        }
                    }
                    } else {
                    //清理掉本地图片，下次显示默认的启动页
                    com.eldero.android.complat.utils.FileUtils.deleteFile(mSplashModel.localpic + "splash" + SpUtils.getInstance().getString("splash_flag", "") + ".jpg");
                    if (getView() != null) {
                        getView().showLocalPic(null);
                    }
                    }
            }

            // On failure the view only gets a toast. The stored flag and cached file are left as
            // they are.
            @Override
            public void fail(String message) {
                if (getView() != null) {
                    getView().toastMessage(message);
                }
            }
        });
    }

    /**
     * The file name comes from "splash_flag", so the caller must store the new flag before calling
     * this. The file is localpic + "splash" + name + ".jpg", e.g. "splashabc123.jpg", the same
     * path the delete branches build. The download is cancelled on DESTROY, and progress and
     * failure are ignored.
     */
    private void downloadSplashPic(String picUrl) {
        String picName  = SpUtils.getInstance().getString("splash_flag", "");
        String localpic = mSplashModel.localpic + "splash" + picName + ".jpg";
        HttpConfig
                .newDownloadRequest(picUrl)
                .saveDir(mSplashModel.localpic)
                .saveName("splash" + picName + ".jpg")
                .download(getLifecycle(), ActivityEvent.DESTROY, new ProgressCallback<File>() {

                    @Override
                    public void onSuccess(File data) {
                        if (getView() != null) {
                            getView().showLocalPic(data.getPath());
                        }
                    }

                    @Override
                    public void onProgress(int progress, long totalSize) {

                    }

                    @Override
                    public void onFail(int errorType, String message) {
                    }

                });
    }

    /**
     * resultMsg only goes into a local variable, so a successful upload has no visible effect. A
     * failure is shown as a toast.
     */
    @Override
    public void registerDeviceToken(String deviceToken, String userId) {
        messageModel.uploadLocation(deviceToken, userId).execute(new ResultCallback<String>() {
            @Override
            public void onSuccess(String data) {
                try {
                    JSONObject object = new JSONObject(data);
                    String resultMsg = object.optString("resultMsg");
                    resultMsg = "注册成功：deviceToken：--> " + resultMsg;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(int errorType, String message) {
                ToastUtils.showMessage(message);
            }
        });
    }

    /**
     * Tells the view whether saving the splash picture to the album worked.
     */
    @Override
    public void checkDownloadResult() {
        boolean isSaveToAlbum = mSplashModel.saveSplashToAlbum();
        if (isSaveToAlbum) {
            if (getView() != null) {
                getView().downloadSuccess();
            }
        } else {
            if (getView() != null) {
                getView().downloadFailed();
            }
        }
    }

    @Override
    public void showLocalSplash() {
        if (getView() != null) {
            getView().showLocalPic(mSplashModel.getSplashPath());
        }

    }

    /**
     * The view always gets a count string. It gets "0" when resultCode is not "0", resultData is
     * empty, the JSON cannot be parsed, or the request fails.
     */
    public void requestMessageNum(String userId) {
        messageModel.getUnreadMessages(userId).execute(new ResultCallback<String>() {
            @Override
            public void onSuccess(String data) {
                try {
                    JSONObject object = new JSONObject(data);
                    String resultCode = object.optString("resultCode");
                    if (resultCode.equals("0")) {
                        String resultData = object.optString("resultData", "");
                        if (!StringUtils.isEmpty(resultData)) {
                            if (getView() != null) {
                                getView().showMessageNum(object.optString("resultData", ""));
                            }
                        } else {
                            if (getView() != null) {
                                getView().showMessageNum("0");
                            }
                        }
                    } else {
                        if (getView() != null) {
                            getView().showMessageNum("0");
                        }
                    }
                } catch (JSONException e) {
                    if (getView() != null) {
                        getView().showMessageNum("0");
                    }
                }
            }

            @Override
            public void onFail(int errorType, String message) {
                if (getView() != null) {
                    getView().showMessageNum("0");
                }
            }
        });
    }
}
