/*
 * Serves Weex JavaScript requests for the current location or for the distance to a given point.
 * Each request builds a LocationHelper whose main-looper Handler forwards its messages to answer.
 * It then asks for coarse-location permission and starts the helper only once permission is
 * granted. answer stops the helper on the success or timeout message and replies with either an
 * address map or a formatted distance. Helpers and permission subscriptions are kept in instance
 * collections so onActivityDestroy can release them.
 */
package com.eldero.android.jssdklib.device;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.eldero.android.complat.utils.ToastUtils;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;
import com.tbruyelle.rxpermissions2.RxPermissions;

import app.common.LocationHelper;
import app.common.ResultMaps;

import io.reactivex.disposables.CompositeDisposable;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GetLocationModule extends WXModule {

    /**
     * A helper is added for every request and never removed; all of them are destroyed together on
     * activity destroy.
     */
    private List<LocationHelper> getLocationUtils = new ArrayList<>();
    /**
     * Collects each permission subscription so that one dispose call ends any that are still
     * pending.
     */
    private CompositeDisposable mDisposable = new CompositeDisposable();


    private void success(Object obj, String s, JSCallback callback) {
        if (null != callback) {
            callback.invoke(ResultMaps.success(obj, s));
        }
    }

    private void error(String errMsg, JSCallback callback) {
        if (null != callback) {
            callback.invoke(ResultMaps.error(errMsg));
        }
    }

    @JSMethod
    public void currentLoaction(final JSCallback callback) {
        // Type "0" asks for the address map; the zero coordinates are not used on that path.
        getLocation("0", 0, 0, callback);
    }

    // Each call has its own helper, type and callback, so overlapping calls each get their answer.
    @SuppressLint("HandlerLeak")
    private void getLocation(String type, double latitude, double longitude, JSCallback callback){
        // A one-element array lets the anonymous Handler, which is built first, reach the helper
        // it is passed to, because a captured local must be effectively final.
        LocationHelper[] getLocationUtil = new LocationHelper[1];
        getLocationUtil[0] = new LocationHelper(new Handler(Looper.getMainLooper()) {
            public void handleMessage(Message msg) {
                answer(msg, getLocationUtil[0], type, latitude, longitude, callback);
            }
        });
        getLocationUtils.add(getLocationUtil[0]);
        // Without an Activity no permission request can be made, so the callback gets an error and
        // the helper is never started.
        if(mWXSDKInstance.getContext() instanceof Activity) {
            Activity context = (Activity) mWXSDKInstance.getContext();
            mDisposable.add(new RxPermissions(context)
                    .request(Manifest.permission.ACCESS_COARSE_LOCATION)
                    .subscribe(granted -> {
                        if (granted) {
                            getLocationUtil[0].start();
                        } else {
                            ToastUtils.showToast("您已拒绝权限，无法使用定位组件");
                            error("您已拒绝权限，无法使用定位组件", callback);
                        }
                    }));
        } else {
            error("当前环境无法定位", callback);
        }
    }

    @JSMethod
    public void distance(String params, final JSCallback callback) {
        try {
            JSONObject jsonObj=new JSONObject(params);
            // optDouble gives NaN for a missing or non-numeric field, so only malformed JSON
            // reaches the catch.
            getLocation("1", jsonObj.optDouble("latitude"), jsonObj.optDouble("longitude"), callback);
        } catch (JSONException e) {
            error("经纬度有误",callback);
            e.printStackTrace();
        }
    }

    /**
     * Keeps at least one integer digit and exactly two decimals: 3.14159 becomes "3.14" and 0.5
     * becomes "0.50".
     */
    private DecimalFormat df=new DecimalFormat("######0.00");

    private void answer(Message msg, LocationHelper getLocationUtil, String type, double latitude, double longitude, JSCallback callback) {
            // Messages with any other what value are ignored and leave the helper running.
            switch (msg.what) {
                case 456:// 定位成功
                    // The helper is stopped on both success and timeout before the reply is sent.
                    getLocationUtil.stop();
                    Bundle data=msg.getData();
                    if("0".equals(type)){
                        Map<String,Object> mapObj=new HashMap<>();
                        mapObj.put("latitude",data.getDouble("latitude",0));
                        mapObj.put("longitude",data.getDouble("longitude",0));
                        mapObj.put("detailAddres",data.getString("addrStr",""));
                        mapObj.put("province",data.getString("province",""));
                        mapObj.put("cityName",data.getString("city",""));
                        mapObj.put("region",data.getString("district",""));
                        success(mapObj,"定位成功！",callback);
                    }else{
                        // Here desLat and desLon are the fix just obtained; distanceKm receives
                        // the caller's coordinates first, then these.
                        double desLat = data.getDouble("latitude",0);
                        double desLon = data.getDouble("longitude",0);
                        double distance = getLocationUtil.distanceKm(latitude, longitude, desLat, desLon);
                        // For example, a distance of 3.14159 is sent as "3.14km".
                        success(df.format(distance)+"km","定位成功！",callback);
                    }
                    break;
                case 123:// 定位超时
                    getLocationUtil.stop();
                    error("定位超时",callback);
                    break;
            }
    }
    @Override
    public void onActivityDestroy() {
        super.onActivityDestroy();
        // Destroys every helper created during the module's life, whether its request finished or
        // not.
        for (LocationHelper getLocationUtil : getLocationUtils) {
            getLocationUtil.destroy();
        }
        mDisposable.dispose();
    }
}
