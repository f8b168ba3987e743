/*
 * Sends analytics event ids to Umeng's MobclickAgent through one app-wide object. init() must run
 * first, because it stores the application context and the debug flag that every log method reads.
 * Each log method ignores an empty id and forwards the id, with optional string params or an
 * integer value. When the debug flag is set, each method also logs the id with Timber. Exceptions
 * thrown while reporting are caught and logged, not rethrown.
 */
package com.allalix.fudao.log

import android.annotation.SuppressLint
import android.content.Context
import android.widget.Toast
import com.umeng.analytics.MobclickAgent
import com.allalix.fudao.TestConfig
import org.jetbrains.anko.runOnUiThread
import timber.log.Timber

/**
 * The object keeps a context in a static field, and init() stores applicationContext rather than
 * the context passed in.
 */
@SuppressLint("StaticFieldLeak")
object EventCollector {

    private var appContext: Context? = null
    private var debugEnabled = false

    fun init(context: Context, debug: Boolean) {
        appContext = context.applicationContext
        debugEnabled = debug
    }

    /**
     * Throws NullPointerException when init() has not run. The throw happens before
     * logEventWithContext's try block, so it reaches the caller.
     */
    fun logEvent(event: String) {
        appContext?.let {
            logEventWithContext(it, event)
        } ?: throw NullPointerException("context can't be null, call init() first")
    }

    fun logEventWithContext(context: Context, event: String) {
        try {
            if (event.isEmpty()) return
            MobclickAgent.onEvent(context, event)
            if (debugEnabled) {
                // Test builds also show the event id on screen
                if (TestConfig.mockEnabled) {
                    context.runOnUiThread {
                        Toast.makeText(
                            context,
                            event,
                            Toast.LENGTH_SHORT
                        )
                            .show()
                    }
                }
                Timber.d("EventCollector:" + event)
            }
        } catch (e: Exception) {
            Timber.e(e)
        }
    }

    fun logEventWithParams(event: String, maps: Map<String, String>) {
        try {
            if (event.isEmpty()) return
            MobclickAgent.onEvent(appContext, event, maps)
            if (debugEnabled) {
                // Unlike this line, the debug log in logEventWithValue prints neither maps nor
                // value.
                Timber.d("EventCollector:" + event + " " + maps)
            }
        } catch (e: Exception) {
            Timber.e(e)
        }
    }

    fun logEventWithValue(event: String, maps: Map<String, String>, value: Int) {
        try {
            if (event.isEmpty()) return
            MobclickAgent.onEventValue(appContext, event, maps, value)
            if (debugEnabled) {
                Timber.d("EventCollector:" + event)
            }
        } catch (e: Exception) {
            Timber.e(e)
        }
    }
}
