package com.allalix.hfs.fudao.datasource.channel.api_v1

import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.DiscountPlanContainer
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.HfsResult
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.OriginalPriceConfig
import com.allalix.network.BaseUrl
import io.reactivex.Flowable
import retrofit2.http.GET
import retrofit2.http.Path

/**
 * Prices of tutoring packages: the original price table and discount plans.
 */
@BaseUrl("https://tutoring-backend.example/v1/price-config/")
interface PriceConfigService {

    @GET("original-price")
    fun getOriginalPriceConfig(): Flowable<HfsResult<List<OriginalPriceConfig>>>

    /**
     * The plan comes one level deeper, as the data of the data.
     */
    @GET("discount-plans/{planId}")
    fun getDiscountDetail(@Path("planId") planId: String): Flowable<HfsResult<HfsResult<DiscountPlanContainer>>>
}
