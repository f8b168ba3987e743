/*
 * Shows a confirmation dialog before downloading over mobile data and runs the caller's confirm or
 * cancel callback.
 */
package com.allalix.fudao.download

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.view.WindowManager
import com.allalix.fudao.lesson.R
import com.allalix.yxdnaui.afdDialog

class NetEnableActivity : AppCompatActivity() {

    /**
     * Lambdas cannot travel in an Intent, so start() parks them in these static fields; a second
     * start() overwrites the pending pair.
     */
    companion object {
        fun start(context: Context, confirmCallback: (() -> Unit)? = null, cancelCallback: (() -> Unit)? = null) {
            val intent = Intent(context, NetEnableActivity::class.java)
            this.cancelCallback = cancelCallback
            this.confirmCallback = confirmCallback
            context.startActivity(intent)
        }

        var confirmCallback: (() -> Unit)? = null
        var cancelCallback: (() -> Unit)? = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Applied before super.onCreate, on API 19 and above.
        if (Build.VERSION.SDK_INT >= 19) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        }

        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_net_enable)

        afdDialog(this) {
            setDialogTitle("下载提示")
            setContent("当前为非WI-FI网络会消耗移动流量，是否继续下载？")
            positiveButton("继续下载") {
                confirmCallback?.invoke()
            }
            negativeButton("取消") {
                cancelCallback?.invoke()
            }
            // Clears the static callbacks so they are not held once the dialog is gone, then
            // closes the activity.
            setOnDismissListener {
                confirmCallback = null
                cancelCallback = null
                finish()
            }
        }.display()
    }
}
