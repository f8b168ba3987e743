// Stand-in for the Umeng analytics SDK (com.umeng.analytics.MobclickAgent): events and page
// timings are dropped, nothing leaves the device.
package com.umeng.analytics;

import android.content.Context;

import java.util.Map;

public class MobclickAgent {

    public static void onEvent(Context context, String eventId) {
    }

    public static void onEvent(Context context, String eventId, Map<String, String> params) {
    }

    public static void onEventValue(Context context, String eventId, Map<String, String> params, int value) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    /** Debug-mode switch of the SDK. */
    public static void e(boolean debug) {
    }

    /** Log switch of the SDK. */
    public static void a(boolean enabled) {
    }
}
