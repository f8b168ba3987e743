/*
 * Supplies latitude and longitude from the aggregator SDK's current location, reading it afresh
 * for each coordinate and returning 0 when no location is available.
 */
package cn.jiguang.jgssp.adapter.toutiao.helper;

import android.location.Location;

import cn.jiguang.jgssp.ADJgSdk;

import com.bytedance.sdk.openadsdk.LocationProvider;

class AdLocationProvider implements LocationProvider {


    final AdCustomController controller;

    AdLocationProvider(AdCustomController controller) {
        this.controller = controller;
    }

    @Override
    public double getLatitude() {
        // Each coordinate comes from its own getLocation call, so the two values can come from
        // different fixes if the location changes between calls.
        Location location = ADJgSdk.getInstance().getLocation();
        return location != null ? location.getLatitude() : 0;
    }

    @Override
    public double getLongitude() {
        Location location = ADJgSdk.getInstance().getLocation();
        return location != null ? location.getLongitude() : 0;
    }
}
