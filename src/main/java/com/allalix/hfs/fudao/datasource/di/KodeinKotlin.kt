/*
 * Direct, immediate lookups from lateInitKodein, resolved by type without tags.
 */
package com.allalix.hfs.fudao.datasource.di

import com.allalix.hfs.fudao.AppInfo
import org.kodein.di.direct
import org.kodein.di.generic.instance

object KodeinKotlin {
    /**
     * The binding is chosen by reified T.
     */
    inline fun <reified T : Any> instanceByClass(c: Class<T>?): T {
        return lateInitKodein.direct.instance()
    }

    fun getAppInfo(): AppInfo {
        return lateInitKodein.direct.instance()
    }
}
