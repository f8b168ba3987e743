/*
 * Supplies a Kodein binding function that builds a new AfdRepository, with no injected
 * dependencies, on every call.
 */
package com.allalix.hfs.fudao.datasource.di.modules

import com.allalix.hfs.fudao.datasource.repositories.impl.AfdRepository
import org.kodein.di.bindings.NoArgSimpleBindingKodein

object AfdRepositoryBinding : (NoArgSimpleBindingKodein<Any?>) -> AfdRepository {
    override operator fun invoke(receiver: NoArgSimpleBindingKodein<Any?>): AfdRepository = AfdRepository( )
}
