/*
 * Builds the app's dependency graph once. The first addConfig call sets lateInitKodein's base to a
 * lazy Kodein that holds the caller's bindings plus five fixed modules; any retrieval before that
 * call fails.
 */
package com.allalix.hfs.fudao.datasource.di

import com.allalix.hfs.fudao.datasource.di.modules.apiModule
import com.allalix.hfs.fudao.datasource.di.modules.apiModuleHfs
import com.allalix.hfs.fudao.datasource.di.modules.cacheModule
import com.allalix.hfs.fudao.datasource.di.modules.dataSourceModule
import com.allalix.hfs.fudao.datasource.di.modules.dbModule
import org.kodein.di.Kodein

object KodeinConfig {
    @Volatile
    private var needsInit = true
    /**
     * 请注意，必须先调用这个方法
     * */
    @Synchronized
    fun addConfig(config: Kodein.Builder.() -> Unit) {
        // Later calls are ignored, so their config blocks never run.
        if (needsInit) {
            // Kodein.lazy defers running this block, and config with it, until the first
            // retrieval.
            lateInitKodein.baseKodein = Kodein.lazy {
                import(Kodein.Module("config") {
                    config()
                })
                import(apiModule)
                import(apiModuleHfs)
                import(cacheModule)
                import(dataSourceModule)
                import(dbModule)
            }
            needsInit = false
        }
    }
}
