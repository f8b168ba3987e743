/*
 * Builds one log line per event by joining the type, two supplements and the record id with a
 * fixed separator character, then passes the line to the inherited log method. Only the record id
 * goes through sanitize, which replaces that separator and newlines with spaces so the id cannot
 * add extra fields or lines.
 */
package com.allalix.fudaolog;

import com.allalix.commonlog.BaseLog;
import com.allalix.fudaolog.wrapper.RtLogWrapper;

class FudaoLogUtils extends BaseLog {

    public void logEvent(String logType, String recordId, String supplementStr1, String supplementStr2) {
        String packetStr = RtLogWrapper.valueOrDefault(logType)
                + "\uffe5"
                + RtLogWrapper.valueOrDefault(supplementStr1)
                + "\uffe5"
                + RtLogWrapper.valueOrDefault(supplementStr2)
                + "\uffe5"
                + RtLogWrapper.valueOrDefault(sanitize(recordId));
        log(packetStr);
    }

    private String sanitize(String original) {
        if (original.contains("\uffe5")) {
            original = original.replaceAll("\uffe5", " ");
        }
        if (original.contains("\n")) {
            original = original.replaceAll("\n", " ");
        }
        return original;
    }

    @Override
    public String getTag() {
        return "fd_do_not_be_evil";
    }

}
