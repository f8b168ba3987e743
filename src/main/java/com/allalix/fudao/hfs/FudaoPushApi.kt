/*
 * Passes a push payload to PushHelper.handleNotification with four handlers: the caller's
 * one-to-one callback (a no-op by default), navigation to the homework list, and two no-ops.
 */
package com.allalix.fudao.hfs

import android.content.Context
import com.alibaba.android.arouter.launcher.ARouter
import com.allalix.fudao.bussiness.push.PushHelper
import org.json.JSONObject

object FudaoPushApi {

    /**
     * 处理推送过来的push
     */

    fun handleFudaoPush(
            context: Context,
            extra: JSONObject,
            goOne2OnePage: () -> Unit = {}
    ) {
        PushHelper.handleNotification(
                context,
                extra,
                goOne2OnePage,
                { _, _ ->
                    ARouter.getInstance().build("/fd_homework/homeworkListActivity").navigation()
                }, { }, { }
        )
    }
}
