package com.allalix.fudao.download

import android.content.Context
import com.allalix.hfs.fudao.datasource.di.lateInitKodein
import com.liulishuo.okdownload.OkDownload
import org.kodein.di.direct
import org.kodein.di.generic.instance

/**
 * Readies the engine the replay downloads run on: OkDownload is set up once with the app's
 * context (its own provider, which would otherwise give it the context, is not declared here).
 */
object DownloadController {
    private var initialized = false

    @Synchronized
    fun init() {
        if (initialized) {
            return
        }
        val context = lateInitKodein.direct.instance<Context>().applicationContext
        try {
            OkDownload.setSingletonInstance(OkDownload.Builder(context).build())
        } catch (alreadySet: IllegalArgumentException) {
            // another part of the app set the engine up first: that one is used
        }
        initialized = true
    }
}
