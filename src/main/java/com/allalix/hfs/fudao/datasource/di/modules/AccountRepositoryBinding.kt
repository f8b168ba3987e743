/*
 * Each invoke constructs a new AccountRepository; the binding receiver is unused because the
 * constructor takes no arguments.
 */
package com.allalix.hfs.fudao.datasource.di.modules

import com.allalix.hfs.fudao.datasource.repositories.impl.AccountRepository
import org.kodein.di.bindings.NoArgSimpleBindingKodein

internal object AccountRepositoryBinding : (NoArgSimpleBindingKodein<Any?>) -> AccountRepository {
    override fun invoke(receiver: NoArgSimpleBindingKodein<Any?>): AccountRepository = AccountRepository()
}
