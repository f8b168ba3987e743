/*
 * Shows a non-cancelable permission-request dialog naming the app and the purpose, then reports
 * the user's choice through the callback. The app label is looked up on every call. When no label
 * is found, the text switches to a generic first-person wording.
 */
package com.m7.imkfsdk.utils.permission

import android.app.Activity
import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager

import com.m7.imkfsdk.utils.permission.callback.OnPermissionTipCallback
import com.allalix.yxdnaui.afdDialog

object PermissionTipsUtil {

    /**
     * Message fragments that showTip appends after the quoted app name or the generic prefix.
     */
    const val fileAccessTip: String = "将访问您的文件，以进行文件保存和读取。"
    const val albumAccessTip: String = "将访问您的图库，以进行图片的选择和发送。"
    const val microphoneAccessTip: String = "将访问您的麦克风，以进行语音互动或声音读取。"
    private var appName = ""

    fun showTip(
        activity: Activity,
        message: String,
        listener: OnPermissionTipCallback
    ) {
        appName = getAppLabel(activity)
        activity.afdDialog {
            setDialogTitle("权限申请")
            // The app label is quoted in front of the message; with no label, the message gets a
            // fixed first-person prefix instead.
            setContent(if (appName == "") "我们$message" else "\"$appName\"" + message)
            negativeButton("拒绝") {
                listener.onRefuse()
            }
            positiveButton("同意") {
                listener.onAgree()
            }
            // The dialog cannot be dismissed without choosing, so leaving it takes one of the two
            // buttons and its callback.
            setCancelable(false)
        }.show()
    }

    private fun getAppLabel(context: Context): String {
        // Any exception from the package lookup, as well as a null package info or label, ends as
        // an empty string.
        return try {
            val applicationContext: Context = context.applicationContext
            val packageName: String = applicationContext.packageName
            val packageManager: PackageManager = applicationContext.packageManager
            val packageInfo: PackageInfo? = packageManager.getPackageInfo(packageName, 0)
            packageInfo?.applicationInfo?.loadLabel(packageManager)?.toString()
        } catch (e: Exception) {
            ""
        } ?: ""
    }


}
