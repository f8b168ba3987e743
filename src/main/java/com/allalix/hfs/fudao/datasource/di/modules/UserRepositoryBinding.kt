/*
 * Supplies a Kodein binding function that constructs a new UserRepository, with no injected
 * dependencies, on every call.
 */
package com.allalix.hfs.fudao.datasource.di.modules

import com.allalix.hfs.fudao.datasource.repositories.impl.UserRepository
import org.kodein.di.bindings.NoArgSimpleBindingKodein

object UserRepositoryBinding : (NoArgSimpleBindingKodein<Any?>) -> UserRepository {
    override operator fun invoke(receiver: NoArgSimpleBindingKodein<Any?>): UserRepository = UserRepository( )
}
