/*
 * Flattens device-level and per-event fields into '&'-separated strings, reading values from the
 * BaseLogTemplate and BossEventLogTemplate passed to the constructor. Null or empty values become
 * '@', so each field keeps its position. A null template gives an empty string rather than a row
 * of placeholders.
 */
package com.allalix.bosslog.wrapper;

import android.text.TextUtils;

import com.allalix.commonlog.template.BaseLogTemplate;

public class BossLogWrapper {
    public static final String basePrefix = "base:";
    public static final String eventPrefix = "event:";
    public static final String separator = "&";
    /**
     * Replaces null or empty values, so splitting a record on the separator always yields the same
     * number of fields.
     */
    private static final String emptyPlaceholder = "@";
    private BaseLogTemplate baseLogTemplate;
    private BossEventLogTemplate eventLogTemplate;

    public BossLogWrapper(BaseLogTemplate baseLogTemplate, BossEventLogTemplate eventLogTemplate) {
        this.baseLogTemplate = baseLogTemplate;
        this.eventLogTemplate = eventLogTemplate;
    }

    /**
     * Joins twelve base fields in a fixed order, each followed by the separator, so the result
     * ends with '&'. Example: appId "7" with every other field empty gives
     * 7&@&@&@&@&@&@&@&@&@&@&@&.
     */
    public String buildBaseLog() {
        if (baseLogTemplate == null)
            return "";
        return placeholderIfEmpty(baseLogTemplate.getAppId()) + separator + placeholderIfEmpty(baseLogTemplate.getLogName()) + separator + placeholderIfEmpty(baseLogTemplate.getDeviceId())
                + separator + placeholderIfEmpty(baseLogTemplate.getUserId()) + separator + placeholderIfEmpty(baseLogTemplate.getPlatform()) + separator
                + placeholderIfEmpty(baseLogTemplate.getOsVersion()) + separator + placeholderIfEmpty(baseLogTemplate.getAppVersion()) + separator + placeholderIfEmpty(baseLogTemplate.getChannel())
                + separator + placeholderIfEmpty(baseLogTemplate.getDeviceModel()) + separator + placeholderIfEmpty(baseLogTemplate.getDeviceBrand()) + separator
                + placeholderIfEmpty(baseLogTemplate.getScreenSize()) + separator + placeholderIfEmpty(baseLogTemplate.getPackageName()) + separator;
    }

    /**
     * Joins five event fields and then the caller's text, with no trailing separator. An empty
     * logText becomes '@' like any other field.
     */
    public String buildEventLog(String logText) {
        if (eventLogTemplate == null)
            return "";
        return placeholderIfEmpty(eventLogTemplate.getTimestamp()) + separator + placeholderIfEmpty(eventLogTemplate.getLatitude()) + separator
                + placeholderIfEmpty(eventLogTemplate.getLongitude()) + separator + placeholderIfEmpty(eventLogTemplate.getNetworkType()) + separator
                + placeholderIfEmpty(eventLogTemplate.getOperatorName()) + separator + placeholderIfEmpty(logText);
    }

    /**
     * TextUtils.isEmpty treats null and "" alike, so both return '@', while "wifi" comes back
     * unchanged.
     */
    public static String placeholderIfEmpty(String value) {
        if (TextUtils.isEmpty(value)) {
            return emptyPlaceholder;
        } else {
            return value;
        }
    }
}
