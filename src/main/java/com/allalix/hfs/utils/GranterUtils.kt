/*
 * Wraps a runtime permission request behind an explanatory dialog for one activity. Callers set up
 * the instance with withPermissions and optionally withShowRationale before calling check, because
 * check reads those fields when it runs. check collects the permissions not yet granted and joins
 * their distinct explanations. It then either calls the granted callback at once or shows a
 * non-cancelable dialog. That dialog's next button hands the permissions to Granter, and its close
 * button calls the denied callback.
 */
package com.allalix.hfs.utils

import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.Manifest.permission.CALL_PHONE
import android.Manifest.permission.CAMERA
import android.Manifest.permission.READ_CALENDAR
import android.Manifest.permission.READ_EXTERNAL_STORAGE
import android.Manifest.permission.READ_PHONE_STATE
import android.Manifest.permission.READ_SMS
import android.Manifest.permission.RECEIVE_SMS
import android.Manifest.permission.RECORD_AUDIO
import android.Manifest.permission.WRITE_CALENDAR
import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.app.Activity
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.os.Build
import android.support.v4.content.ContextCompat
import com.allalix.permission.Granter
import com.allalix.permission.callback.OnDeniedListener
import com.allalix.yxdnaui.dialog1a

class GranterUtils(private val activity: Activity) {
    /**
     * 跟需申请的权限对应的解释
     */
    private var permissionDescriptions: Map<String, String> = mapOf(
            Pair(WRITE_EXTERNAL_STORAGE, "为了对图片/试卷等资料文件进行下载、上传、删除等操作，请授权获得您的手机存储权限。"),
            Pair(READ_EXTERNAL_STORAGE, "为了对图片/试卷等资料文件进行下载、上传、删除等操作，请授权获得您的手机存储权限。"),
            Pair(CALL_PHONE, "使用联系客服，点击拨打客服电话时、报名课程成功咨询老师功能时，需要调用您的拨打电话权限，请授权获得您的拨打电话权限。"),
            Pair(RECORD_AUDIO, "为保障课程、客服咨询等功能的正常使用，请授权获取您的手机录音权限。"),
            Pair(CAMERA, "为使用修改头像、拍照上传作业、上传在线考试答题内容等功能，请授权获得您的手机摄像头权限。"),
            Pair(READ_PHONE_STATE, "使用在线课程辅导时，需要检测您当前是否处于拨打电话状态，请授权获得您的修改或查看拨号权限。"),
            Pair(READ_CALENDAR, "使用本产品中上课服务时，需要调用您的日历权限以为您生成课程表，请授权获得您的手机日历权限。"),
            Pair(WRITE_CALENDAR, "使用本产品中上课服务时，需要调用您的日历权限以为您生成课程表，请授权获得您的手机日历权限。"),
            Pair(ACCESS_FINE_LOCATION, "星桥课堂想访问您的位置，为了拍照时将您的位置信息保存到照片中。"),
            Pair(READ_SMS, "注册账号、修改密码等操作时，为保障您能顺利完成操作，请授权获得您的手机短信通知权限。"),
            Pair(RECEIVE_SMS, "注册账号、修改密码等操作时，为保障您能顺利完成操作，请授权获得您的手机短信通知权限。")
    )

    /**
     * 要申请的权限
     */
    private var permissions: Array<out String> = arrayOf()

    /**
     * 拒绝后是否需要解释
     */
    private var showRationale = true


    /**
     * All four factory names just build a new instance, so each starts with an empty permission
     * list and showRationale true.
     */
    companion object {
        fun create(activity: Activity): GranterUtils {
            return GranterUtils(activity)
        }

        fun with(activity: Activity): GranterUtils = create(activity)

        fun from(activity: Activity): GranterUtils = create(activity)

        fun forActivity(activity: Activity): GranterUtils = create(activity)
    }

    fun getActivity(): Activity{
        return activity
    }

    /**
     * 拒绝后是否需要解释，默认为true
     * @param showRationale true 或 false
     * @return GranterUtils
     */
    fun withShowRationale(showRationale: Boolean): GranterUtils {
        this.showRationale = showRationale
        return this
    }

    /**
     * 单个或多个权限
     * @param permissions 单个或多个权限
     * @return GranterUtils
     */
    fun withPermissions(vararg permissions: String): GranterUtils {
        // Replaces rather than extends any earlier list; with no call, the empty list makes check
        // report everything granted.
        this.permissions = permissions
        return this
    }

    /**
     * 默认实现
     * @param onGrantedListener 授予权限时的响应
     */
    fun check(onGrantedListener: () -> Unit) {
        // The empty lambda makes a denial, whether from the dialog or from Granter, do nothing.
        check(onGrantedListener) {

        }
    }

    fun checkWithListeners(onGrantedListener: () -> Unit, onDeniedListener: () -> Unit) =
            check(onGrantedListener, onDeniedListener)

    fun check(onGrantedListener: () -> Unit, onDeniedListener: () -> Unit) {
        var permissionContent = ""
        // Below Android 6.0 permissions are granted at install time, so the granted callback runs
        // with no check and no dialog.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            onGrantedListener()
            return
        }
        var allGranted = true
        //遍历申请的权限
        permissions.forEach {
            //该权限是否尚未授予
            val notGranted = ContextCompat.checkSelfPermission(activity, it) != PERMISSION_GRANTED
            // Text is added only for an ungranted permission that has a description whose text is
            // not yet present. For example, requesting both storage permissions while both are
            // ungranted adds the shared storage sentence once. A permission missing from the map
            // still blocks allGranted but adds no text.
            if (permissionDescriptions.get(it) != null && !permissionContent.contains(permissionDescriptions.get(it).toString()) && notGranted) {
                permissionContent += if (permissionContent.isNotEmpty()) {
                    "\n${permissionDescriptions.get(it)}"
                } else {
                    permissionDescriptions.get(it)
                }
            }
            // Once one permission is found ungranted, allGranted stays false for the rest of the
            // loop.
            if (allGranted) {
                allGranted = !notGranted
            }
        }
        if (allGranted) {
            onGrantedListener()
        } else {
            dialog1a(activity) {
                setDialogTitle("权限申请")
                setContent(permissionContent)
                negativeButton("关闭") {
                    onDeniedListener()
                }
                positiveButton("下一步") {
                    // Granter receives the full list, including permissions already granted, and
                    // enabled receives the showRationale flag.
                    Granter
                            .from(activity)
                            .permissions(*permissions)
                            .enabled(showRationale)
                            .request({
                                onGrantedListener()
                            }, OnDeniedListener {
                                onDeniedListener()
                            })

                }
                // Cancelling is turned off so the dialog is left through one of its two buttons.
                setCancelable(false)
            }.show()
        }
    }
}
