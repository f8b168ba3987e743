package com.allalix.di

import android.content.Context
import com.allalix.di.modules.apiModule
import com.github.salomonbrys.kodein.Kodein
import com.github.salomonbrys.kodein.bind
import com.github.salomonbrys.kodein.instance

object KodeinConfig {
    /** The object itself, for callers that reach it as KodeinConfig.instance. */
    @JvmStatic
    val instance: KodeinConfig
        get() = this

    /** True while the current container lacks the base configuration (set again by KodeinHolder.init). */
    @Volatile
    internal var firstRun = true

    /**
     * Config passed before the holder is initialized is silently ignored; nothing queues it for
     * later.
     */
    @Synchronized
    fun addConfig(config: Kodein.Builder.() -> Unit) {
        //初始化成功后KodeinGlobalAware才有效
        if (kodeinHolder().isInitialized()) {
            if (firstRun) {
                // one-time base configuration applied before the first caller's config
                kodeinHolder().extend {
                    import(apiModule)
                }
                firstRun = false
            }
            kodeinHolder().extend(config)
        }
    }

}

/**
 * The process-wide Kodein 4 container. It starts empty; init binds the application Context, and
 * each extend rebuilds the container from the current one plus the new bindings.
 */
class KodeinHolder {
    @Volatile
    private var current: Kodein? = null

    /** Binds the application Context; a second call starts again from a fresh container. */
    fun init(context: Context) {
        val app = context.applicationContext ?: context
        current = Kodein {
            bind<Context>() with instance(app)
        }
        // a fresh container: the next addConfig imports the base configuration into it again
        KodeinConfig.firstRun = true
    }

    fun isInitialized(): Boolean = current != null

    @Synchronized
    fun extend(config: Kodein.Builder.() -> Unit) {
        val base = get()
        current = Kodein {
            extend(base)
            config()
        }
    }

    /** Throws IllegalStateException before init. */
    fun get(): Kodein = current ?: throw IllegalStateException("Kodein is not initialized")
}

private val holder = KodeinHolder()

fun kodeinHolder(): KodeinHolder = holder

/** The container as it stands; Java reaches it as KodeinConfigKt.getKodein(). */
val kodein: Kodein
    get() = kodeinHolder().get()
