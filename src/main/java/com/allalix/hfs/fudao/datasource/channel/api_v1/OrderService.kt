package com.allalix.hfs.fudao.datasource.channel.api_v1

import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.AfterSaleDetail
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.AfterSaleEntity
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.HfsResult
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.Order
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.OrderConsume
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.OrderDetail
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.PeriodArrange
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.PeriodBack
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.PeriodChange
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.PeriodRefund
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.PeriodTransfer
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.Upgraded
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.requ.ApplyRefund
import com.allalix.network.BaseUrl
import io.reactivex.Flowable
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * 获取订单各种详情
 */
@BaseUrl("https://backend.tutoring.example/v1/orders/")
interface OrderService {

    /**
     * 获取订单列表
     */
    @GET("list")
    fun getOrderList(@Query("start") start: Int, @Query("limit") limit: Int): Flowable<retrofit2.Response<HfsResult<List<Order>>>>

    /**
     * 获取订单详情
     */
    @GET("{id}")
    fun getOrderDetail(@retrofit2.http.Path("id") orderId: String): Flowable<HfsResult<OrderDetail>>

    /**
     * 获取订单消耗列表
     */
    @GET("{id}/consume/list")
    fun getOrderConsumeList(@retrofit2.http.Path("id") orderId: String,
                            @Query("start") start: Int,
                            @Query("limit") limit: Int): Flowable<HfsResult<List<OrderConsume>>>

    /**
     * 申请退款接口
     */
    @POST("{id}/apply-back")
    fun applyRefund(@retrofit2.http.Path("id") orderId: String, @retrofit2.http.Body request: ApplyRefund): Flowable<HfsResult<Any>>

    /**
     * 获取排课凭证
     */
    @GET("{orderId}/consume/{id}/detail/arrange")
    fun getPeriodArrange(@retrofit2.http.Path("id") consumeId: String, @retrofit2.http.Path("orderId") orderId: String?): Flowable<HfsResult<PeriodArrange>>

    /**
     * 获取转让凭证
     */
    @GET("{orderId}/consume/{id}/detail/transfer")
    fun getPeriodTransfer(@retrofit2.http.Path("id") consumeId: String,
                          @retrofit2.http.Path("orderId") orderId: String?,
                          @Query("isAllOrder") isAllOrder: Boolean): Flowable<HfsResult<PeriodTransfer>>

    /**
     * 获取售后列表
     */
    @GET("after-sale-list")
    fun getAfterSaleList(@Query("start") start: Int, @Query("limit") limit: Int): Flowable<HfsResult<List<AfterSaleEntity>>>

    /**
     * 获取退回凭证
     */
    @GET("consume/{id}/detail/back")
    fun getPeriodBack(@retrofit2.http.Path("id") consumeId: String): Flowable<HfsResult<PeriodBack>>

    /**
     * 获取调课凭证
     */
    @GET("consume/{id}/detail/change")
    fun getPeriodChange(@retrofit2.http.Path("id") consumeId: String): Flowable<HfsResult<PeriodChange>>

    /**
     * 获取退款凭证
     */
    @GET("consume/{id}/detail/refund")
    fun getPeriodRefund(@retrofit2.http.Path("id") consumeId: String): Flowable<HfsResult<PeriodRefund>>

    /**
     *  获取售后详情
     */
    @GET("after-sale-detail/{id}")
    fun getAfterSaleDetail(@retrofit2.http.Path("id") afterSaleId: String): Flowable<HfsResult<AfterSaleDetail>>

    /**
     * 根据paymentId获取订单详情
     */
    @GET("by-payment-id")
    fun getOrderByPaymentId(@Query("paymentId") paymentId: String): Flowable<HfsResult<OrderDetail>>

    /**
     * 获取升级详情
     */
    @GET("consume/detail/upgraded6040")
    fun getUpgraded6040Detail(): Flowable<HfsResult<Upgraded>>

}
