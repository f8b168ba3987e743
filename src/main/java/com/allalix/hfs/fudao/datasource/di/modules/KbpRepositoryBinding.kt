/*
 * Supplies a KbpRepository to Kodein; the receiver is ignored and every call constructs a new
 * instance.
 */
package com.allalix.hfs.fudao.datasource.di.modules

import com.allalix.hfs.fudao.datasource.repositories.impl.KbpRepository
import org.kodein.di.bindings.NoArgSimpleBindingKodein

internal object KbpRepositoryBinding: (NoArgSimpleBindingKodein<*>) -> KbpRepository {
    override fun invoke(kodein: NoArgSimpleBindingKodein<*>): KbpRepository {
        return KbpRepository()
    }

}
