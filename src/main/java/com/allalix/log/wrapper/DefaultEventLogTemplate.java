/*
 * Supplies event-log fields from the device: the current time in milliseconds as text, the network
 * type from NetWorkStateUtils and the carrier name from TelephonyManager. Channel and device id
 * are fixed at "0".
 */
package com.allalix.log.wrapper;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.allalix.log.NetWorkStateUtils;

public class DefaultEventLogTemplate implements EventLogTemplate {

    private Context context;
    private TelephonyManager telephonyManager;

    public DefaultEventLogTemplate(Context context) {
        this.context = context;
        // The telephony service is looked up once here and reused on every getOperatorName call.
        telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    @Override
    public String getTimestamp() {
        return String.valueOf(System.currentTimeMillis());
    }

    @Override
    public String getNetworkType() {
        return NetWorkStateUtils.getNetworkType(context);
    }

    @Override
    public String getOperatorName() {
        return telephonyManager.getNetworkOperatorName();
    }

    @Override
    public String getChannel() {
        return "0";
    }

    @Override
    public String getDeviceId() {
        return "0";
    }
}
