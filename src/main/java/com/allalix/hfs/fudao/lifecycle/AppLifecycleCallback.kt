package com.allalix.hfs.fudao.lifecycle

/**
 * Told when the whole app comes to the front or goes to the back (AppLifecycleCallbacksManager).
 */
interface AppLifecycleCallback {
    fun onForeground()
    fun onBackground()
}
