/*
 * Stateless static helpers for screens. They show a warning dialog below API 23, read a text
 * asset, check whether a URI or package can be opened, and check whether the current user may open
 * a light app. It also holds fixed identifiers and a page path used to launch a mini program.
 * Several helpers show a toast or dialog as a side effect of their boolean result, so callers get
 * user feedback without adding their own.
 */
package com.eldero.android.product.component.custom;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;

import com.eldero.android.complat.utils.ToastUtils;
import com.eldero.android.complat.widget.dialog.ConfirmDialog;
import com.eldero.android.product.R;
import com.eldero.android.product.appproject.jsszgh.login.mvp.LoginModel;
import com.eldero.android.product.component.lightapp.LightAppBean;
import com.eldero.android.product.component.user.UserInfoBean;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;

public class ZUtils {

    /**
     * 微信小程序id
     * 开发微信小程序的对应公众号
     */
    public static final String MINI_PROGRAM_ID = "YOUR_MINI_PROGRAM_ID";


    /**
     * 微信小程序path
     * 示例：“/pages/index/index”
     */
    public static final String PATH = "/pages/index/index";

    /**
     * 微信小程序appid
     */
    public static final String WX_APPID = "YOUR_WX_APPID";

    /**
     * Android 6.0以下版本弹窗提示
     */
    public static void showLowVersionTip(Context context) {
        // VERSION_CODES.M is API 23; on API 23 and above this method does nothing.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            new ConfirmDialog.Builder(context)
                    .setMessage("您的手机系统版本过低，可能导致示例APP内部分功能无法使用，建议能更新手机系统到6.0以上以便体验完整功能。")
                    .setPositiveButton("我知道了", new ConfirmDialog.Builder.MessageDialogClickListener() {
                        @Override
                        public void onClick(int type, String editText, String content) {

                        }
                    }).create().show();
        }
    }

    /**
     * 读取assets目录下的文件
     *
     * @return content
     */
    public static String readAssetFile(Context context, String name) {
        BufferedReader reader = null;
        StringBuilder builder = new StringBuilder();
        try {
            // InputStreamReader without a charset uses the platform default, which is UTF-8 on
            // Android.
            reader = new BufferedReader(new InputStreamReader(context.getAssets().open(name)));
            String line = "";
            while ((line = reader.readLine()) != null) {
                // readLine strips line endings and they are not added back, so a file holding "a"
                // and "b" on two lines returns "ab".
                builder.append(line);
            }
            return builder.toString();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // A missing asset or read error returns "", the same result as an empty file.
        return "";
    }


    /**
     * 检查是否能打开uri
     */
    public static boolean canOpenUri(Context context, String uri) {
        PackageManager packageManager = context.getPackageManager();
        Intent actionIntent = new Intent(Intent.ACTION_VIEW);
        actionIntent.setData(Uri.parse(uri));
        // Returns true when at least one installed activity accepts ACTION_VIEW for this URI.
        List<ResolveInfo> list = packageManager.queryIntentActivities(actionIntent, PackageManager.GET_RESOLVED_FILTER);
        return list != null && list.size() > 0;
    }


    public static boolean isAlipayInstalled(Context context) {
        Uri uri = Uri.parse("alipays://platformapi/startApp");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // resolveActivity returns null when no activity handles the fixed custom-scheme URI.
        ComponentName componentName = intent.resolveActivity(context.getPackageManager());
        if (componentName != null) {
            return true;
        } else {
            /**
             * 没有安装支付宝的时候
             */
            ToastUtils.showToast("您当前手机暂无安装支付宝客户端");
            // The toast has already been shown on this path, so callers need not show their own.
            return false;
        }
    }

    /**
     * 验证身份
     */
    public static boolean checkLightAppPermission(Context context, LightAppBean lightAppBean) {
        boolean isGone = false;
        // With no logged-in user, the check passes and returns false.
        UserInfoBean userInfoBean = new LoginModel().getCurrentUser();
        String appType = lightAppBean.getAppTypeName(); // 该应用所属的类型
        // Example: usertype 2 with any other type name, including null, shows the dialog and
        // returns true; usertype 2 with the named type, or any other usertype, returns false.
        if (userInfoBean != null && userInfoBean.getUsertype() == 2 && !"法人应用".equals(appType)) {
            isGone = true;
            new ConfirmDialog.Builder(context)
                    .setMessage("该应用不是法人应用，无法继续使用，若您想要使用该应用，请切换个人账号")
                    .setPositiveButton("我知道了", new ConfirmDialog.Builder.MessageDialogClickListener() {
                        @Override
                        public void onClick(int type, String editText, String content) {

                        }
                    }).create().show();
        }
        // True means the app was blocked and the dialog is showing.
        return isGone;
    }


    public static boolean isWeChatInstalled(Context context) {
        boolean bool = false;
        try {
            // When the package is absent, getPackageInfo throws NameNotFoundException, which the
            // catch below handles with the same toast and a false result.
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
            if (packageInfo == null) {
                bool = false;
                ToastUtils.showToast(R.string.userlogin_install_noapp);
            } else {
                bool = true;
            }
        } catch (Exception ex) {
            bool = false;
            ToastUtils.showToast(R.string.userlogin_install_noapp);
        }

        return bool;
    }
}
