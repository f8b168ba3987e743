/*
 * Builds a PackagePlanRepository for Kodein, wiring in a PackagePlanService resolved from the
 * binding receiver.
 */
package com.allalix.hfs.fudao.datasource.di.modules

import com.allalix.hfs.fudao.datasource.channel.api_v1.PackagePlanService
import com.allalix.hfs.fudao.datasource.repositories.impl.PackagePlanRepository
import org.kodein.di.bindings.NoArgSimpleBindingKodein
import org.kodein.di.generic.instance

internal object PackagePlanRepositoryBinding : (NoArgSimpleBindingKodein<*>) -> PackagePlanRepository{
    override fun invoke(kodein: NoArgSimpleBindingKodein<*>): PackagePlanRepository {
        // Resolved on every invocation, so a PackagePlanService binding must exist in the
        // container by then.
        val packAgePlanService = kodein.instance<PackagePlanService>()
        return PackagePlanRepository(packAgePlanService)
    }
}
