package com.allalix.hfs.fudao.tools

import android.app.Activity
import android.os.Build
import android.support.annotation.ColorInt

/**
 * The status bar of the tutoring screens.
 */
object StatusBarUtils {

    /** Colours the activity's status bar (from Android 5; earlier systems keep theirs). */
    fun setStatusBarColor(activity: Activity, @ColorInt color: Int) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.window.statusBarColor = color
        }
    }
}
