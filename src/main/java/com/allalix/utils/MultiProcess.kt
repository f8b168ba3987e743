/*
 * Checks whether the running process is the app's main process, or the process the manifest
 * assigns to a given Activity or Service. Each public check reads the declared process name from
 * PackageManager and compares it with the name that getProcessName finds. That name comes from
 * four sources tried in a fixed order, stopping at the first non-null result, and becomes an empty
 * string if all fail.
 */
package com.allalix.utils

import android.annotation.SuppressLint
import android.app.Activity
import android.app.ActivityManager
import android.app.Application
import android.app.Service
import android.content.ComponentName
import android.content.Context
import android.content.pm.ActivityInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.pm.ServiceInfo
import android.os.Build
import java.io.FileInputStream
import java.io.IOException

object MultiProcess {
    /**
     * 获取 Activity 的 ActivityInfo
     */
    private fun resolveActivityInfo(context: Context, activityClass: Class<out Activity>): ActivityInfo? {
        val pm = context.packageManager
        val routerComponent = ComponentName(context, activityClass)
        var activityInfo: ActivityInfo? = null
        try {
            // A component missing from the manifest throws NameNotFoundException, which leaves
            // this null, and callers then report false.
            activityInfo = pm.getActivityInfo(routerComponent, 0)
        } catch (e: PackageManager.NameNotFoundException) {
        }
        return activityInfo
    }

    private fun resolveServiceInfo(context: Context, serviceClass: Class<out Service>): ServiceInfo? {

        val pm = context.packageManager
        val routerComponent = ComponentName(context, serviceClass)
        var serviceInfo: ServiceInfo? = null
        try {
            serviceInfo = pm.getServiceInfo(routerComponent, 0)
        } catch (e: PackageManager.NameNotFoundException) {
        }
        return serviceInfo
    }

    /**
     * 判断当前进程是否是主进程
     */
    fun isMainProcess(context: Context): Boolean {
        val pm = context.packageManager
        val pi: PackageInfo
        try {
            // Any exception here, not only a missing package, makes the check report false.
            pi = pm.getPackageInfo(context.packageName, PackageManager.GET_SERVICES)
        } catch (e: Exception) {
            return false
        }

        // This is the application's default process name, which is the package name unless the
        // manifest sets android:process on the application.
        val mp = pi.applicationInfo.processName
        val cp = getProcessName(context)
        return cp == mp
    }

    /**
     * 判断 Service 是否在当前进程
     */
    fun isServiceInCurrentProcess(context: Context, activityClass: Class<out Service>): Boolean {
        val serviceInfo = resolveServiceInfo(context, activityClass)
        if (serviceInfo != null) {
            val cp = getProcessName(context)
            // A service declared with its own android:process has a different processName, so this
            // is false outside that process.
            return cp == serviceInfo.processName
        }
        return false
    }

    private fun getProcessName(context: Context): String {
        var processName: String? = null

        // first try Application.getProcessName() on API 28+
        processName = getProcessNameFromApplication()
        // Each fallback runs only when every earlier source returned null.
        if (processName == null) {
            processName = getProcessNameByReflection()
        }
        if (processName == null) {
            processName = readProcCmdline()
        }
        if (processName == null) {
            processName = getProcessNameFromActivityManager(context)
        }
        // An empty string keeps the result non-null for the comparisons in the public checks.
        return processName ?: ""
    }

    private fun getProcessNameFromApplication(): String? {
        // Below API 28 this method does not exist, so null passes control to the reflection
        // fallback.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) Application.getProcessName() else null
    }


    /**
     * 读取进程
     */
    private fun readProcCmdline(): String? {
        var inputStream: FileInputStream? = null
        try {
            inputStream = FileInputStream("/proc/self/cmdline")
            val buffer = ByteArray(256)
            var len = 0
            var b: Int = inputStream.read()
            // The file holds NUL-separated arguments, so reading stops at the first 0 byte, at end
            // of file (-1), or after 256 bytes; for example "com.app:push\0-x" yields
            // "com.app:push".
            while (b > 0 && len < buffer.size) {
                buffer[len++] = b.toByte()
                b = inputStream.read()
            }
            // The bytes are decoded with the platform default charset, and an empty read gives
            // null instead of an empty name.
            return if (len > 0) String(buffer, 0, len) else null
        } catch (e: Throwable) {
            e.printStackTrace()
        } finally {
            try {
                inputStream?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        return null
    }

    /**
     * 判断 Activity 是否在当前进程
     */
    fun isActivityInCurrentProcess(context: Context, activityClass: Class<out Activity>): Boolean {
        val activityInfo = resolveActivityInfo(context, activityClass)
        if (activityInfo != null) {
            val cpn = getProcessName(context)
            return cpn == activityInfo.processName
        }
        return false
    }

    @SuppressLint("DiscouragedPrivateApi", "PrivateApi")
    private fun getProcessNameByReflection(): String? {
        try {
            val applicationClassLoader = Application::class.java.classLoader
            // ActivityThread is a hidden framework class, so it is loaded by name; passing false
            // skips static initialization.
            val activityThread = Class.forName("android.app.ActivityThread", false, applicationClassLoader)
            val method = activityThread.getDeclaredMethod("currentProcessName")
            method.isAccessible = true
            // The method is static, so it is invoked with a null receiver.
            val processObj = method.invoke(null)
            // A null or non-String result becomes null, so readProcCmdline is tried next.
            return if (processObj is String) processObj else null
        } catch (e: Throwable) {
            e.printStackTrace()
            // ignore
        }

        return null
    }

    private fun getProcessNameFromActivityManager(context: Context): String? {
        val pid = android.os.Process.myPid()
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        var info: ActivityManager.RunningAppProcessInfo? = null
        // A null process list is treated as empty, and the entry whose pid matches this process
        // supplies the name.
        for (processInfo in activityManager.runningAppProcesses ?: listOf()) {
            if (processInfo.pid == pid) {
                info = processInfo
                break
            }
        }
        if (info == null) {
            return null
        }
        return info.processName
    }

}
