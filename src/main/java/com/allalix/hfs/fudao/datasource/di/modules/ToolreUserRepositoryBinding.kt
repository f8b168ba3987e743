/*
 * Each invoke builds the toolre UserRepository, not the impl one typed by UserRepositoryTypeRef.
 */
package com.allalix.hfs.fudao.datasource.di.modules

import com.allalix.hfs.fudao.datasource.repositories.toolre.impl.UserRepository
import org.kodein.di.bindings.NoArgSimpleBindingKodein

internal object ToolreUserRepositoryBinding : (NoArgSimpleBindingKodein<Any?>) -> UserRepository {
    override fun invoke(receiver: NoArgSimpleBindingKodein<Any?>): UserRepository = UserRepository()
}
