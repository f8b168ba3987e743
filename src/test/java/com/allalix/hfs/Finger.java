package com.allalix.hfs;

import android.app.Activity;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** A finger's tap on the middle of a view's part on the screen, as the window hands it to the view under it. */
public final class Finger {

    private Finger() {
    }

    public static void tap(Activity screen, View view) {
        // the frames a device would have drawn: the screen is laid out
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        Rect shown = new Rect();
        view.getGlobalVisibleRect(shown);
        View window = screen.getWindow().getDecorView();
        long now = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, shown.exactCenterX(), shown.exactCenterY(), 0));
        window.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, shown.exactCenterX(), shown.exactCenterY(), 0));
        ShadowLooper.idleMainLooper();
    }
}
