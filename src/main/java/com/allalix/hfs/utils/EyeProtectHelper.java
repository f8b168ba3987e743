/*
 * A single instance keeps one filter view over every screen: init stores the application context
 * and window manager, enable adds the filter as a full-screen overlay window, and disable removes
 * it. The showing flag keeps the view from being added twice or removed when absent. Calling
 * enable before init, or without overlay permission, does nothing.
 */
package com.allalix.hfs.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;

/**
 * Eye protection: a warm translucent filter over the whole screen while the app is in front and
 * the user turned it on (see ActivityLifecycleCallbacksImpl). Needs the overlay permission.
 */
public final class EyeProtectHelper {

    private static final int FILTER_COLOR = Color.argb(0x30, 0xFF, 0x99, 0x00);
    private static final EyeProtectHelper INSTANCE = new EyeProtectHelper();

    private Context context;
    private WindowManager windowManager;
    private View filter;
    private boolean showing = false;

    private EyeProtectHelper() {
    }

    public static EyeProtectHelper getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        // The application context is kept so the singleton holds no activity alive.
        this.context = context.getApplicationContext();
        windowManager = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);
    }

    public void enable() {
        if (showing || context == null || !OverlayPermissionUtil.hasOverlayPermission(context)) {
            return;
        }
        // The view is created once and added again on each later enable.
        if (filter == null) {
            filter = new View(context);
            filter.setBackgroundColor(FILTER_COLOR);
        }
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.format = PixelFormat.TRANSLUCENT;
        // Android 8 and later require TYPE_APPLICATION_OVERLAY for app overlays; older versions
        // take the system overlay type.
        params.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_SYSTEM_OVERLAY;
        // The window is not touchable and not focusable, so taps and key presses go to the app
        // beneath the filter.
        params.flags = WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        windowManager.addView(filter, params);
        showing = true;
    }

    public void disable() {
        if (!showing) {
            return;
        }
        windowManager.removeViewImmediate(filter);
        showing = false;
    }
}
