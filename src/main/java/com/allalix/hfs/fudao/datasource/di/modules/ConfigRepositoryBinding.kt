/*
 * Supplies a Kodein binding function that constructs a new ConfigRepository, with no injected
 * dependencies, on every call.
 */
package com.allalix.hfs.fudao.datasource.di.modules

import com.allalix.hfs.fudao.datasource.repositories.impl.ConfigRepository
import org.kodein.di.bindings.NoArgSimpleBindingKodein

object ConfigRepositoryBinding : (NoArgSimpleBindingKodein<Any?>) -> ConfigRepository {
    override fun invoke(receiver: NoArgSimpleBindingKodein<Any?>): ConfigRepository = ConfigRepository()
}
