/*
 * Wraps one Baidu LocationClient together with a fixed default option set. The constructor builds
 * the client and the defaults, and callers then register a listener, apply an option and start the
 * client, in the order LocationHandler uses. setOption stops a running client before applying the
 * new option, so startClient has to follow it. Start and stop check isStarted under a per-instance
 * lock, so repeated calls do nothing.
 */
package com.allalix.bosslog.location;

import android.content.Context;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

public class LocationService {

    /**
     * Per-instance lock; because client is still null in a new object, the constructor's null
     * check always builds a client.
     */
    private final Object lock = new Object();

    private LocationClient client = null;
    private LocationClientOption defaultOption;
    private LocationClientOption option;

    LocationService(Context context) {
        synchronized (lock) {
            if (client == null) {
                client = new LocationClient(context);
                defaultOption = new LocationClientOption();
                defaultOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//可选，设置定位模式为高精度
                defaultOption.setCoorType("bd09ll");//可选，设置返回经纬度坐标类型
                // Repeats a request every 3000 ms, so listeners get a stream of callbacks until
                // the client is stopped.
                defaultOption.setScanSpan(3000);//可选，设置发起定位请求的间隔，int类型，单位ms
                defaultOption.setIsNeedAddress(true);//可选，设置是否需要地址信息
                defaultOption.setIsNeedLocationDescribe(true);//可选，设置是否需要地址描述
                defaultOption.setNeedDeviceDirect(false);//可选，设置是否需要设备方向结果
                defaultOption.setLocationNotify(false);//可选，设置是否当GPS有效时按照1S/1次频率输出GPS结果
                defaultOption.setIgnoreKillProcess(true);//可选，设置stop的时候不杀死定位进程
                defaultOption.setIsNeedLocationDescribe(true);//可选，设置是否需要位置语义化结果，可以在BDLocation.getLocationDescribe里得到
                defaultOption.setIsNeedLocationPoiList(true);//可选，设置是否需要POI结果，可以在BDLocation.getPoiList里得到
                defaultOption.SetIgnoreCacheException(false);//可选，设置是否忽略缓存异常
                defaultOption.setIsNeedAltitude(false);//可选，设置定位时是否需要海拔信息
                // Applied right away so the client can start without setOption, although getOption
                // stays null until setOption is called.
                client.setLocOption(defaultOption);
            }
        }
    }

    /**
     * 注册位置监听器
     *
     * @param listener 位置监听器
     * @see #unregisterListener(BDAbstractLocationListener)
     */
    void registerListener(BDAbstractLocationListener listener) {
        // A null listener is ignored without error; the same holds for unregisterListener.
        if (listener != null) {
            client.registerLocationListener(listener);
        }
    }

    /**
     * 注销位置监听器
     *
     * @param listener 位置监听器
     * @see #registerListener(BDAbstractLocationListener)
     */
    void unregisterListener(BDAbstractLocationListener listener) {
        if (listener != null) {
            client.unRegisterLocationListener(listener);
        }
    }

    /**
     * 设置定位SDK的定位参数，若定位已启动则先停止
     * 建议参照{@link LocationClientOption}中的详细描述进行设置
     */
    void setOption(LocationClientOption option) {
        if (option != null) {
            // Stops a started client so the new option takes effect; the caller must call
            // startClient again afterwards.
            if (client.isStarted()) {
                client.stop();
            }
            // Stored so that getOption reports the option last applied through this method.
            this.option = option;
            client.setLocOption(option);
        }
    }

    /**
     * 获取当前 LocationClient 的参数
     */
    public LocationClientOption getOption() {
        // Returns null until setOption has been called, since the constructor sets only
        // defaultOption.
        return option;
    }

    /**
     * 获取默认的定位参数
     */
    LocationClientOption getDefaultOption() {
        // Returns the same object each time, so changes a caller makes to it change the defaults
        // for later setOption calls.
        return defaultOption;
    }

    /**
     * 开启更新位置
     * 该方法调用之前，请确认定位参数是否已经设置完成，建议在调用前先使用 {@link #getOption}检查定位参数是否符合预期，如果不正确推荐使用
     * {@link #setOption(LocationClientOption)}重新设置定位参数，最后再调用此方法
     */
    public void startClient() {
        synchronized (lock) {
            // Starts only a stopped client, so a second call while running does not restart it.
            if (client != null && !client.isStarted()) {
                client.start();
            }
        }
    }

    /**
     * 停止更新位置
     */
    public void stopClient() {
        synchronized (lock) {
            // Stops only a started client, so calling this twice or before start does nothing.
            if (client != null && client.isStarted()) {
                client.stop();
            }
        }
    }

    /**
     * 查询是否开启 wifi 热点
     *
     * @return 热点查询结果
     */
    public boolean queryHotSpotState() {
        return client.requestHotSpotState();
    }

}
