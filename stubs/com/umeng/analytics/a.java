// Stand-in for the Umeng analytics config class reached by its short name com.umeng.analytics.a
// (log switch); it keeps no state and sends nothing.
package com.umeng.analytics;

public class a {

    public static void a(boolean enabled) {
    }
}
