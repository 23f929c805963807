/*
 * Wraps an AMap location client set up for continuous high-accuracy fixes with addresses, and
 * reports each result to the Handler given at construction. The constructor builds and configures
 * the client. start reapplies the option and begins updates, stop pauses them, and destroy
 * releases the client. Each callback stores the latest fix in the public fields and calls
 * handler.handleMessage synchronously instead of posting a Message.
 */
package app.common;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.CoordinateConverter;
import com.amap.api.location.DPoint;
import com.eldero.android.complat.utils.AppContextUtils;

public class LocationHelper {
  /** 定位工具对象 */
  public AMapLocationClient locationClient = null;
  /** 获得定位配置对象 */
  private AMapLocationClientOption locationOption = new AMapLocationClientOption();

  private Handler handler;

  public double latitude;

  public double longitude;

  public String address;

  public String city;

  /** 定位回调监听器 */
  AMapLocationListener locationListener = new AMapLocationListener() {
    @Override
    public void onLocationChanged(AMapLocation location) {
      // The bundle is attached only when location is non-null, and it stays empty for an error
      // code, so receivers should read it only for what 456.
      Message message = new Message();
      Bundle bundle = new Bundle();
      if (null != location) {
        if (location.getErrorCode() == 0) {
          // 解析定位结果
          latitude = location.getLatitude();
          longitude = location.getLongitude();
          address = location.getAddress();
          city = location.getCity();

          bundle.putDouble("latitude", latitude);
          bundle.putDouble("longitude", longitude);
          bundle.putString("addrStr", address);
          bundle.putString("city", city);
          bundle.putString("district", location.getDistrict());
          bundle.putString("province", location.getProvince());
        }
        // 456 is a fix; a location with a non-zero error code, like no location at all, is 123.
        message.what = location.getErrorCode() == 0 ? 456 : 123;
        message.setData(bundle);
      } else {
        message.what = 123;
      }
      handler.handleMessage(message);
    }
  };

  /**
   * The handler must be non-null, because the listener calls it on every callback.
   */
  public LocationHelper(Handler handler) {
    this.handler = handler;
    initClient();
  }

  /**
   * 创建位置客户端选项
   *
   * @return 返回客户端选项对象
   */
  private AMapLocationClientOption createClientOption() {

    AMapLocationClientOption clientOption = new AMapLocationClientOption();
    clientOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
    // Network positioning is preferred over waiting for GPS. With a 2000 ms interval and
    // setOnceLocation(false), repeated fixes are requested until stop.
    clientOption.setGpsFirst(false);
    //设置网络请求超时时间
    clientOption.setHttpTimeOut(30000);
    //设置定位间隔
    clientOption.setInterval(2000);
    clientOption.setNeedAddress(true);
    //设置是否只定位一次
    clientOption.setOnceLocation(false);
    clientOption.setOnceLocationLatest(false);
    //设置定位协议
    AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTPS);
     //设置是否开启传感器
    clientOption.setSensorEnable(false);
    //设置是否开启wifi刷新
    clientOption.setWifiScan(true);
    //设置是否使用缓存定位
    clientOption.setLocationCacheEnable(true);

    return clientOption;
  }

  /**
   * 初始化定位工具对象
   */
  private void initClient() {
    locationClient = new AMapLocationClient(AppContextUtils.getContext());
    //设置定位配置
    locationClient.setLocationOption(locationOption = createClientOption());
    //设置定位回调监听
    locationClient.setLocationListener(locationListener);
  }

  /**
   * calculateLineDistance returns metres, so dividing by 1000 gives kilometres; for example, 1500
   * m becomes 1.5.
   */
  public double distanceKm(double fromLat, double fromLng, double toLat, double toLng) {
    return (CoordinateConverter.calculateLineDistance(new DPoint(fromLat, fromLng),
        new DPoint(toLat, toLng)) / 1000);
  }

  public void destroy() {
    if (null != locationClient) {
      locationClient.onDestroy();
      // Nulling the client makes a repeated destroy call do nothing. start and stop would then
      // throw a NullPointerException, so they can only be used before destroy.
      locationClient = null;
      locationOption = null;
    }
  }

  public void start() {
    locationClient.setLocationOption(locationOption);
    locationClient.startLocation();
  }

  public void stop() {
    locationClient.stopLocation();
  }
}
