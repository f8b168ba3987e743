package com.allalix.hfs.utils

import android.content.Context
import com.umeng.analytics.MobclickAgent
import com.umeng.commonsdk.UMConfigure

/**
 * Analytics events (Umeng). Events are sent only once the SDK is started by init (after sign-in
 * or consent, and never when shielded: see ThirdInitUtils); the SDK drops them before.
 */
object UmengEvent {

    @JvmStatic
    fun init(context: Context, appKey: String?, channel: String?) {
        UMConfigure.init(context, appKey, channel, UMConfigure.DEVICE_TYPE_PHONE, "")
    }

    @JvmStatic
    fun onEvent(context: Context?, eventId: String) {
        if (context == null) return
        MobclickAgent.onEvent(context, eventId)
    }

    /**
     * Parameter values are sent as text.
     */
    @JvmStatic
    fun onEvent(context: Context?, eventId: String, params: Map<String, Any?>?) {
        if (context == null) return
        MobclickAgent.onEvent(context, eventId, toText(params))
    }

    /**
     * An event with a counted value (e.g. seconds).
     */
    @JvmStatic
    fun onEvent(context: Context?, eventId: String, params: Map<String, Any?>?, value: Int) {
        if (context == null) return
        MobclickAgent.onEventValue(context, eventId, toText(params), value)
    }

    @JvmStatic
    fun logEvent(context: Context?, eventId: String) = onEvent(context, eventId)

    @JvmStatic
    fun onEventWithLabel(context: Context?, eventId: String, label: String?) =
            onEvent(context, eventId, mapOf("label" to label))

    private fun toText(params: Map<String, Any?>?): Map<String, String> {
        val text = HashMap<String, String>()
        params?.forEach { (k, v) -> text[k] = v?.toString() ?: "" }
        return text
    }
}
