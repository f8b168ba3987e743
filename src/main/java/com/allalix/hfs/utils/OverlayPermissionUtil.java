package com.allalix.hfs.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

/**
 * The permission to draw over other apps (the eye-protection filter needs it from Android 6 on).
 */
public final class OverlayPermissionUtil {

    private OverlayPermissionUtil() {
    }

    public static boolean hasOverlayPermission(Context context) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context);
    }

    public static boolean hasPermission(Context context) {
        return hasOverlayPermission(context);
    }

    public static boolean hasPermissions(Context context) {
        return hasOverlayPermission(context);
    }

    /**
     * Opens the system screen where the user grants it to this app.
     */
    public static void requestPermission(Context context) {
        if (hasOverlayPermission(context)) {
            return;
        }
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + context.getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
