/*
 * Event-field source backed by live device state: the clock gives the timestamp, the given
 * LocationHandler gives coordinates, NetWorkStateUtils gives the network type and the system
 * TelephonyManager gives the operator name. Each value is read fresh on every call.
 */
package com.allalix.bosslog.wrapper;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.allalix.bosslog.location.LocationHandler;
import com.allalix.commonlog.utils.NetWorkStateUtils;

public class DefaultBossEventLogTemplate implements BossEventLogTemplate {
    private LocationHandler locationHandler;
    private TelephonyManager telephonyManager;
    private Context context;

    public DefaultBossEventLogTemplate(Context context, LocationHandler locationHandler){
        this.context = context;
        // The telephony service is looked up once here. The context and locationHandler must be
        // non-null, because both are used later.
        telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        this.locationHandler = locationHandler;
    }

    @Override
    public String getTimestamp() {
        // Epoch milliseconds as a decimal string.
        return String.valueOf(System.currentTimeMillis());
    }

    @Override
    public String getLatitude() {
        return locationHandler.getLongitude();
    }

    @Override
    public String getLongitude() {
        return locationHandler.getLatitude();
    }

    @Override
    public String getNetworkType() {
        return NetWorkStateUtils.getNetworkType(context);
    }

    @Override
    public String getOperatorName() {
        return telephonyManager.getNetworkOperatorName();
    }
}
