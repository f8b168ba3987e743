package com.allalix.log;

import com.allalix.bosslog.BossLog;

/**
 * Reports statistics events to the boss log: an event alone, or an event with its module, its
 * resource and a value ("@" when there is none; a number is the stay time).
 */
public final class LogUtils {

    private LogUtils() {
    }

    public static void report(String event, String module, String resource, String value) {
        BossLog.getInstance().log(event, module, resource, value);
    }

    public static void reportEvent(String event) {
        BossLog.getInstance().log(event);
    }
}
