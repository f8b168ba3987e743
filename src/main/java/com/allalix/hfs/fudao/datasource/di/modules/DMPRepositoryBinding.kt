/*
 * Kodein binding function producing a DMPRepository; nothing is resolved from the receiver, so
 * each call yields a new object.
 */
package com.allalix.hfs.fudao.datasource.di.modules

import com.allalix.hfs.fudao.datasource.repositories.impl.DMPRepository
import org.kodein.di.bindings.NoArgSimpleBindingKodein

internal object DMPRepositoryBinding : (NoArgSimpleBindingKodein<*>) -> DMPRepository {
    override fun invoke(kodein: NoArgSimpleBindingKodein<*>): DMPRepository {
        return DMPRepository()
    }
}
