/*
 * Kodein binding function that constructs a SoftwareCheckRepository from the
 * repositories.toolre.impl package, needing nothing from its receiver.
 */
package com.allalix.hfs.fudao.datasource.di.modules

import com.allalix.hfs.fudao.datasource.repositories.toolre.impl.SoftwareCheckRepository
import org.kodein.di.bindings.NoArgSimpleBindingKodein

internal object SoftwareCheckRepositoryBinding : (NoArgSimpleBindingKodein<*>) -> SoftwareCheckRepository {
    override fun invoke(kodein: NoArgSimpleBindingKodein<*>): SoftwareCheckRepository {
        return SoftwareCheckRepository()
    }

}
