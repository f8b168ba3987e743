/*
 * Kodein binding function for KeFuRespository, taking a NoArgBindingKodein receiver it never
 * reads; each call builds one.
 */
package com.allalix.hfs.fudao.datasource.di.modules

import com.allalix.hfs.fudao.datasource.repositories.impl.KeFuRespository
import org.kodein.di.bindings.NoArgBindingKodein

internal object KeFuRespositoryBinding: (NoArgBindingKodein<*>) -> KeFuRespository{
    override fun invoke(kodein: NoArgBindingKodein<*>): KeFuRespository {
        return KeFuRespository()
    }
}
