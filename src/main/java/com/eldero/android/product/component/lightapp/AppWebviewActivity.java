/*
 * Adds a favorite toggle icon to a light-app web page on top of WebviewCountActivity. Callers
 * launch it through intentActivity, which packs the page extras together with the app id, name and
 * an isCollect string. initView reads these and marks the icon at once when isCollect is "true".
 * Otherwise it asks the gateway whether the app is already collected. A tap cancels or adds the
 * favorite based on the icon's selected state. Each request goes through
 * GatewayClient.requestSign, and on a "true" result the icon flips and a "collect" event goes out
 * on RxBus.
 */
package com.eldero.android.product.component.lightapp;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.eldero.android.complat.utils.SpUtils;
import com.eldero.android.complat.utils.StringUtils;
import com.eldero.android.complat.utils.ToastUtils;
import com.eldero.android.jssdklib.intent.WebviewCountActivity;
import com.eldero.android.product.R;
import com.eldero.android.product.appproject.jsszgh.login.activity.JSLoginNewActivity;
import com.eldero.android.product.common.RxBus;
import com.eldero.android.product.component.favorite.FavoriteModel;
import com.eldero.android.product.component.user.UserInfoBean;
import com.eldero.android.product.component.user.UserModel;

import app.common.GatewayClient;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AppWebviewActivity extends WebviewCountActivity {

    /**
     * Keys for the app-specific extras; the page and share extras use literal keys in the long
     * intentActivity.
     */
    public static final String APP_ID = "app_id";
    public static final String APP_NAME = "app_name";
    public static final String IS_COLLECT = "isCollect";

    private String appId;
    private String appName;
    /**
     * Kept as a string; only the exact value "true" counts as already collected.
     */
    private String isCollect;

    private ImageView collectIv;

    private FavoriteModel favoriteModel;
    private UserModel userModel;
    private GatewayClient jssdkModel;

    @Override
    public void initView() {
        super.initView();

        Intent intent = getIntent();
        if (intent != null) {
            appId = intent.getStringExtra(APP_ID);
            appName = intent.getStringExtra(APP_NAME);
            isCollect = intent.getStringExtra(IS_COLLECT);
        }

        favoriteModel = new FavoriteModel();
        userModel = new UserModel();
        jssdkModel = new GatewayClient();


        collectIv = findViewById(R.id.top_collect_iv);
        // Any other value, null included, leaves the icon unselected until checkCollected gets a
        // "true" answer.
        if ("true".equals(isCollect)) {
            collectIv.setSelected(true);
        } else {
            checkCollected();
        }
        // The icon's selected state is the only record of favorite status on this screen; the
        // click handler decides from it.
        collectIv.setOnClickListener(this::onCloseClick);

    }

    /**
     * Selected means the app is currently a favorite, so a tap removes it; otherwise the tap adds
     * it.
     */
    private void onCloseClick(View view) {
        if (collectIv.isSelected()) {
            cancelCollect();
        } else {
            collect();
        }
    }

    /**
     * Short launcher that turns sharing off and passes empty strings for the share title, text,
     * URL and image fields.
     */
    public static void intentActivity(Activity activity,String url,String title,String isGoBack,String topType,String appId,String appName,String isCollect) {
        intentActivity(activity,url,title,isGoBack,topType,false,"","","","","",appId,appName,isCollect);
    }

    @Override
    public int getContentViewId() {
        return R.layout.lightapp_webview;
    }

    private void cancelCollect() {
        UserInfoBean user = userModel.getCurrentUser();
        // With no user or an empty uuid nothing happens, and unlike collect there is no login
        // prompt.
        if (user != null && !StringUtils.isEmpty(user.getUuid())) {

            Map<String,String> params = favoriteModel.buildCollectParams(user.getUuid(),appId,"1");

            jssdkModel.requestSign("jmportalnzjk", "cancelCollect", params, new GatewayClient.Callback() {
                @Override
                public void success(String result) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        // A missing "result" defaults to "false", so an unexpected reply is
                        // treated as a failure.
                        String isSuccess = jsonObject.optString("result", "false");
                        String message = jsonObject.optString("message", "");

                        if ("true".equals(isSuccess)) {
                            collectIv.setSelected(false);
                            // Posts a null payload under the tag "collect" so subscribers can
                            // reload their favorites.
                            RxBus.getInstance().postEventByTag("collect", null);
                        } else {
                            // The server message is preferred, and the fixed text is used only
                            // when it is empty.
                            ToastUtils.showMessage(StringUtils.isEmpty(message) ? "取消收藏失败" : message);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        ToastUtils.showMessage("取消收藏失败");
                    }
                }

                @Override
                public void fail(String msg) {
                    // The gateway's error text is shown as it is, and the icon keeps its state.
                    ToastUtils.showMessage(msg);
                }
            });
        }
    }

    private void collect() {
        UserInfoBean user = userModel.getCurrentUser();
        if (user != null && !StringUtils.isEmpty(user.getUuid())) {

            // The login name fills two parameters; appName comes from the launch extras and may be
            // null.
            Map<String,String> params = favoriteModel.buildAddFavoriteParams(user.getUuid(), user.getLoginname(), user.getLoginname(), user.getMobile(), appId, appName, "1");

            jssdkModel.requestSign("jmportalnzjk", "collect", params, new GatewayClient.Callback() {
                @Override
                public void success(String result) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        String isSuccess = jsonObject.optString("result", "false");
                        String message = jsonObject.optString("message", "");
                        if ("true".equals(isSuccess)) {
                            collectIv.setSelected(true);
                            RxBus.getInstance().postEventByTag("collect", null);
                        } else {
                            ToastUtils.showMessage(StringUtils.isEmpty(message) ? "收藏失败" : message);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        ToastUtils.showMessage("收藏失败");
                    }

                }

                @Override
                public void fail(String msg) {
                    ToastUtils.showMessage(msg);
                }
            });
        } else {
            // Adding a favorite needs a user, so a missing user opens the login screen.
            gotoLogin();
        }
    }

    private void gotoLogin() {
        // Writes show_member=false into the "show_dialog" preferences before starting login.
        SpUtils.getInstance("show_dialog").put("show_member",false);
        JSLoginNewActivity.intent(this);

    }

    private void checkCollected() {
        UserInfoBean user = userModel.getCurrentUser();
        if (user != null && !StringUtils.isEmpty(user.getUuid())) {
            // Built with the same user uuid, app id and "1" as the other two requests.
            Map<String,String> params = favoriteModel.buildDeleteFavoriteParams(user.getUuid(), appId, "1");

            jssdkModel.requestSign("jmportalnzjk", "isCollected", params, new GatewayClient.Callback() {
                @Override
                public void success(String result) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        String isChecked = jsonObject.optString("result", "false");
                        // Only "true" changes the icon; a "false" result, a parse error or a
                        // failure leaves it unselected.
                        if ("true".equals(isChecked)) {
                            collectIv.setSelected(true);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void fail(String msg) {

                }
            });
        }
    }

    /**
     * The page extras use literal keys, so they must match whatever reads them in the parent
     * activity.
     */
    public static void intentActivity(Activity activity, String url,String title,String isGoBack,String topType,boolean hasShare,String shareTitle,String shareText,String shareUrl,String imagePath,String imageUrl,String appId,String appName,String isCollect) {
        Intent intent = new Intent();
        intent.setClass(activity, AppWebviewActivity.class);
        intent.putExtra("URL", url);
        intent.putExtra("TITLE", title);
        intent.putExtra("ISGOBACK", isGoBack);
        intent.putExtra("TOP_TYOE", topType);
        intent.putExtra("HAS_SHARE", hasShare);
        intent.putExtra("SHARE_TITLE",shareTitle);
        intent.putExtra("SHARE_TEXT",shareText);
        intent.putExtra("SHARE_URL",shareUrl);
        intent.putExtra("IMAGE_PATH",imagePath);
        intent.putExtra("IMAGE_URL",imageUrl);
        intent.putExtra(AppWebviewActivity.APP_ID,appId);
        intent.putExtra(AppWebviewActivity.APP_NAME,appName);
        intent.putExtra(AppWebviewActivity.IS_COLLECT,isCollect);
        activity.startActivity(intent);
    }
}
