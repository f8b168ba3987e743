// Stand-in for the Umeng analytics SDK class that some callers reach by its short name
// com.umeng.analytics.c (launch and debug calls); nothing is recorded or sent.
package com.umeng.analytics;

import android.content.Context;

public class c {

    /** Debug-mode switch. */
    public static void f(boolean debug) {
    }

    /** Launch report, called once per app start. */
    public static void d(Context context) {
    }
}
