/*
 * Kodein binding function creating an OrderRepository; it takes nothing from the receiver, so each
 * call returns a fresh instance.
 */
package com.allalix.hfs.fudao.datasource.di.modules

import com.allalix.hfs.fudao.datasource.repositories.impl.OrderRepository
import org.kodein.di.bindings.NoArgSimpleBindingKodein

internal object OrderRepositoryBinding: (NoArgSimpleBindingKodein<*>) -> OrderRepository {
    override fun invoke(kodein: NoArgSimpleBindingKodein<*>): OrderRepository {
        return OrderRepository()
    }

}
