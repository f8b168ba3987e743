// Stand-in for the Umeng analytics SDK class that some callers reach by its short name
// com.umeng.analytics.c (event, launch and debug calls); nothing is recorded or sent.
package com.umeng.analytics;

import android.content.Context;

public class c {

    /** Event with an id, as MobclickAgent.onEvent. */
    public static void b(Context context, String eventId) {
        MobclickAgent.onEvent(context, eventId);
    }

    /** Debug-mode switch. */
    public static void f(boolean debug) {
    }

    /** Launch report, called once per app start. */
    public static void d(Context context) {
    }
}
