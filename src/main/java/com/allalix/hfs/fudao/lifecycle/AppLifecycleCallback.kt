package com.allalix.hfs.fudao.lifecycle

/**
 * A listener of [AppLifecycleCallbacksManager]: told when the whole app goes to the background or
 * comes back to the foreground.
 */
interface AppLifecycleCallback {
    fun onBackground() {}

    fun onForeground() {}
}
