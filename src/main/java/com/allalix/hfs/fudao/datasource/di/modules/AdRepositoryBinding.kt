/*
 * Creates an AdRepository for Kodein; the object itself is the binding function and never reads
 * its receiver.
 */
package com.allalix.hfs.fudao.datasource.di.modules

import com.allalix.hfs.fudao.datasource.repositories.impl.AdRepository
import org.kodein.di.bindings.NoArgSimpleBindingKodein

internal object AdRepositoryBinding : (NoArgSimpleBindingKodein<*>) -> AdRepository {
    override fun invoke(kodein: NoArgSimpleBindingKodein<*>): AdRepository {
        return AdRepository()
    }
}
