/*
 * Builds a PriceConfigRepository for Kodein, passing it a PriceConfigService looked up from the
 * binding receiver.
 */
package com.allalix.hfs.fudao.datasource.di.modules

import com.allalix.hfs.fudao.datasource.channel.api_v1.PriceConfigService
import com.allalix.hfs.fudao.datasource.repositories.impl.PriceConfigRepository
import org.kodein.di.bindings.NoArgSimpleBindingKodein
import org.kodein.di.generic.instance

internal object PriceConfigRepositoryBinding : (NoArgSimpleBindingKodein<*>) -> PriceConfigRepository{
    override fun invoke(kodein: NoArgSimpleBindingKodein<*>): PriceConfigRepository {
        // Looked up each time invoke runs; without a PriceConfigService binding the lookup fails
        // and no repository is built.
        val priceConfigService = kodein.instance<PriceConfigService>()
        return PriceConfigRepository(priceConfigService)
    }
}
