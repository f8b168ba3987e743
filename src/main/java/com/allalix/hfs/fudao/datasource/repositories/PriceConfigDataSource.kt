package com.allalix.hfs.fudao.datasource.repositories

import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.DiscountPlanContainer
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.HfsResult
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.OriginalPriceConfig
import io.reactivex.Flowable

/**
 * Prices of tutoring packages.
 */
interface PriceConfigDataSource {

    fun getOriginalPriceConfig(): Flowable<HfsResult<List<OriginalPriceConfig>>>

    /**
     * @param planId id of the discount plan (DiscountPlanContainer.id)
     */
    fun getDiscountDetail(planId: String): Flowable<HfsResult<DiscountPlanContainer>>
}
