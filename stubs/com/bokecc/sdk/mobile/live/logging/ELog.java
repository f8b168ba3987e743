// Stand-in for the CC live-video SDK logger (com.bokecc.sdk.mobile.live.logging.ELog): writes to
// the Android log.
package com.bokecc.sdk.mobile.live.logging;

import android.util.Log;

public class ELog {

    public static void d(Class<?> source, String message) {
        Log.d(source.getSimpleName(), message);
    }
}
