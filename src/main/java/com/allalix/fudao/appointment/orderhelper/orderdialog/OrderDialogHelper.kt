/*
 * Holds stateless UI helpers for the appointment flow. One shows a centred toast with the order
 * result layout. The other shows a dialog about binding a teacher, whose positive button starts a
 * call to the advisor behind a CALL_PHONE permission check.
 */
package com.allalix.fudao.appointment.orderhelper.orderdialog

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.Toast
import com.allalix.fudao.appointment.R
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.FollowInfo
import com.allalix.hfs.fudao.extensions.isIntentAvailable
import com.allalix.hfs.utils.GranterUtils
import com.allalix.yxdnaui.dialog1a

object OrderDialogHelper {

    fun showResultToast(context: Activity) {
        // The layout is inflated with a null parent and the application context because it serves
        // only as the Toast's view.
        val orderResultLayout = LayoutInflater.from(context.applicationContext).inflate(R.layout.view_order_result_dialog, null)
        Toast(context.applicationContext).apply {
            this.view = orderResultLayout
            duration = Toast.LENGTH_LONG
            setGravity(Gravity.CENTER, 0, 0)
            show()
        }
    }

    fun showBindTeacherTip(context: Activity, followInfo: FollowInfo) {
        val phone = followInfo.phone
        dialog1a(context) {
            setDialogTitle("约课提醒")
            // Falls back to a fixed number when the follow info has no phone, so both the message
            // and the call have a number.
            val tel = if (phone.isEmpty()) {
                "400-0000-000"
            } else {
                phone
            }
            setContent("您尚未绑定老师，请联系学习顾问绑定老师\n联系电话：${tel}")
            setPositiveButton("联系学习顾问", true) { _ ->
                callPhone(tel, context)
            }
            cancel()
        }.show()
    }

    /**
     * Lint's permission warning is suppressed because CALL_PHONE is requested through GranterUtils
     * rather than checked inline.
     */
    @SuppressLint("MissingPermission")
    private fun callPhone(phoneNumber: String, context: Activity) {
        GranterUtils.with(context)
                .withPermissions(Manifest.permission.CALL_PHONE)
                .check {
                    val uri = Uri.parse("tel:$phoneNumber")
                    val intent = Intent(Intent.ACTION_CALL, uri)
                    // Without this check, startActivity would throw when no app handles
                    // ACTION_CALL.
                    if (context.isIntentAvailable(intent)) {
                        context.startActivity(intent)
                    } else {
                        Toast.makeText(context, "设备不支持拨号", Toast.LENGTH_SHORT).show()
                    }
                }
    }

}
