package com.allalix.hfs;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;

import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** A finger's tap on the middle of a view's part on the screen, as the window hands it to the view under it. */
public final class Finger {

    private Finger() {
    }

    public static void tap(Activity screen, View view) {
        tap(screen.getWindow(), view);
    }

    /** The same tap on a view of a dialog, which its own window receives. */
    public static void tap(Dialog dialog, View view) {
        tap(dialog.getWindow(), view);
    }

    private static void tap(Window screen, View view) {
        // the frames a device would have drawn: the screen is laid out
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        Rect shown = new Rect();
        if (!view.getGlobalVisibleRect(shown)) {
            throw new AssertionError("no part of " + (view.getId() == View.NO_ID ? view.toString()
                    : view.getResources().getResourceEntryName(view.getId())) + " is on the screen to tap");
        }
        View window = screen.getDecorView();
        long now = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, shown.exactCenterX(), shown.exactCenterY(), 0));
        window.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, shown.exactCenterX(), shown.exactCenterY(), 0));
        ShadowLooper.idleMainLooper();
    }
}
