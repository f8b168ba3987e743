package com.allalix.push;

import android.app.NotificationManager;
import android.content.Context;

import com.allalix.hfs.HfsApp;

/**
 * The app's side of push messages. The push service's SDK is an outside service that is not in
 * this build; what stays on the device is the notifications shown and the push state kept in the
 * "yx_push" preferences, which a sign-out takes away.
 */
public class YxPush {

    public static final YxPush instance = new YxPush();

    private static final String PREFS = "yx_push";

    private YxPush() {
    }

    /**
     * The signed-out user's push notifications are taken down.
     */
    public void logoutUser() {
        Context context = HfsApp.getInstance();
        if (context == null) {
            return;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.cancelAll();
        }
    }

    /**
     * Forgets the push state of the session (registration, tags, counts).
     */
    public void clearState() {
        Context context = HfsApp.getInstance();
        if (context == null) {
            return;
        }
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().clear().apply();
    }
}
