package com.allalix.hfs.fudao.datasource.channel.api_v2

import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.HfsResult
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.PaymentBrief
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.PeriodRecordsData
import com.allalix.network.BaseUrl
import io.reactivex.Flowable
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * Payments, version 2. GUESS: no caller shows the host or the paths (named after the methods, on
 * the host of the other v2 services).
 */
@BaseUrl("https://api.example/v2/payments/")
interface PaymentsV2Service {
    /** GUESS path. */
    @GET("period-records")
    fun fetchPeriodRecords(@Query("page") page: Int, @Query("pageSize") pageSize: Int): Flowable<Response<HfsResult<PeriodRecordsData>>>

    /** GUESS path. */
    @GET("brief")
    fun fetchPaymentBrief(): Flowable<HfsResult<PaymentBrief>>
}
