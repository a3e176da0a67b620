/*
 * Shows a target place on a Baidu map along with the user's own position, then hands off to route
 * directions between them. onCreate reads the target from the extras written by startNavigation,
 * draws it as a text marker and centres the map on it. It also starts a location client that
 * reports through MyLocationListenner every second. The listener stores the user's coordinates,
 * which onClick requires before navigation, and stops the client once a valid fix arrives.
 * methodOptionableNavi tries the Baidu map app, then a browser page, then the SDK navigation in
 * startNavi and startWebNavi.
 */
package com.valvalio.tcm.user.common.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.valvalio.hffw.common.ui.widget.Topbar;
import com.valvalio.hffw.utils.DialogUtil;
import com.valvalio.hffw.utils.ToastUtil;
import com.valvalio.tcm.user.MyApplication;
import com.valvalio.tcm.user.R;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.navi.BaiduMapAppNotSupportNaviException;
import com.baidu.mapapi.navi.BaiduMapNavigation;
import com.baidu.mapapi.navi.NaviPara;

import java.net.URISyntaxException;

/**
 * 查看地图界面 参数： aimAddressName，目标地址名称 aimLatitude，目标纬度 aimLongitude，目标经度
 */
public class LocationActivity extends Activity implements View.OnClickListener {
    private BaiduMap mBaiduMap;
    private MapView mMapView;
    /**
     * Registered with mLocClient in onCreate. It is an inner class so it can write myLatitude and
     * myLongitude and reach the map.
     */
    public MyLocationListenner myListener = new MyLocationListenner();
    LocationClient mLocClient;
    private String myCity;
    private Button navigationBtn;
    private String aimAddressName;
    private double aimLatitude;
    private double aimLongitude;
    private Topbar topbar;
    /**
     * -1 means no fix yet. Being below Double.MIN_VALUE, it makes onClick refuse navigation until
     * the listener stores real values.
     */
    private double myLatitude = -1;
    private double myLongitude = -1;
    private DialogUtil.WaitDialog waitDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        MyApplication.getInstance().onActivityCreate(this);
        setContentView(R.layout.common_activity_location);
        waitDialog = DialogUtil.createWaitDialog(this);
        super.onCreate(savedInstanceState);
        aimLatitude = getIntent().getDoubleExtra("aimLatitude", -1);
        aimLongitude = getIntent().getDoubleExtra("aimLongitude", -1);
        aimAddressName = getIntent().getStringExtra("aimAddressName");
        // Negative target values, including the -1 default for a missing extra, only raise a
        // toast. The screen still opens and places the marker.
        if (aimLatitude < 0 || aimLongitude < 0) {
            ToastUtil.shortToast(getApplicationContext(), "目标地址不正确");
        }
        topbar = (Topbar) findViewById(R.id.topbar);
        // 设置topbar中心标题
        topbar.setTitle(aimAddressName + "的位置");
        mMapView = (MapView) findViewById(R.id.bmapView);
        mMapView.showZoomControls(true);
        mBaiduMap = mMapView.getMap();
        // Zoom 15 is set first; the later camera move to the marker only changes the centre.
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(15));
        // 开启定位图层
        mBaiduMap.setMyLocationEnabled(true);
        // 提示
        waitDialog.show();
        Toast.makeText(this, "正在定位，请稍候...", Toast.LENGTH_SHORT).show();
        // 定位初始化
        mLocClient = new LocationClient(this);
        mLocClient.registerLocationListener(myListener);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);// 设置是否使用gps
        option.setCoorType("bd09ll"); // 设置返回的定位结果坐标系
        // Reports arrive every 1000 ms until the listener stops the client.
        option.setScanSpan(1000);// 设置发起定位请求的间隔
        mLocClient.setLocOption(option);
        mLocClient.start();

        // 显示目标地址的Marker
        LatLng ll = new LatLng(aimLatitude, aimLongitude);

        // 采用view markerIcon
        View markerView = View.inflate(this, R.layout.common_marker, null);
        TextView textView = (TextView) markerView.findViewById(R.id.text);
        textView.setText(aimAddressName);
        // The marker icon is rendered from the inflated layout, so it shows the target name as
        // text.
        OverlayOptions oo = new MarkerOptions().position(ll).title(aimAddressName).icon(BitmapDescriptorFactory.fromView(markerView));

        mBaiduMap.addOverlay(oo);
        MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll);
        mBaiduMap.animateMapStatus(u);

        navigationBtn = (Button) findViewById(R.id.btn_navigation);
        navigationBtn.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.btn_navigation:
            // Checks run in order: first a valid target, then an own fix. Only then does
            // navigation start, from 我的位置 to the target name.
            if (aimLatitude < 0 || aimLongitude < 0) {
                ToastUtil.shortToast(getApplicationContext(), "目标地址不正确");
            } else if (myLatitude <= Double.MIN_VALUE || myLongitude <= Double.MIN_VALUE) {
                ToastUtil.shortToast(getApplicationContext(), "正在定位中，请稍后再试");
            } else {
                methodOptionableNavi("我的位置", myLatitude, myLongitude, aimAddressName, aimLatitude, aimLongitude);
            }
            break;
        default:
            break;
        }
    }

    /**
     * Entry point for other screens. It packs the target into the three extras that onCreate reads
     * back.
     */
    public static void startNavigation(Context context, double aimLatitude, double aimLongitude, String aimAddressName) {
        Intent i = new Intent(context, LocationActivity.class);
        i.putExtra("aimLatitude", aimLatitude);
        i.putExtra("aimLongitude", aimLongitude);
        i.putExtra("aimAddressName", aimAddressName);
        context.startActivity(i);
    }

    private void methodOptionableNavi(String startAddress, double startLatitude, double startLongitude, String endAddress, double endLatitude, double endLongitude) {
        Intent i;
        try {
            // Builds an intent URI aimed at the Baidu map app package, asking for transit
            // directions between the two coordinate pairs with their names.
            String url = "intent://map/direction?origin=latlng:" + startLatitude + "," + startLongitude + "|name:" + startAddress + "&destination=latlng:" + endLatitude + ","
                    + endLongitude + "|name:" + endAddress + "&mode=transit&src=ExampleCorp|ExampleApp#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end";
            i = Intent.getIntent(url);
            startActivity(i);
        } catch (ActivityNotFoundException e) {
            // 未安装百度地图app咋们就用web版本了
            String url = "http://api.map.baidu.com/direction?origin=latlng:" + startLatitude + "," + startLongitude + "|name:" + startAddress + "&destination=latlng:" + endLatitude
                    + "," + endLongitude + "|name:" + endAddress + "&mode=transit&region=北京&output=html&src=ExampleCorp|ExampleApp";
            // When no installed app handles that intent, the same transit request opens as a web
            // page through a VIEW intent.
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            Uri content_url = Uri.parse(url);
            intent.setData(content_url);
            startActivity(intent);
        } catch (URISyntaxException e) {
            // If the URI fails to parse, SDK navigation is used instead.
            startNavi(startAddress, startLatitude, startLongitude, endAddress, endLatitude, endLongitude);
        }

    }

    private void startNavi(String startAddress, double startLatitude, double startLongitude, String endAddress, double endLatitude, double endLongitude) {
        LatLng pt1 = new LatLng(startLatitude, startLongitude);
        LatLng pt2 = new LatLng(endLatitude, endLongitude);
        // 构建 导航参数
        NaviPara para = new NaviPara();
        para.startPoint = pt1;
        para.startName = startAddress;
        para.endPoint = pt2;
        para.endName = endAddress;

        try {
            // Navigates through the map app via the SDK. If the installed app cannot navigate,
            // startWebNavi opens the web version.
            BaiduMapNavigation.openBaiduMapNavi(para, this);
        } catch (BaiduMapAppNotSupportNaviException e) {
            startWebNavi(startAddress, startLatitude, startLongitude, endAddress, endLatitude, endLongitude);
        }
    }

    private void startWebNavi(String startAddress, double startLatitude, double startLongitude, String endAddress, double endLatitude, double endLongitude) {
        LatLng pt1 = new LatLng(startLatitude, startLongitude);
        LatLng pt2 = new LatLng(endLatitude, endLongitude);
        // 构建 导航参数
        NaviPara para = new NaviPara();
        para.startPoint = pt1;
        // Only the two points are passed here; the start and end names are left out.
        para.endPoint = pt2;

        BaiduMapNavigation.openWebBaiduMapNavi(para, this);
    }

    /**
     * 定位SDK监听函数
     */
    public class MyLocationListenner implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // The dialog is hidden on every report, so a failed report also releases it.
            waitDialog.hide();
            // mMapView is null after onDestroy, so a report that arrives late is dropped here.
            if (location == null || mMapView == null) {
                ToastUtil.shortToast(getApplicationContext(), "定位失败，请退出重试");
                return;
            }
            myLatitude = location.getLatitude();
            myLongitude = location.getLongitude();
            System.out.println("myLatitude:" + myLatitude + ";myLongitude:" + myLongitude);
            // The accuracy radius of the fix sizes the own-position circle on the location layer.
            MyLocationData locData = new MyLocationData.Builder().accuracy(location.getRadius())
                    .latitude(myLatitude).longitude(myLongitude).build();
            mBaiduMap.setMyLocationData(locData);

            // Repeated updates stop only once a fix arrives (a failed report gives 4.9E-324). Until
            // then the client keeps polling.
            if (myLatitude > Double.MIN_VALUE && myLongitude > Double.MIN_VALUE)
                mLocClient.stop();
        }

        public void onReceivePoi(BDLocation poiLocation) {
        }
    }

    @Override
    protected void onResume() {
        // The map view follows the activity lifecycle, as the map SDK requires.
        mMapView.onResume();
        MyApplication.getInstance().onActivityResume(this);
        super.onResume();
    }

    @Override
    protected void onPause() {
        mMapView.onPause();
        MyApplication.getInstance().onActivityPause(this);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // 退出时销毁定位
        try {
            // Stops location updates before the map is torn down. Setting mMapView to null makes
            // the listener ignore any report still delivered. Any exception here is only printed,
            // so the application hook and super.onDestroy still run.
            mLocClient.stop();
            // 关闭定位图层
            mBaiduMap.setMyLocationEnabled(false);
            mMapView.onDestroy();
            mMapView = null;
            waitDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
        MyApplication.getInstance().onActivityDestroy(this);
        super.onDestroy();
    }
}
