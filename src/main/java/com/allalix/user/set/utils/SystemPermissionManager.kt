/*
 * Checks whether the app holds seven permissions and opens the system settings page for each one.
 * buildPermissionList reads the grant state of each permission at the time of the call, using
 * private extension checks that return "granted" on Android versions that lack the permission.
 * openPermissionSettings and openPermissionSettingsQuick choose a settings page from the
 * permission string. Every page opener falls back to openAppSettings when it fails or the version
 * is too old. openAppSettings in turn falls back to the system app list, which gives a chain of up
 * to three attempts.
 */
package com.allalix.user.set.utils

import android.Manifest
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.support.v4.content.ContextCompat

import com.allalix.hfs.utils.OverlayPermissionUtil
import com.allalix.user.set.model.PermissionInfo

/**
 * 单例：封装“系统层”权限探测与设置跳转
 * - 跳转失败时提供降级路径
 */
object SystemPermissionManager {

    /**
     * Below Android 6.0 permissions are granted at install time, so every permission counts as
     * held. On newer versions only an explicit PERMISSION_GRANTED counts.
     */
    private fun Context.hasPermission(permission: String): Boolean {
        return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) true else
            ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED
    }

    private fun Context.canRequestInstall(): Boolean {
        // Below Android 8.0 there is no per-app install grant, so the check returns true. On 8.0
        // and above, any exception from the package manager is treated as not allowed.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                packageManager.canRequestPackageInstalls()
            } catch (e: Exception) {
                false
            }
        } else true
    }

    private fun Context.notificationsEnabled(): Boolean {
        return when {
            // On Android 13 and above, the POST_NOTIFICATIONS runtime grant decides the result.
            // From 4.4 up to 12, the app-level notification switch decides it. Below 4.4 the
            // result is always true.
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ->
                hasPermission(Manifest.permission.POST_NOTIFICATIONS)
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT -> {
                try {
                    val nm = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        nm.areNotificationsEnabled()
                    } else {
                        // Before Android 7.0 the method is looked up by reflection. A null or
                        // non-Boolean result counts as enabled, and so does any exception caught
                        // below, so this branch never reports false because of an error.
                        val method = nm.javaClass.getMethod("areNotificationsEnabled")
                        (method.invoke(nm) as? Boolean) ?: true
                    }
                } catch (e: Exception) {
                    true
                }
            }
            else -> true
        }
    }

    // Android 11+ 安装列表权限：QUERY_ALL_PACKAGES
    private fun canQueryAllPackages(context: Context): Boolean {
        // Versions below Android 11 have no package-visibility limits, so they report granted
        // without any lookup.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) return true
        return try {
            val pm = context.packageManager
            // 先读取已安装包列表
            val installed = pm.getInstalledPackages(0)
            // The count of visible packages is read but does not decide the grant.
            val countAll = installed.size

            // 检查是否在 Manifest 中声明了该权限
            val hasQueryAll = try {
                // Reads the permissions that this app itself requests. If that lookup fails, the
                // permission counts as not declared, which leads to false.
                val pkgInfo = pm.getPackageInfo(context.packageName, PackageManager.GET_PERMISSIONS)
                pkgInfo.requestedPermissions?.contains("android.permission.QUERY_ALL_PACKAGES") == true
            } catch (e: Exception) {
                false
            }

            // 评估逻辑：
            // 1) 未声明权限时，视为未授予
            // 2) 声明了 QUERY_ALL_PACKAGES 时，以实际授予状态为准
            if (!hasQueryAll) {
                false
            } else {
                // This line runs only on Android 11 and above, so hasPermission always reaches
                // checkSelfPermission here and never takes the pre-6.0 shortcut.
                context.hasPermission(Manifest.permission.QUERY_ALL_PACKAGES)
            }
        } catch (e: Exception) {
            false
        }
    }

    /**
     * This is the last step of the fallback chain. A failure here is only printed, so the user may
     * see no page at all.
     */
    private fun openAppSettingsList(context: Context) {
        try {
            val intent = Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
            context.startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * On Android 6.0 and above this opens this app's own detail page. Older versions, or a failed
     * start, go to openAppSettings, which tries the same intent and then the app list.
     */
    private fun openAppDetails(context: Context) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    data = Uri.parse("package:${context.packageName}")
                }
                context.startActivity(intent)
            } else {
                openAppSettings(context)
            }
        } catch (e: Exception) {
            openAppSettings(context)
        }
    }

    /**
     * On Android 8.0 and above this opens the per-app "install unknown apps" page for this
     * package. Otherwise it uses the same fallback as openAppDetails.
     */
    private fun openUnknownSources(context: Context) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val intent = Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES).apply {
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    data = Uri.parse("package:${context.packageName}")
                }
                context.startActivity(intent)
            } else {
                openAppSettings(context)
            }
        } catch (e: Exception) {
            openAppSettings(context)
        }
    }

    /**
     * Does the same as openAppDetails. Location has no page of its own, so the user grants it from
     * the app detail page.
     */
    private fun openAppDetailsForLocation(context: Context) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    data = Uri.parse("package:${context.packageName}")
                }
                context.startActivity(intent)
            } else {
                openAppSettings(context)
            }
        } catch (e: Exception) {
            openAppSettings(context)
        }
    }

    /**
     * On Android 8.0 and above the package is passed with EXTRA_APP_PACKAGE. From 5.0 to 7.1 the
     * same action gets the literal "app_package" and "app_uid" extras instead. Below 5.0, or on
     * any failure, the app detail page opens.
     */
    private fun openNotificationSettings(context: Context) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val intent = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS).apply {
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
                }
                context.startActivity(intent)
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                val intent = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS).apply {
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    putExtra("app_package", context.packageName)
                    putExtra("app_uid", context.applicationInfo.uid)
                }
                context.startActivity(intent)
            } else {
                openAppSettings(context)
            }
        } catch (e: Exception) {
            openAppSettings(context)
        }
    }

    /**
     * Does the same as openAppDetails, for storage permissions.
     */
    private fun openAppDetailsForStorage(context: Context) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    data = Uri.parse("package:${context.packageName}")
                }
                context.startActivity(intent)
            } else {
                openAppSettings(context)
            }
        } catch (e: Exception) {
            openAppSettings(context)
        }
    }

    /**
     * 构建权限清单，标注是否必需（required）
     * - 特殊权限（SAW/安装未知来源）按系统特性判断
     */
    fun buildPermissionList(context: Context): List<PermissionInfo> {
        // Adds seven entries in a fixed order: storage, camera, location, overlay, install, app
        // list, notifications. Each grant flag is read once here, so the list is a snapshot. Build
        // it again after the user comes back from settings. The last constructor argument is true
        // only for storage, camera and notifications.
        val list = mutableListOf<PermissionInfo>()

        // 存储（写）
        list.add(
            PermissionInfo(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                "存储权限",
                "保存下载内容，导出文件",
                0,
                context.hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                true
            )
        )
        // 相机
        list.add(
            PermissionInfo(
                Manifest.permission.CAMERA,
                "摄像头(相机)权限",
                "拍照上传答案，录入错题图片",
                0,
                context.hasPermission(Manifest.permission.CAMERA),
                true
            )
        )
        // 定位
        list.add(
            PermissionInfo(
                Manifest.permission.ACCESS_FINE_LOCATION,
                "精准定位权限",
                "根据地区推荐适合的试卷",
                0,
                context.hasPermission(Manifest.permission.ACCESS_FINE_LOCATION),
                false
            )
        )
        // 悬浮窗（SAW）
        list.add(
            PermissionInfo(
                Manifest.permission.SYSTEM_ALERT_WINDOW,
                "悬浮窗权限",
                "开启护眼模式需要",
                0,
                OverlayPermissionUtil.hasPermission(context),
                false
            )
        )
        // 安装未知来源
        list.add(
            PermissionInfo(
                Manifest.permission.REQUEST_INSTALL_PACKAGES,
                "安装应用权限",
                "应用市场有新版时提示用户更新应用并安装apk",
                0,
                context.canRequestInstall(),
                false
            )
        )
        // 应用列表查询（QUERY_ALL_PACKAGES，Android 11+）
        list.add(
            PermissionInfo(
                Manifest.permission.QUERY_ALL_PACKAGES,
                "获取应用安装列表",
                "仅检测固定的应用是否安装，如微信、支付宝、小多伴学",
                0,
                canQueryAllPackages(context),
                false
            )
        )
        // 通知
        list.add(
            PermissionInfo(
                Manifest.permission.POST_NOTIFICATIONS,
                "通知",
                "接收极光推送通知、系统提醒",
                0,
                context.notificationsEnabled(),
                true
            )
        )

        // The result always holds all seven entries, even on versions where a permission does not
        // exist. Those entries simply report granted.
        return list
    }

    /**
     * 按权限类型打开对应的系统设置页
     * - 失败时降级到应用详情页
     */
    fun openPermissionSettings(context: Context, permission: String) {
        // Each branch returns right after calling its helper. Most helpers catch their own
        // failures, so this catch mainly covers exceptions that escape openOverlaySettings.
        try {
            when (permission) {
                Manifest.permission.SYSTEM_ALERT_WINDOW -> {
                    openOverlaySettings(context)
                    return
                }
                Manifest.permission.POST_NOTIFICATIONS -> {
                    openNotificationSettings(context)
                    return
                }
                Manifest.permission.CAMERA -> {
                    openAppDetails(context)
                    return
                }
                // READ_EXTERNAL_STORAGE is accepted here even though buildPermissionList only
                // lists the write permission.
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE -> {
                    openAppDetailsForStorage(context)
                    return
                }
                Manifest.permission.ACCESS_FINE_LOCATION -> {
                    openAppDetailsForLocation(context)
                    return
                }
                Manifest.permission.REQUEST_INSTALL_PACKAGES -> {
                    openUnknownSources(context)
                    return
                }
                Manifest.permission.QUERY_ALL_PACKAGES -> {
                    // 直接进入应用详情页
                    openAppSettings(context)
                    return
                }
                else -> {
                    // 通用兜底：通用应用详情
                    openAppSettings(context)
                    return
                }
            }
        } catch (e: Exception) {
            openAppSettings(context)
        }
    }

    /**
     * 快速打开设置页：悬浮窗、安装未知来源、通知单独处理，其余进入该应用的详情页
     */
    fun openPermissionSettingsQuick(context: Context, permission: String) {
        // Unlike openPermissionSettings, this method has no outer catch, so anything thrown by
        // openOverlaySettings reaches the caller. Camera, storage and location end on the same
        // detail page as in openPermissionSettings, because on Android 6.0 and above their helpers
        // use the same intent.
        when (permission) {
            Manifest.permission.SYSTEM_ALERT_WINDOW -> openOverlaySettings(context)
            Manifest.permission.REQUEST_INSTALL_PACKAGES -> openUnknownSources(context)
            Manifest.permission.POST_NOTIFICATIONS -> openNotificationSettings(context)
            else -> openAppSettings(context)
        }
    }

    /**
     * 打开“应用详情页”（失败时降级到应用列表设置页）
     */
    fun openAppSettings(context: Context) {
        // This is the shared fallback for every page opener. It falls back only to
        // openAppSettingsList, never to itself, so the chain always ends.
        try {
            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
                data = Uri.parse("package:${context.packageName}")
            }
            context.startActivity(intent)
        } catch (e: Exception) {
            openAppSettingsList(context)
        }
    }

    /**
     * 打开悬浮窗设置页
     */
    fun openOverlaySettings(context: Context) {
        // All version handling and error handling for the overlay page is left to
        // OverlayPermissionUtil.
        OverlayPermissionUtil.requestPermission(context)
    }
}
