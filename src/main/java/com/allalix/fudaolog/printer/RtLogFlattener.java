/*
 * Turns one log call into a single line of text through the shared RtLogWrapper. A collector tag
 * equal to BASE_PREFIX yields the base-info line; any other tag yields an event line built from
 * msg. A null tag throws here.
 */
package com.allalix.fudaolog.printer;

import com.elvishew.xlog.flattener.Flattener;
import com.allalix.fudaolog.wrapper.RtLogWrapper;

import static com.allalix.fudaolog.wrapper.RtLogWrapper.BASE_PREFIX;
import static com.allalix.fudaolog.wrapper.RtLogWrapper.LOG_PREFIX;

public class RtLogFlattener implements Flattener {
    private RtLogWrapper wrapper;

    public RtLogFlattener(RtLogWrapper wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public CharSequence flatten(int level, String collectorTag, String msg) {
        if (collectorTag.equals(BASE_PREFIX)) {
            return BASE_PREFIX + wrapper.buildBaseInfo();
        }
        return LOG_PREFIX + wrapper.buildEventInfo(msg);
    }
}
