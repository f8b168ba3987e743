/*
 * Exposes the price configuration service, passing each response through the shared filterMap
 * helper.
 */
package com.allalix.hfs.fudao.datasource.repositories.impl

import com.allalix.hfs.fudao.datasource.filterMap
import com.allalix.hfs.fudao.datasource.channel.api_v1.PriceConfigService
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.DiscountPlanContainer
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.HfsResult
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.OriginalPriceConfig
import com.allalix.hfs.fudao.datasource.di.getLateInitKodein
import com.allalix.hfs.fudao.datasource.repositories.PriceConfigDataSource
import io.reactivex.Flowable
import org.kodein.di.direct
import org.kodein.di.generic.instance

/**
 * The service defaults to an instance from the late-initialised Kodein container.
 */
class PriceConfigRepository(
        private val priceConfigService: PriceConfigService = getLateInitKodein().direct.instance()
) : PriceConfigDataSource {

    override fun getOriginalPriceConfig(): Flowable<HfsResult<List<OriginalPriceConfig>>> {
        return priceConfigService.getOriginalPriceConfig().filterMap { it }
    }

    /**
     * 获取优惠方案
     * @param planId 主键，获取discountPlanContainer中的id
     */
    override fun getDiscountDetail(planId: String): Flowable<HfsResult<DiscountPlanContainer>> {
        return priceConfigService.getDiscountDetail(planId).map {
            // The discount response nests the plan container one level deeper, so its inner data
            // is rewrapped with the outer code and message. A missing outer data yields a null
            // payload rather than an exception.
            HfsResult(it.code, it.msg, it.data?.data)
        }.filterMap { it }
    }

}
