/*
 * Context extension helpers that read package info, the device ID, manifest meta-data, screen,
 * audio, network and storage state, and parse JSON from assets through the shared Gson instance.
 * Each call queries the platform again and nothing is cached, so the helpers may be called in any
 * order.
 */
package com.allalix.hfs.fudao.extensions

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.Point
import android.media.AudioManager
import android.net.ConnectivityManager
import android.os.Build
import android.os.Environment
import android.provider.Settings
import android.view.WindowManager
import android.widget.Toast

import com.allalix.network.GsonHolder

/**
 * Both version helpers read this app's own PackageInfo, fetched with no extra flags.
 */
fun Context.versionCode(): Int = packageManager.getPackageInfo(packageName, 0).versionCode

fun Context.versionName(): String = packageManager.getPackageInfo(packageName, 0).versionName

@SuppressLint("HardwareIds")
fun Context.androidId(): String {
    return Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID)
}

@SuppressLint("HardwareIds")
fun Context.check(): String {
    return Settings.Secure.getString(
        contentResolver,
        Settings.Secure.ANDROID_ID
    )
}

/**
 * Returns null when the manifest has no meta-data bundle or the key is absent.
 */
fun Context.metaData(key: String): String? {
    return packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA)
        .metaData?.getString(key)
}

/**
 * Falls back to defaultValue both when the key is absent and when the bundle itself is null.
 */
fun Context.metaData(key: String, defaultValue: String = ""): String {
    return packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA)
        .metaData?.getString(key, defaultValue) ?: defaultValue
}

fun Context.isPortrait(): Boolean = resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT

fun Context.isConnected(): Boolean {
    val cm = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    // No active network gives false.
    val networkInfo = cm.activeNetworkInfo
    return networkInfo?.isConnectedOrConnecting ?: false
}

/**
 * 获取系统多媒体音量大小（百分比）
 */
fun Context.mediaVolumePercent(): Float {
    val audioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager
    val maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
    val volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
    // The result is a fraction from 0 to 1, not a percent: a volume of 7 out of a maximum of 15
    // gives about 0.467.
    return volume / maxVolume.toFloat()
}

fun Context.getScreenDensity(): Float =  resources.displayMetrics.density

fun Context.screenHeight(): Int = resources.displayMetrics.heightPixels

fun Context.screenWidth(): Int = resources.displayMetrics.widthPixels

fun Context.screenHeight2(): Int {
    val windowManager = getSystemService(Context.WINDOW_SERVICE) as WindowManager
    val display = windowManager.defaultDisplay
    val point = Point()
    // From API 17 the real size includes the system bars; older devices fall back to the
    // display-metrics height.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
        display.getRealSize(point)
    } else {
        point.y = screenHeight()
    }
    return point.y
}

@Suppress("DEPRECATION")
fun Context.screenWidth2(): Int {
    val windowManager = getSystemService(Context.WINDOW_SERVICE) as WindowManager
    val display = windowManager.defaultDisplay
    val point = Point()
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
        display.getRealSize(point)
    } else {
        // Uses the same fallback as screenHeight2, with the display-metrics width.
        point.x = screenWidth()
    }
    return point.x
}

fun Context.statusBarHeight(): Int {
    val resourceId =
        resources.getIdentifier("status_bar_height", "dimen", "android")
    return resources.getDimensionPixelSize(resourceId)
}

/**
 * 检测SD卡是否可用
 * @return 如果存在SD卡返回true否则返回false
 */
fun Context.checkSDCard(): Boolean {
    val sdStatus = Environment.getExternalStorageState()
    // Only MEDIA_MOUNTED counts as available; every other state shows a toast and returns false.
    when (sdStatus) {
        null -> {
            Toast.makeText(this, "未检测到SD卡", Toast.LENGTH_SHORT).show()
            return false
        }
        Environment.MEDIA_MOUNTED -> return true
        else -> {
            Toast.makeText(this, "请检查SD卡", Toast.LENGTH_SHORT).show()
            return false
        }
    }
}

fun <T> Context.parseJsonFromAssets(fileName: String, clazz: Class<T>): T {
    val sb = StringBuilder()
    resources.assets.open(fileName).use { s ->
        s.reader().buffered().useLines { lines -> lines.forEach { sb.append(it) } }
    }
    return GsonHolder.getGson().fromJson(sb.toString(), clazz)
}


fun Context.isIntentAvailable(intent: Intent): Boolean {
    // True when at least one activity resolves the intent.
    return packageManager.queryIntentActivities(intent, PackageManager.GET_ACTIVITIES).size > 0
}
