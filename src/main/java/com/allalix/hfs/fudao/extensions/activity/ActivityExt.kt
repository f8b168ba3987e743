/*
 * Extension functions that change how an activity's window shows the system bars. One sets or
 * clears the translucent status-bar window flag; the other hides the status and navigation bars in
 * sticky immersive mode while content is laid out behind them. Both do nothing below KitKat.
 */
package com.allalix.hfs.fudao.extensions.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Build
import android.view.View
import android.view.Window
import android.view.WindowManager

@SuppressLint("InlinedApi")
fun Activity.translucentStatusBar(translucent: Boolean) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
        val window: Window = this.window
        val winParams: WindowManager.LayoutParams = window.attributes
        val bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
        if (translucent) {
            winParams.flags = winParams.flags or bits
        } else {
            // Clearing with the inverted mask leaves every other window flag as it was.
            winParams.flags = winParams.flags and bits.inv()
        }
        // The changed params must be assigned back to the window; this assignment is what applies
        // the flag.
        window.attributes = winParams
    }
}

fun Activity.immersionOn() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
        val window = window
        val decorView = window.decorView
        val uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                View.SYSTEM_UI_FLAG_FULLSCREEN or
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY

        // This replaces any earlier system UI flags on the decor view rather than adding to them.
        decorView.systemUiVisibility = uiOptions
    }

}
