/*
 * Sends event ids to BossLog in three forms: a bare id, an id with module and resource id, and a
 * numeric duration through logNumber. In debug builds each call also writes the id to Timber, and
 * shows it as a short toast when TestConfig.debugEnabled is set. The BossLog call runs in every
 * build, after the debug output.
 */
package com.allalix.fudao.bosslog

import android.app.Application
import android.content.Context
import android.widget.Toast
import com.allalix.bosslog.BossLog
import com.allalix.fudao.TestConfig
import com.allalix.hfs.fudao.datasource.GlobalConfig
import com.allalix.hfs.fudao.datasource.di.lateInitKodein
import org.jetbrains.anko.runOnUiThread
import org.kodein.di.direct
import org.kodein.di.generic.instance
import timber.log.Timber

object BossLogCollector {

    /**
     * Looked up from Kodein only the first time a debug toast needs it. The cast throws if the
     * bound Context is not an Application.
     */
    val context: Application by lazy {
        lateInitKodein.direct.instance<Context>() as Application
    }

    fun logEvent(id: String) {
        if (GlobalConfig.isDebug()) {
            if (TestConfig.debugEnabled) {
                // Toast must be shown on the UI thread, so the toast is posted there rather than
                // shown on the caller's thread.
                context.runOnUiThread {
                    val toast = Toast.makeText(context, id, Toast.LENGTH_SHORT)
                    toast.show()
                }
            }
            Timber.d("BossLogCollector:$id");
        }
        BossLog.getInstance().log(id)
    }

    fun logEventWithModule(id: String, moudle: String, resId: String) {
        if (GlobalConfig.isDebug()) {
            if (TestConfig.debugEnabled) {
                context.runOnUiThread {
                    val toast = Toast.makeText(context, id, Toast.LENGTH_SHORT)
                    toast.show()
                }
            }
            Timber.d("BossLogCollector:$id");
        }

        BossLog.getInstance().log(id, moudle, resId)
    }

    fun logEventWithDuration(id: String, module: String, resId: String, duration: Long) {
        if (GlobalConfig.isDebug()) {
            if (TestConfig.debugEnabled) {
                context.runOnUiThread {
                    val toast = Toast.makeText(context, id, Toast.LENGTH_SHORT)
                    toast.show()
                }
            }
            Timber.d("BossLogCollector:$id");
        }
        BossLog.getInstance().logNumber(id, module, resId, duration)
    }
}
