/*
 * Every public method passes its argument and a duration to one of two private toast overloads. A
 * resource id is first turned into text through the given context. The text overload then drops a
 * null context or empty text, moves the call to the main looper when needed, and shows the toast.
 * Only the two showLong methods pass Toast.LENGTH_LONG; all the other names pass
 * Toast.LENGTH_SHORT and differ only in name.
 */
package com.allalix.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Short toasts of a text or a string resource (long ones with showLong). Empty texts and missing
 * contexts show nothing. The method names are the several the screens use for the same toast. A toast
 * asked for off the main thread (inside a request's chain) is shown on the main thread.
 */
public final class ToastUtils {

    /**
     * Only static methods; the private constructor keeps the class from being instantiated.
     */
    private ToastUtils() {
    }

    private static void toast(Context context, CharSequence text, int duration) {
        if (context == null || TextUtils.isEmpty(text)) {
            return;
        }
        // Looper.myLooper() is null on a thread without a looper, and null also differs from the
        // main looper, so such calls are posted too. The posted call re-enters this method on the
        // main thread, runs the same checks again, and then reaches the show below.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(() -> toast(context, text, duration));
            return;
        }
        // The toast gets the application context rather than the caller's context, so it never
        // holds on to an activity passed in.
        Toast.makeText(context.getApplicationContext(), text, duration).show();
    }

    private static void toast(Context context, int resId, int duration) {
        if (context == null) {
            return;
        }
        // The null check above must come first because getText is called on the context. The
        // resolved text then goes through the same empty check, so a resource holding an empty
        // string shows nothing.
        toast(context, context.getText(resId), duration);
    }

    /**
     * showToast, show, showText, showShort, showMessage, showTip, showError and showSuccess all
     * reach the same short toast.
     */
    public static void showToast(Context context, CharSequence text) {
        toast(context, text, Toast.LENGTH_SHORT);
    }

    public static void showToast(Context context, int resId) {
        toast(context, resId, Toast.LENGTH_SHORT);
    }

    public static void show(Context context, CharSequence text) {
        toast(context, text, Toast.LENGTH_SHORT);
    }

    public static void show(Context context, int resId) {
        toast(context, resId, Toast.LENGTH_SHORT);
    }

    public static void showText(Context context, CharSequence text) {
        toast(context, text, Toast.LENGTH_SHORT);
    }

    public static void showText(Context context, int resId) {
        toast(context, resId, Toast.LENGTH_SHORT);
    }

    public static void showShort(Context context, CharSequence text) {
        toast(context, text, Toast.LENGTH_SHORT);
    }

    public static void showShort(Context context, int resId) {
        toast(context, resId, Toast.LENGTH_SHORT);
    }

    public static void showMessage(Context context, CharSequence text) {
        toast(context, text, Toast.LENGTH_SHORT);
    }

    public static void showMessage(Context context, int resId) {
        toast(context, resId, Toast.LENGTH_SHORT);
    }

    public static void showTip(Context context, CharSequence text) {
        toast(context, text, Toast.LENGTH_SHORT);
    }

    public static void showTip(Context context, int resId) {
        toast(context, resId, Toast.LENGTH_SHORT);
    }

    public static void showError(Context context, CharSequence text) {
        toast(context, text, Toast.LENGTH_SHORT);
    }

    public static void showError(Context context, int resId) {
        toast(context, resId, Toast.LENGTH_SHORT);
    }

    public static void showSuccess(Context context, CharSequence text) {
        toast(context, text, Toast.LENGTH_SHORT);
    }

    public static void showSuccess(Context context, int resId) {
        toast(context, resId, Toast.LENGTH_SHORT);
    }

    public static void showLong(Context context, CharSequence text) {
        toast(context, text, Toast.LENGTH_LONG);
    }

    public static void showLong(Context context, int resId) {
        toast(context, resId, Toast.LENGTH_LONG);
    }
}
