package com.allalix.base

import android.app.Application
import io.reactivex.plugins.RxJavaPlugins

/**
 * Sets up the base layer for the app: an app that is a YxBaseHandler gets every RxJava error no
 * subscriber handled.
 */
class YxBase {
    companion object {
        fun init(app: Application) {
            val handler = app as? YxBaseHandler ?: return
            RxJavaPlugins.setErrorHandler { handler.onRxJavaError(it) }
        }
    }
}
