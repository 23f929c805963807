/*
 * Shows a street view panorama at a point passed in as latitude and longitude. initView reads the
 * two doubles from the arguments, shifts them in place with convertCoordinates, then turns off
 * indoor guidance on the panorama from the layout and positions it at the shifted point.
 */
package com.eldero.android.product.component.traffic.lbsStreet;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.eldero.android.complat.base.BaseFragment;
import com.eldero.android.product.R;
import com.eldero.android.product.common.CoordinateConverter2;
import com.tencent.tencentmap.streetviewsdk.StreetViewPanorama;
import com.tencent.tencentmap.streetviewsdk.StreetViewPanoramaView;

public class LBSStreetFragment extends BaseFragment{

    public LBSStreetFragment() {
        // Required empty public constructor
    }

    @BindView(R.id.street_view)
    StreetViewPanoramaView mPanoramaView;

    /**
     * These hold the argument values and are overwritten in place by convertCoordinates.
     */
    double latitude;
    double longitude;
    public static final String LATITUDE = "LATITUDE";
    public static final String LONGITUDE = "LONGITUDE";
    /**
     * 实例化，外部界面传入值
     *
     * @param latitude  要定位的点的纬度
     * @param longitude 要定位的点的经度
     */
    public static LBSStreetFragment newInstance(double latitude, double longitude) {
        Bundle args = new Bundle();
        args.putDouble(LATITUDE, latitude);
        args.putDouble(LONGITUDE, longitude);
        LBSStreetFragment fragment = new LBSStreetFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView(View rootView) {
        Bundle arguments = getArguments();
        if (arguments != null){
            latitude = arguments.getDouble(LATITUDE, 0);
            longitude = arguments.getDouble(LONGITUDE, 0);
        }
        // This must run after the arguments are read and before setPosition; calling it a second
        // time would shift the point again.
        convertCoordinates();
        //获取 StreetViewPanorama 实例
        StreetViewPanorama mPanorama = mPanoramaView.getStreetViewPanorama();
        //是否显示导航箭头
        mPanorama.setIndoorGuidanceEnabled(false);
        //设置街景点的位置。
        mPanorama.setPosition(latitude, longitude);
    }
    // 对经纬度做坐标系偏移转换
    public void convertCoordinates() {
        // Subtracts fixed offsets, corrects radius and angle with small sine and cosine terms
        // scaled by CoordinateConverter2.x_pi, and converts back; z and theta are computed before
        // either field is overwritten. With input (0,0), the result is close to longitude -0.0065
        // and latitude -0.006, because the corrections are at most 0.00002 and 0.000003.
        double x = longitude - 0.0065;
        double y = latitude - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * CoordinateConverter2.x_pi);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * CoordinateConverter2.x_pi);
        longitude = z * Math.cos(theta);
        latitude = z * Math.sin(theta);
    }

    @Override
    public void setPresenter() {

    }

    @Override
    protected int getContentViewId() {
        return R.layout.lbs_street_main;
    }

    @Override
    public void toastMessage(String msg) {

    }

    @Override
    public void showEmptyView() {

    }
}
