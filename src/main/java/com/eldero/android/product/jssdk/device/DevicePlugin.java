/*
 * A Cordova plugin that answers the "getSystemInformation" action with one JSON object of user,
 * device and app fields. execute handles only that action and returns false for any other.
 * sendSystemInformation takes the user uuid from StepDataRepository, the device id, the network
 * type and Build values, adds fixed app values, and sends the object to the callback. A
 * JSONException sends an error message instead.
 */
package com.eldero.android.product.jssdk.device;

import android.annotation.SuppressLint;
import android.os.Build;
import android.provider.Settings;

import com.eldero.android.complat.utils.AppContextUtils;
import com.eldero.android.complat.utils.DeviceIdUtils;
import com.eldero.android.complat.utils.NetworkUtils;
import com.eldero.android.complat.utils.StringUtils;
import com.eldero.android.step.bean.StepDataRepository;
import com.eldero.android.product.component.user.UserInfoBean;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DevicePlugin extends CordovaPlugin {

    /**
     * 获取厂商
     */
    public static String getBrand(){
        return android.os.Build.BRAND;
    }

    /**
     * 获取deviceId
     */
    @SuppressLint("HardwareIds")
    private String getDeviceId() {
        // Uses the DeviceIdUtils identifier when it is non-empty. Otherwise it reads
        // Settings.Secure.ANDROID_ID through the application content resolver.
        if (StringUtils.isEmpty(DeviceIdUtils.getDeviceIdentifier())) {
            return Settings.Secure.getString(AppContextUtils.get().getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        return DeviceIdUtils.getDeviceIdentifier();
    }

    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) {
        if ("getSystemInformation".equals(action)) {
            sendSystemInformation(callbackContext);
            return true;
        }
        // Returning false tells Cordova that the action is not handled here.
        return false;
    }

    private void sendSystemInformation(CallbackContext callbackContext) {
        // Defaults to "" so that the "userId" key is present even when no user is stored.
        String userId = "";
        UserInfoBean userInfoBean = new StepDataRepository().getUserInfo();
        if(userInfoBean != null){
            userId = userInfoBean.getUuid();
        }
        try {
            JSONObject object = new JSONObject();
            object.put("userId", userId);// 用户id
            // siteName, province, appName and appVersion are fixed literals. distinctId, channelId
            // and siteId are always sent as empty strings.
            object.put("siteName", "示例站点");// 站点名称
            object.put("distinctId", "");// distinctId
            object.put("channelId", "");
            object.put("province", "未知");// 省份
            object.put("siteId", "");// 站点id
            object.put("uuid", getDeviceId());// 终端唯一标识id
            object.put("networkType", getNetworkType());// 网络状态
            object.put("systemVersion", getSystemVersion());// 手机系统版本
            object.put("deviceModel", getDeviceModel());// 手机型号
            object.put("deviceBrand", getBrand());// 手机品牌
            object.put("deviceType", getDeviceType());// 设备类型
            object.put("appName", "示例应用");// 应用名称
            object.put("appVersion", "1.7.9");// 应用版本
            callbackContext.success(object);
        } catch (JSONException e) {
            // JSONObject.put throws only for invalid values such as non-finite numbers. This path
            // reports a generic failure text to the page.
            callbackContext.error("获取设备信息失败");
        }
    }

    private String getNetworkType() {
        return NetworkUtils.getNetworkType();
    }

    /**
     * 获取设备类型
     */
    public String getDeviceType() {
        return "android";
    }

    /**
     * 获取系统版本号
     */
    public String getSystemVersion() {
        return android.os.Build.VERSION.RELEASE;
    }


    /**
     * 获取设备型号
     */
    public String getDeviceModel() {
        return android.os.Build.MODEL;
    }




}
