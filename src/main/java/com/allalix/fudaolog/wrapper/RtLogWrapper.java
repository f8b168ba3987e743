/*
 * Builds the text of the base-info line and the event lines from two templates and owns the
 * prefixes and separator shared with the printer, flattener and decoder. Empty values become "@",
 * so every field stays non-empty and the decoder finds each value at a fixed position.
 */
package com.allalix.fudaolog.wrapper;

import android.text.TextUtils;

import com.allalix.commonlog.template.BaseLogTemplate;

public class RtLogWrapper {
    public static final String LOG_PREFIX = "log:";
    public static final String BASE_PREFIX = "base:";
    /**
     * RtLogDecoder passes this to String.split as a regex, so it must stay free of regex
     * metacharacters.
     */
    public static final String SEPARATOR = "￥";
    private static final String EMPTY_VALUE = "@";

    private BaseLogTemplate baseTemplate;
    private RtEventLogTemplate eventTemplate;

    public RtLogWrapper(BaseLogTemplate baseTemplate, RtEventLogTemplate rtEventLogTemplate) {
        this.baseTemplate = baseTemplate;
        this.eventTemplate = rtEventLogTemplate;
    }

    public static String valueOrDefault(String value) {
        // Both null and "" map to "@".
        if (TextUtils.isEmpty(value)) {
            return EMPTY_VALUE;
        }
        return value;
    }

    /**
     * 构造格式为
     * <Account>￥<UserType>￥<UserId>￥<DeviceId>￥<OSName>￥<OSVersion>￥<DeviceModel>￥<AppId>￥<AppVersion>￥
     */
    public String buildBaseInfo() {
        if (baseTemplate == null) {
            // Without a template the written line is just "base:", which the decoder rejects for
            // having fewer than 9 fields.
            return "";
        }
        StringBuilder sb = new StringBuilder();
        sb.append(valueOrDefault(baseTemplate.getAccount())).append(SEPARATOR)
                .append(valueOrDefault(baseTemplate.getUserType())).append(SEPARATOR)
                .append(valueOrDefault(baseTemplate.getUserId())).append(SEPARATOR)
                .append(valueOrDefault(baseTemplate.getDeviceId())).append(SEPARATOR)
                .append(valueOrDefault(baseTemplate.getOsName())).append(SEPARATOR)
                .append(valueOrDefault(baseTemplate.getOsVersion())).append(SEPARATOR)
                .append(valueOrDefault(baseTemplate.getDeviceModel())).append(SEPARATOR)
                .append(valueOrDefault(baseTemplate.getAppId())).append(SEPARATOR)
                .append(valueOrDefault(baseTemplate.getAppVersion())).append(SEPARATOR);
        // Yields nine values each followed by SEPARATOR; the decoder's split drops the trailing
        // empty part.
        return sb.toString();
    }

    /**
     * 构造格式为
     * <Time>￥<Network>￥<Msg>
     */
    public String buildEventInfo(String msg) {
        if (eventTemplate == null) {
            // Without a template the event line is just "log:".
            return "";
        }
        StringBuilder sb = new StringBuilder();
        // Produces time, network and message in that order, with "@" standing in for any empty
        // one.
        sb.append(valueOrDefault(eventTemplate.getTimestamp())).append(SEPARATOR)
                .append(valueOrDefault(eventTemplate.getNetworkType())).append(SEPARATOR)
                .append(valueOrDefault(msg));
        return sb.toString();
    }
}
