/*
 * Keeps one static Baidu LocationClient that, once init() starts it, reports fixes to
 * trackListener at a 600000 ms scan span. trackListener hands each fix to the callers queued by
 * requestLocation and then empties that queue. A non-null fix becomes the in-memory latest
 * location and is also saved as JSON under the "location_cache" preference. getLocation reads
 * memory first, then that cached JSON, and otherwise builds a placeholder at latitude and
 * longitude -1. init() must run before requestLocation, since only init() assigns locationClient.
 */
package com.valvalio.hffw.utils.location;

import com.valvalio.tcm.user.MyApplication;
import com.alibaba.fastjson.JSON;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 定位相关工具
 */
public class LocationUtil {

    /**
     * 定位跟踪的最小时间
     */
    private static final int TRACKING_SPAN = 10 * 60 * 1000;

    /**
     * 定位客户端
     */
    private static LocationClient locationClient;

    /**
     * 最新一次定位获取到的位置对象
     */
    private static BDLocation location;

    /**
     * 位置监听器
     */
    private static List<LocationListener> listeners = Collections
            .synchronizedList(new ArrayList<LocationListener>());

    /**
     * 定位获取回调监听器
     */
    private static BDLocationListener trackListener = new BDLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation location) {
            if (listeners != null) {
                for (LocationListener listener : listeners) {
                    if (listener != null) {
                        listener.onReceiveLocation(location);
                    }
                }
                // Clearing after delivery makes each queued listener one-shot: it receives only
                // the next fix, whether that fix came from a request or from a periodic update.
                listeners.clear();
            }
            // A null fix is still passed to the listeners above but never replaces the stored
            // location or the cache.
            if (location != null) {
                LocationUtil.location = location;
                MyApplication.setPreference("location_cache",
                        JSON.toJSONString(location));
            }
        }
    };

    /**
     * 定位获取回调接口
     */
    public interface LocationListener {
        void onReceiveLocation(BDLocation location);
    }

    /**
     * 是否处于定位中
     */
    private static boolean isTracking = false;

    /**
     * 初始化定位客户端
     */
    public static void init() {
        // The isTracking guard means repeated init() calls create and start only one client.
        if (!isTracking) {
            // 实例化LocationClient类
            locationClient = new LocationClient(MyApplication.getInstance());
            // 注册监听函数
            locationClient.registerLocationListener(trackListener);

            LocationClientOption option = new LocationClientOption();
            option.setCoorType("bd09ll");
            // 10 * 60 * 1000 = 600000 ms between periodic fixes.
            option.setScanSpan(TRACKING_SPAN);
            locationClient.setLocOption(option);

            // 开启定位请求
            locationClient.start();

            // 标示正在定位中
            isTracking = true;
        }
    }

    /**
     * 获取最新一次定位获取的位置信息，没有时返回经纬度为-1的位置
     */
    public static BDLocation getLocation() {
        if (LocationUtil.location != null) {
            return LocationUtil.location;
        }
        String sLocationCache = MyApplication
                .getPreference("location_cache");
        if (sLocationCache != null) {
            try {
                // A parse failure is only printed, and the method falls through to the -1
                // placeholder.
                LocationUtil.location = JSON.parseObject(sLocationCache, BDLocation.class);
                return LocationUtil.location;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The placeholder is not stored, so later calls try memory and the cache again; callers
        // can test for -1 to detect that no fix exists.
        BDLocation location = new BDLocation();
        location.setLatitude(-1);
        location.setLongitude(-1);
        return location;
    }

    /**
     * 请求定位
     */
    public static void requestLocation(LocationListener locationListener) {
        // The listener is queued before the request so that the callback finds it when the fix
        // arrives.
        listeners.add(locationListener);
        locationClient.requestLocation();
    }

}
