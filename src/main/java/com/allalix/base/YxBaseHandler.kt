package com.allalix.base

/**
 * The app's handler of errors no RxJava subscriber took (YxBase.init installs it).
 */
interface YxBaseHandler {
    fun onRxJavaError(e: Throwable)
}
