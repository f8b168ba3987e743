package com.allalix.di

import com.github.salomonbrys.kodein.Kodein

object KodeinConfig {
    @Volatile
    private var firstRun = true

    /**
     * Config passed before the holder is initialized is silently ignored; nothing queues it for
     * later.
     */
    fun addConfig(config: Kodein.Builder.() -> Unit) {
        //初始化成功后KodeinGlobalAware才有效
        if (kodeinHolder().isInitialized()) {
            if (firstRun) {
                // one-time base configuration applied before the first caller's config
                kodeinHolder().extend {
                }
                firstRun = false
            }
            kodeinHolder().extend(config)
        }
    }

}
