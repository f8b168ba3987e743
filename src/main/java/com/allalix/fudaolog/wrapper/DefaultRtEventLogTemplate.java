/*
 * Supplies per-event fields to RtLogWrapper: a corrected timestamp and the current network type
 * read through the given Context.
 */
package com.allalix.fudaolog.wrapper;

import android.content.Context;

import com.allalix.commonlog.utils.NetWorkStateUtils;
import com.allalix.fudaolog.helper.CorrectTimeHelper;

public class DefaultRtEventLogTemplate implements RtEventLogTemplate {
    private Context context;

    public DefaultRtEventLogTemplate(Context context) {
        this.context = context;
    }

    @Override
    public String getTimestamp() {
        // Adds the offset from CorrectTimeHelper to device time, so 1000 ms with an offset of 250
        // gives "1250".
        return String.valueOf(System.currentTimeMillis() + CorrectTimeHelper.INSTANCE.getTimeOffset());
    }

    @Override
    public String getNetworkType() {
        return NetWorkStateUtils.getNetworkType(context);
    }
}
