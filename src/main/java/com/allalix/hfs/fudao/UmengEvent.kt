/*
 * Starts the Umeng SDK as a phone device with the given key and channel, and turns on SDK logging
 * only when asked.
 */
package com.allalix.hfs.fudao

import android.content.Context

import com.umeng.commonsdk.UMConfigure

object UmengEvent {

    fun initUmeng(logEnabled: Boolean,context: Context, appAey: String, channel: String?) {
        UMConfigure.init(context, appAey, channel, UMConfigure.DEVICE_TYPE_PHONE, "")
        if (logEnabled)
            UMConfigure.setLogEnabled(true)
    }
}
