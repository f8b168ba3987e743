/*
 * Wraps runtime permission requests for one activity in a chainable builder: set the permissions,
 * optionally set enabled, then call check, request, onGranted or one of the two-callback methods.
 * Each request first collects an explanation for the permissions not yet granted and shows it in a
 * dialog. Only when 允许 is tapped does it hand the full list to Granter. Below Android M, or when
 * every listed permission is already granted, the granted callback runs at once with no dialog.
 */
package com.allalix.hfs.utils

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.support.v4.content.ContextCompat
import com.allalix.permission.Granter
import com.allalix.permission.callback.OnDeniedListener
import com.allalix.yxdnaui.dialog

class PermissionUtil(var activity: Activity) {
    /**
     * Keys are permission names. Both storage permissions share one text, so the contains check
     * shows it only once when both are missing. A missing permission with no entry here adds no
     * text but still blocks the granted path.
     */
    private val permissionDescriptions = mapOf(Pair("android.permission.WRITE_EXTERNAL_STORAGE", "为了对图片/试卷等资料文件进行下载、上传、删除等操作，请授权获得您的手机存储权限。"),
            Pair("android.permission.READ_EXTERNAL_STORAGE", "为了对图片/试卷等资料文件进行下载、上传、删除等操作，请授权获得您的手机存储权限。"),
            Pair("android.permission.CAMERA", "为使用修改头像、拍照上传作业、上传在线考试答题内容等功能，请授权获得您的手机摄像头权限。"),
            Pair("android.permission.ACCESS_FINE_LOCATION", "将访问位置权限,以进行试卷推荐。")
    )
    /**
     * Empty until setPermissions is called; with an empty array nothing counts as missing, so the
     * granted callback runs at once.
     */
    private var permissions: Array<out String> = arrayOf()
    /**
     * Read only by requestPermissions; checkPermissions always passes false to Granter.
     */
    private var enabled = true

    companion object {
        fun create(activity: Activity): PermissionUtil {
            return PermissionUtil(activity = activity)
        }

        fun with(activity: Activity): PermissionUtil = create(activity)

        fun setActivity(activity: Activity): PermissionUtil = create(activity)
    }

    fun setEnabled(enabled: Boolean) = apply {
        this.enabled = enabled
    }

    /**
     * Replaces the earlier list rather than adding to it.
     */
    fun setPermissions(vararg permissions: String) = apply {
        this.permissions = permissions
    }

    fun permissions(vararg permissions: String) = setPermissions(*permissions)

    /** Explains and asks for the permissions not yet granted; onGrantedListener runs once all are. */
    fun request(onGrantedListener: () -> Unit) = check(onGrantedListener)

    fun onGranted(onGrantedListener: () -> Unit) = check(onGrantedListener)

    /**
     * Denial is ignored here, because an empty lambda is passed as onDeniedListener.
     */
    fun check(onGrantedListener: () -> Unit) {
        checkPermissions(onGrantedListener) { }
    }

    fun checkPermissions(onGrantedListener: () -> Unit, onDeniedListener: () -> Unit) {
        var description = ""
        var checkPermissionSuccess = true
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            onGrantedListener()
            return
        }
        permissions.forEach {
            // True when this permission is still missing.
            val check = ContextCompat.checkSelfPermission(activity, it) != PackageManager.PERMISSION_GRANTED
            val permissionDescription = permissionDescriptions[it]
            if (permissionDescription != null && !description.contains(permissionDescription) && check) {
                // Example: with WRITE and READ storage both missing, only one line is added,
                // because the second text is already contained. If CAMERA is also missing, its
                // text follows after a newline.
                description += "${if (description.isNotEmpty()) "\n${permissionDescriptions[it]}" else permissionDescriptions[it]}"
            }
            // One missing permission is enough to turn the whole check into a failure.
            if (checkPermissionSuccess && check) checkPermissionSuccess = false
        }
        if (checkPermissionSuccess) {
            onGrantedListener()
            return
        }
        activity.dialog {
            message("申请权限", description)
            button("取消") {
                // onDeniedListener runs when this explanation dialog is cancelled, and again below
                // when the later system request is denied.
                onDeniedListener()
                it.dismiss()
            }
            button("允许") {
                // Granter receives every listed permission, including those already granted.
                Granter.from(activity)
                        .permissions(*permissions)
                        .enabled(false)
                        .request({ onGrantedListener() }, OnDeniedListener {
                            onDeniedListener()
                            // Permanently denied: offer to open the app's system settings page
                            activity.dialog {
                                message("申请权限", "权限被拒绝，请去权限管理中开启权限")
                                button("取消") {
                                    it.dismiss()
                                }
                                button("设置") {
                                    it.dismiss()
                                    val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                                        flags = Intent.FLAG_ACTIVITY_NEW_TASK
                                        // The package: URI built from packageName selects this
                                        // app's page in the settings screen.
                                        data = Uri.parse("package:${activity.packageName}")
                                    }
                                    activity.startActivity(intent)
                                }
                            }.show()
                        })
            }
        }.show()
    }

    /**
     * Same scan and explanation dialog as checkPermissions. The differences are that it passes the
     * enabled field to Granter and gives request only a granted callback. onDeniedListener
     * therefore runs only when 取消 is tapped in the explanation dialog.
     */
    fun requestPermissions(onGrantedListener: () -> Unit, onDeniedListener: () -> Unit) {
        var description = ""
        var checkPermissionSuccess = true
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            onGrantedListener()
            return
        }
        permissions.forEach {
            val check = ContextCompat.checkSelfPermission(activity, it) != PackageManager.PERMISSION_GRANTED
            val permissionDescription = permissionDescriptions[it]
            if (permissionDescription != null && !description.contains(permissionDescription) && check) {
                description += "${if (description.isNotEmpty()) "\n${permissionDescriptions[it]}" else permissionDescriptions[it]}"
            }
            if (checkPermissionSuccess && check) checkPermissionSuccess = false
        }
        if (checkPermissionSuccess) {
            onGrantedListener()
            return
        }
        activity.dialog {
            message("申请权限", description)
            button("取消") {
                onDeniedListener()
                it.dismiss()
            }
            button("允许") {
                Granter.from(activity)
                        .permissions(*permissions)
                        .enabled(enabled)
                        .request { onGrantedListener() }
            }
        }.show()
    }
}
