/*
 * Shows or hides a full-screen translucent overlay view through the WindowManager and remembers
 * the on/off choice in the eye_protect SharedPreferences. initOverlay must run first, to inflate
 * the view and fetch the WindowManager. showOverlay and hideOverlay then add or remove the view,
 * guarded by the protecting flag so a repeated call does nothing. toggleProjectMode flips the
 * saved choice and applies it, while applySavedMode re-applies the stored value.
 */
package com.allalix.fudao.util

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.PixelFormat
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.view.WindowManager.LayoutParams
import com.allalix.afd.widget.R

/**
 * The object keeps a View and a WindowManager in static fields, hence the lint suppression.
 */
@SuppressLint("StaticFieldLeak")
object EyeProtectHelper {

    private const val PREF_KEY_PROJECT_MODE = "KEY_EYE_PROJECT_MODE"
    /**
     * True while the overlay view is added to the window. setProtecting changes only the flag, not
     * the window, and showOverlay and hideOverlay rely on it to decide whether to act.
     */
    private var protecting = false
    fun setProtecting(value: Boolean) {
        EyeProtectHelper.protecting = value
    }

    fun isProtecting(): Boolean {
        return protecting
    }

    /**
     * Set by initOverlay; reading either field before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mEyesProtectView: View
    private lateinit var mWindow: WindowManager

    fun initOverlay(mContext: Context) {
        mEyesProtectView = LayoutInflater.from(mContext).inflate(R.layout.layout_eye_protect, null, false)
        mWindow = mContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    }

    fun isProjectModeOn(context: Context): Boolean {
        return context.getSharedPreferences("eye_protect",
                Context.MODE_PRIVATE).getBoolean(PREF_KEY_PROJECT_MODE, false)
    }

    fun setProjectMode(context: Context, enabled: Boolean) {
        context.getSharedPreferences("eye_protect",
                Context.MODE_PRIVATE).edit().putBoolean(PREF_KEY_PROJECT_MODE, enabled).apply()
    }

    private fun showOverlay() {
        if (protecting) {
            return
        }
        val params = WindowManager.LayoutParams()
        params.format = PixelFormat.TRANSLUCENT
        // From API 26, overlays added by an app use TYPE_APPLICATION_OVERLAY; older versions use
        // TYPE_SYSTEM_OVERLAY.
        if (Build.VERSION.SDK_INT >= 26) {
            params.type = LayoutParams.TYPE_APPLICATION_OVERLAY
        } else {
            params.type = LayoutParams.TYPE_SYSTEM_OVERLAY
        }
        // Not touchable and not focusable, so taps and key input pass through to whatever is
        // underneath.
        params.flags = LayoutParams.FLAG_FULLSCREEN or LayoutParams.FLAG_LAYOUT_IN_SCREEN or
                LayoutParams.FLAG_NOT_TOUCHABLE or LayoutParams.FLAG_NOT_FOCUSABLE
        params.width = WindowManager.LayoutParams.MATCH_PARENT
        params.height = WindowManager.LayoutParams.MATCH_PARENT
        // 添加protectView
        mWindow.addView(mEyesProtectView, params)
        protecting = true
    }

    fun hideOverlay() {
        if (!protecting) {
            return
        }
        mWindow.removeViewImmediate(mEyesProtectView)
        protecting = false
    }

    /**
     * 切换并应用
     * @return true 当前是投影模式，false 当前不是投影模式
     */
    fun toggleProjectMode(context: Context): Boolean {
        // Decides from the saved value, not from protecting. For example, a saved false shows the
        // overlay, stores true and returns true.
        val sharedPreferences = context.getSharedPreferences("eye_protect",
                Context.MODE_PRIVATE)
        val enabled = sharedPreferences.getBoolean(PREF_KEY_PROJECT_MODE, false)
        if (enabled) {
            hideOverlay()
            sharedPreferences.edit().putBoolean(PREF_KEY_PROJECT_MODE, false).apply()
        } else {
            showOverlay()
            sharedPreferences.edit().putBoolean(PREF_KEY_PROJECT_MODE, true).apply()
        }
        return !enabled
    }

    /**
     * 应用保存的投影模式状态
     */
    fun applySavedMode(context: Context) {
        if (context.getSharedPreferences("eye_protect", Context.MODE_PRIVATE).getBoolean(
                        PREF_KEY_PROJECT_MODE, false)) {
            showOverlay()
        } else {
            hideOverlay()
        }
    }


}
