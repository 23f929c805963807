/*
 * Drives the mine pages by reading the signed-in user from LoginModel and sending three kinds of
 * remote request, whose callbacks parse the reply and push results to the view. The avatar upload
 * and the user detail build their portal fields inline, taking uniquecode and tokenuuid from one
 * timestamp. The favourite list goes through GatewayClient, with parameters from FavoriteModel. A
 * successful avatar upload also rewrites the stored user, so later loadUserInfo calls see the new
 * headurl. Every error path ends in the private fail, which toasts only a non-empty message.
 */
package com.eldero.android.product.component.mine;

import com.eldero.android.complat.base.BasePresenter;
import com.eldero.android.complat.http.HttpConfig;
import com.eldero.android.complat.http.callback.ResultCallback;
import com.eldero.android.complat.utils.EncryptUtils;
import com.eldero.android.product.appproject.jsszgh.login.mvp.LoginModel;
import com.eldero.android.product.component.favorite.FavoriteModel;
import com.eldero.android.product.component.lightapp.LightAppBean;
import com.eldero.android.product.component.user.UserInfoBean;
import com.eldero.android.product.config.AppConfig;
import com.google.gson.Gson;
import com.trello.rxlifecycle2.android.FragmentEvent;

import app.common.GatewayClient;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Presenter of the "mine" pages (MineFragment and MineNewFragment): the signed-in user from the
 * database, the avatar upload and the user detail from the portal's interfaces/*.do (replies
 * {resultCode ("0" = ok), resultData, resultMsg}), the favourite light apps from the gateway, and
 * logout. Every view call is null-checked because results can arrive after the view is detached.
 */
public class MinePresenter extends BasePresenter<MineContract.View, FragmentEvent> implements MineContract.Presenter {

    /**
     * Shared by every method that reads or rewrites the signed-in user, including the avatar
     * callback.
     */
    private final LoginModel loginModel = new LoginModel();
    private final FavoriteModel favoriteModel = new FavoriteModel();

    /**
     * Shows the signed-in user; when nobody is signed in the page keeps its logged-out state.
     */
    public void loadUserInfo() {
        UserInfoBean user = loginModel.getCurrentUser();
        if (user != null && getView() != null) {
            getView().showUserInfo(user);
        }
    }

    /**
     * Shows the signed-in user, or null when nobody is signed in.
     */
    public void requestUserInfo() {
        if (getView() != null) {
            // Unlike loadUserInfo, this calls the view even when no user is stored, so the view
            // must accept null.
            getView().showUserInfo(loginModel.getCurrentUser());
        }
    }

    /**
     * Logout: forgets the stored user (name and type are those of the user shown).
     */
    public void clearUserData(String name, String type) {
        // The stored user is dropped through loginModel.logout; the view is not told here, so the
        // caller refreshes it.
        loginModel.logout();
    }

    public void uploadHeadPic(String loginname, File file) {
        // Same upload as uploadAvatar, with the same arguments.
        uploadAvatar(loginname, file);
    }

    /**
     * Uploads a new avatar picture; the address the server answers becomes the stored user's
     * headurl.
     */
    public void uploadAvatar(String loginname, File file) {
        Date date = new Date();
        String uuid = AppConfig.getAndroidId();
        // Multipart upload carrying the common portal fields plus loginname, with the picture as
        // the part "file"; no version field is sent here, unlike the message requests.
        HttpConfig.newUploadRequest("interfaces/uploadheadpic.do")
                .addParam("siteid", "YOUR_SITE_ID")
                .addParam("clienttype", "3")
                .addParam("uuid", uuid)
                .addParam("uniquecode", date.getTime() + "")
                .addParam("tokenuuid", EncryptUtils.encrypt(date.getTime() + "YOUR_TOKEN_SALT" + uuid))
                .addParam("loginname", loginname)
                .addImage("file", file)
                .execute(new ResultCallback<String>() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            JSONObject json = new JSONObject(response);
                            // Any resultCode other than "0" is a failure; resultMsg is toasted, or
                            // "上传失败" when the reply has no such key.
                            if (!"0".equals(json.optString("resultCode"))) {
                                fail(json.optString("resultMsg", "上传失败"));
                                return;
                            }
                            String url = json.optString("resultData");
                            // The stored user is updated only when someone is signed in, but the
                            // view gets the url either way. An upload with nobody signed in
                            // therefore shows the new picture without storing it.
                            UserInfoBean user = loginModel.getCurrentUser();
                            if (user != null) {
                                user.setHeadurl(url);
                                loginModel.saveUser(user);
                            }
                            if (getView() != null) {
                                getView().onAvatarUploaded(url);
                            }
                        } catch (JSONException e) {
                            // A reply that is not JSON ends as the same generic upload failure.
                            fail("上传失败");
                        }
                    }

