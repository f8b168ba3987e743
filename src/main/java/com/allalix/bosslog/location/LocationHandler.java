/*
 * Fetches the device position through the Baidu location SDK at most once every three minutes and
 * keeps the latest longitude and latitude as strings. requestLocation checks permissions, creates
 * a LocationService on first use, then registers this object as listener, applies the default
 * option and starts the client. onReceiveLocation stores the first two fixes and, on the third
 * callback, unregisters itself and stops the client. The coordinates are static, so all instances
 * share them and the getters return whatever any instance stored last.
 */
package com.allalix.bosslog.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;

public class LocationHandler extends BDAbstractLocationListener {

    /**
     * 3 * 60 * 1000 = 180000 ms between accepted requests.
     */
    private static final long LOCATE_INTERVAL = 3 * 60 * 1000;//单位毫秒，间隔3分钟

    private LocationService locationService;

    private Context appContext;

    /**
     * Number of callbacks since the last start; reset to zero in requestLocation before the client
     * starts again.
     */
    private int receiveCount;

    private static String longitude = "";
    private static String latitude = "";

    /**
     * Starts at zero, so the first call always passes the throttle check, because the current time
     * minus 0 is far above 180000.
     */
    private long lastLocateTime;

    public LocationHandler(Context context) {
        appContext = context.getApplicationContext();
    }

    public void requestLocation() {
        // Returns only on API 23 and later when neither fine nor coarse permission is granted;
        // either one is enough to continue.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && ActivityCompat.checkSelfPermission(appContext, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(appContext, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        if (locationService == null) {
            locationService = new LocationService(appContext);
        }
        // The service is created before this check, so a throttled call still leaves it built but
        // does not restart the client.
        if (System.currentTimeMillis() - lastLocateTime < LOCATE_INTERVAL) {
            return;
        }
        lastLocateTime = System.currentTimeMillis();
        receiveCount = 0;
        locationService.registerListener(this);
        locationService.setOption(locationService.getDefaultOption());
        locationService.startClient();
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        // Callbacks 1 and 2 update the coordinates and callback 3 stops the client; with the
        // default 3000 ms scan span this is about six seconds of locating.
        receiveCount++;
        if (receiveCount < 3) {
            double lng = location.getLongitude();
            double lat = location.getLatitude();
            longitude = String.valueOf(lng);
            latitude = String.valueOf(lat);
        } else {
            locationService.unregisterListener(this);
            locationService.stopClient();
        }
    }

    public String getLongitude() {
        // String.valueOf writes magnitudes below 0.001 in scientific notation (for example
        // "1.0E-5"), and such values are returned as an empty string.
        return longitude.contains(("E-")) ? "" : longitude;
    }

    public String getLatitude() {
        return latitude.contains(("E-")) ? "" : latitude;
    }

    @Override
    public void onConnectHotSpotMessage(String s, int i) {

    }

}
