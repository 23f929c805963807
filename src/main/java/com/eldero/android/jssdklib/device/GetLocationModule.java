package com.eldero.android.jssdklib.device;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.eldero.android.complat.utils.ToastUtils;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;
import com.tbruyelle.rxpermissions2.RxPermissions;

import app.common.LocationHelper;
import app.common.ResultMaps;

import io.reactivex.disposables.Disposable;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GetLocationModule extends WXModule {

    private LocationHelper getLocationUtil ;
    private JSCallback mCallback;
    private String type;
    private double latitude;
    private double longitude;
    private Disposable mDisposable;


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
        type = "0";
        mCallback = callback;
        getLocation();
    }

    private void getLocation(){
        getLocationUtil=new LocationHelper(handler);
        if(mWXSDKInstance.getContext() instanceof Activity) {
            Activity context = (Activity) mWXSDKInstance.getContext();
            mDisposable = new RxPermissions(context)
                    .request(Manifest.permission.ACCESS_COARSE_LOCATION)
                    .subscribe(granted -> {
                        if (granted) {
                            getLocationUtil.start();
                        } else {
                            ToastUtils.showToast("您已拒绝权限，无法使用定位组件");
                        }
                    });
        }
    }

    @JSMethod
    public void distance(String params, final JSCallback callback) {
        type ="1";
        mCallback = callback;
        try {
            JSONObject jsonObj=new JSONObject(params);
            latitude = jsonObj.optDouble("latitude");
            longitude = jsonObj.optDouble("longitude");
            getLocation();
        } catch (JSONException e) {
            error("经纬度有误",callback);
            e.printStackTrace();
        }
    }

    private DecimalFormat df=new DecimalFormat("######0.00");
    @SuppressLint("HandlerLeak")
    private Handler handler=new Handler(){
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 456:// 定位成功
                    if(getLocationUtil!=null){
                        getLocationUtil.stop();
                    }
                    Bundle data=msg.getData();
                    if("0".equals(type)){
                        Map<String,Object> mapObj=new HashMap<>();
                        mapObj.put("latitude",data.getDouble("latitude",0));
                        mapObj.put("longitude",data.getDouble("longitude",0));
                        mapObj.put("detailAddres",data.getString("addrStr",""));
                        mapObj.put("province",data.getString("province",""));
                        mapObj.put("cityName",data.getString("city",""));
                        mapObj.put("region",data.getString("district",""));
                        success(mapObj,"定位成功！",mCallback);
                    }else{
                        double desLat = data.getDouble("latitude",0);
                        double desLon = data.getDouble("longitude",0);
                        double distance = getLocationUtil.distanceKm(latitude, longitude, desLat, desLon);
                        success(df.format(distance)+"km","定位成功！",mCallback);
                    }
                    break;
                case 123:// 定位超时
                    if(getLocationUtil!=null){
                        getLocationUtil.stop();
                    }
                    error("定位超时",mCallback);
                    break;
            }
        };
    };
    @Override
    public void onActivityDestroy() {
        super.onActivityDestroy();
        if(getLocationUtil!=null){
            getLocationUtil.destroy();
        }
        if (mDisposable != null) {
            mDisposable.dispose();
        }
    }
}
