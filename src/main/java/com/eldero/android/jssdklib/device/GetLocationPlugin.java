/*
 * Cordova counterpart of the Weex location module: getLocation replies with the current position
 * and address, and getDistance with the distance to a "lat,lon" string. execute creates a
 * LocationHelper for each call, with a main-looper Handler that routes messages to answer. It then
 * requests coarse-location permission on the UI thread and starts the helper once permission is
 * granted. Results arrive later through that call's CallbackContext, and onDestroy destroys every
 * helper and disposes pending permission subscriptions.
 */
package com.eldero.android.jssdklib.device;

import android.Manifest;
import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.eldero.android.complat.utils.ToastUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;

import app.common.AppConfig;
import app.common.LocationHelper;

import io.reactivex.disposables.CompositeDisposable;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetLocationPlugin extends CordovaPlugin {
    /**
     * Every helper is kept until onDestroy, which destroys all of them.
     */
    private List<LocationHelper> locationUtils = new ArrayList<>();
    private CompositeDisposable disposable = new CompositeDisposable();

    private DecimalFormat distanceFormat = new DecimalFormat("######0.00");

    /**
     * Each subscription joins the composite so onDestroy can dispose any that are still waiting
     * for the user's answer.
     */
    private void requestLocation(LocationHelper locationUtil, CallbackContext callbackContext) {
        RxPermissions rxPermissions = new RxPermissions(cordova.getActivity());
        disposable.add(rxPermissions
                .request(Manifest.permission.ACCESS_COARSE_LOCATION)
                .subscribe(granted -> handlePermission(granted, locationUtil, callbackContext)));
    }

    /**
     * On denial the user sees a toast and JavaScript receives the same text as an error; the
     * helper is never started.
     */
    private void handlePermission(Boolean granted, LocationHelper locationUtil, CallbackContext callbackContext) {
        if (granted) {
            locationUtil.start();
        } else {
            ToastUtils.showToast("您已拒绝权限，无法使用定位组件");
            callbackContext.error("您已拒绝权限，无法使用定位组件");
        }
    }

    @SuppressLint("HandlerLeak")
    @Override
    public boolean execute(String action, JSONArray args,
                           CallbackContext callbackContext) throws JSONException {
        //如果设备组件被关闭
        if(!AppConfig.deviceEnabled){
            // When the device feature is off, the call is claimed with true but no result is ever
            // sent to JavaScript.
            ToastUtils.showToast("设备能力组件未被开启");
            return true;
        }

        String locationType;
        String destination;
        if ("getLocation".equals(action)) {
            locationType = "0";//定位当前位置
            destination = "";
        } else if ("getDistance".equals(action)) {
            locationType = "1";//获取和目标地点的距离
            // getString throws JSONException when no argument is given, and that exception
            // propagates out of execute.
            destination = args.getString(0);
        } else {
            // Returning false tells Cordova the action is unknown.
            return false;
        }
        // Each call has its own helper, type, destination and callback, so overlapping calls each
        // get their answer.
        LocationHelper[] locationUtil = new LocationHelper[1];
        // The one-element array lets the Handler, created before the helper exists, reach the
        // helper later inside handleMessage.
        locationUtil[0] = new LocationHelper(new Handler(Looper.getMainLooper()) {
            public void handleMessage(Message msg) {
                answer(msg, locationUtil[0], locationType, destination, callbackContext);
            }
        });
        locationUtils.add(locationUtil[0]);
        //申请定位权限、定位
        this.cordova.getActivity().runOnUiThread(() -> requestLocation(locationUtil[0], callbackContext));
        // Returns before any location is known; the answer comes later through callbackContext.
        return true;
    }

    private void answer(Message msg, LocationHelper locationUtil, String locationType, String destination, CallbackContext callbackContext) {
            // Only the success and timeout codes are handled; any other message is ignored.
            switch (msg.what) {
                case 456:// 定位成功
                    locationUtil.stop();
                    Bundle data = msg.getData();
                    JSONObject obj;
                    try {
                        PluginResult pluginResult;
                        if("0".equals(locationType)){
                            obj = new JSONObject();
                            // 0.00 is used when the fix bundle lacks a coordinate.
                            obj.put("latitude", data.getDouble("latitude", 0.00));
                            obj.put("longitude",data.getDouble("longitude", 0.00));
                            obj.put("detailAddress", data.getString("addrStr", ""));
                            obj.put("province", data.getString("province", ""));
                            obj.put("cityName", data.getString("city", ""));
                            obj.put("region", data.getString("district", ""));
                            pluginResult = new PluginResult(PluginResult.Status.OK, obj);
                            callbackContext.sendPluginResult(pluginResult);
                        }else{
                            double curlat = data.getDouble("latitude",0);
                            double curlon = data.getDouble("longitude",0);
                            // "30.5,120.1" splits into latitude 30.5 and longitude 120.1. "30.5,"
                            // splits into a single element, and the resulting index error is
                            // caught as a bad target.
                            if(destination.contains(",")){
                                String[] sea = destination.split(",");
                                double destLat = Double.parseDouble(sea[0]);//纬度
                                double destLon = Double.parseDouble(sea[1]);//经度
                                // Here the target coordinates go first and the current fix second.
                                double distance = locationUtil.distanceKm(destLat, destLon, curlat, curlon);
                                callbackContext.success(distanceFormat.format(distance)+"km");
                            }else{
                                callbackContext.error("目标经纬度有误");
                            }
                        }
                    } catch (JSONException e) {
                        // A JSONException while building the result object is only logged, so no
                        // reply is sent for that call.
                        e.printStackTrace();
                    } catch (NumberFormatException | ArrayIndexOutOfBoundsException e) {
                        // Also covers a non-numeric part such as "abc,120.1".
                        callbackContext.error("目标经纬度有误");
                    }

                    break;
                case 123:// 定位超时
                    locationUtil.stop();
                    callbackContext.error("定位超时");
                    break;
            }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //销毁定位
        for (LocationHelper locationUtil : locationUtils) {
            // Destroys each helper, whether its request finished or is still running.
            locationUtil.destroy();
        }
        disposable.dispose();
    }

}