                    @Override
                    public void onFail(int code, String errMsg) {
                        fail(errMsg);
                    }
                });
    }

    /**
     * The user's counts (provident fund, social security, tax: showUserDetail) and worn medals
     * (showMedalList), from resultData {gjjcount, sbcount, nscount, medals: [{medalpic}]}.
     */
    public void requestUserDetail(String uuid) {
        Date date = new Date();
        String deviceId = AppConfig.getAndroidId();
        // The argument uuid identifies the user as useruuid, while the device ANDROID_ID fills the
        // common uuid field and the token.
        HttpConfig.newGetRequest("interfaces/userdetail.do")
                .addParam("siteid", "YOUR_SITE_ID")
                .addParam("clienttype", "3")
                .addParam("uuid", deviceId)
                .addParam("uniquecode", date.getTime() + "")
                .addParam("tokenuuid", EncryptUtils.encrypt(date.getTime() + "YOUR_TOKEN_SALT" + deviceId))
                .addParam("useruuid", uuid)
                .execute(new ResultCallback<String>() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            JSONObject json = new JSONObject(response);
                            JSONObject data = json.optJSONObject("resultData");
                            // A success code without a resultData object also counts as failure;
                            // with no resultMsg the message is empty and fail shows nothing.
                            if (!"0".equals(json.optString("resultCode")) || data == null) {
                                fail(json.optString("resultMsg", ""));
                                return;
                            }
                            List<WearingMedalBean> medals = new ArrayList<>();
                            JSONArray medalArray = data.optJSONArray("medals");
                            // A missing medals array leaves the list empty. An element that is not
                            // an object throws JSONException, which drops the whole reply without
                            // a toast, since fail("") shows nothing.
                            for (int i = 0; medalArray != null && i < medalArray.length(); i++) {
                                medals.add(new Gson().fromJson(medalArray.getJSONObject(i).toString(), WearingMedalBean.class));
                            }
                            if (getView() != null) {
                                // Counts are passed as strings; optString gives "" for an absent
                                // key, so a missing count shows as empty text.
                                getView().showUserDetail(data.optString("gjjcount"), data.optString("sbcount"), data.optString("nscount"));
                                getView().showMedalList(medals);
                            }
                        } catch (JSONException e) {
                            fail("");
                        }
                    }

                    @Override
                    public void onFail(int code, String errMsg) {
                        fail(errMsg);
                    }
                });
    }

    /**
     * The signed-in user's favourite light apps (gateway inquireCollect, type "1").
     */
    public void requestCollectionList() {
        UserInfoBean user = loginModel.getCurrentUser();
        // With no signed-in user nothing is requested and the view is left unchanged.
        if (user == null) {
            return;
        }
        new GatewayClient().requestSign("YOUR_APP_MARK", "inquireCollect",
                favoriteModel.buildFavoriteListParams(user.getUuid(), "1"), new GatewayClient.Callback() {
                    @Override
                    public void success(String data) {
                        List<LightAppBean> apps = new ArrayList<>();
                        try {
                            // A parse error stops the loop, but the apps parsed so far are still
                            // shown because the view call sits outside the try.
                            JSONArray resources = new JSONObject(data).optJSONArray("resources");
                            for (int i = 0; resources != null && i < resources.length(); i++) {
                                apps.add(favoriteModel.parseLightAppBean(resources.optJSONObject(i)));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (getView() != null) {
                            getView().showCollectionList(apps);
                        }
                    }

                    @Override
                    public void fail(String message) {
                        // Qualified so the presenter's fail runs instead of this callback's own
                        // fail method.
                        MinePresenter.this.fail(message);
                    }
                });
    }

    private void fail(String message) {
        // Null or empty messages are swallowed, so callers pass "" to fail quietly; the view check
        // covers replies that arrive after the view is detached.
        if (getView() != null && message != null && message.length() > 0) {
            getView().toastMessage(message);
        }
    }
}
