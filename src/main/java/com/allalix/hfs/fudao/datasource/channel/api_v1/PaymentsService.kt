package com.allalix.hfs.fudao.datasource.channel.api_v1

import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.ConfirmRequest
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.CreditRecordTotal
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.GoodListData
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.HfsResult
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.LessonProtocolList
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.PaymentData
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.PaymentParams
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.PaymentStatusData
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.PeriodRecordDetail
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.PeriodRecordsData
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.TransactionRecordsData
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.requ.ExchangePayParams
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.requ.PeriodPackagePayParams
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.requ.Upgraded6040PayParams
import com.allalix.network.BaseUrl
import io.reactivex.Flowable
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Tutoring payments: goods, orders and their state, balances and records, contracts.
 * GUESS: no caller shows this service's host or paths; the base URL and every path below are
 * guesses named after the methods (same host as the other tutoring services).
 */
@BaseUrl("https://tutoring-backend.example/v1/payments/")
interface PaymentsService {
    /** GUESS path. The goods on sale (fee, study beans, class packages). */
    @get:GET("goods")
    val goodsList: Flowable<HfsResult<GoodListData>>

    /** GUESS path. */
    @POST("payments")
    fun createPayment(@Body params: PaymentParams): Flowable<HfsResult<PaymentData>>

    /** GUESS path. */
    @POST("exchange-payments")
    fun createExchangePayment(@Body params: ExchangePayParams): Flowable<HfsResult<PaymentData>>

    /** GUESS path. */
    @POST("upgrade6040-payments")
    fun createUpgrade6040Payment(@Body params: Upgraded6040PayParams): Flowable<HfsResult<PaymentData>>

    /** GUESS path. */
    @POST("period-package-payments")
    fun createPeriodPackagePayment(@Body params: PeriodPackagePayParams): Flowable<HfsResult<PaymentData>>

    /** GUESS path. */
    @GET("payments/{paymentId}/status")
    fun getPaymentStatus(@Path("paymentId") paymentId: String): Flowable<HfsResult<PaymentStatusData>>

    /** GUESS path. */
    @DELETE("payments/{paymentId}")
    fun deletePayment(@Path("paymentId") paymentId: String): Flowable<HfsResult<Any>>

    /** GUESS path. Study-bean (doudou) records and balance. */
    @GET("study-bean-records")
    fun getStudyBeanRecords(@Query("page") page: Int, @Query("pageSize") pageSize: Int): Flowable<HfsResult<TransactionRecordsData>>

    /** GUESS path. Tuition records and balance. */
    @GET("transaction-records")
    fun getTransactionRecords(@Query("page") page: Int, @Query("pageSize") pageSize: Int): Flowable<HfsResult<TransactionRecordsData>>

    /** GUESS path. Lesson-period records (guest accounts). */
    @GET("period-records")
    fun getPeriodRecords(@Query("page") page: Int, @Query("pageSize") pageSize: Int): Flowable<Response<HfsResult<PeriodRecordsData>>>

    /** GUESS path. */
    @GET("period-records/{recordId}")
    fun getPeriodRecordDetail(@Path("recordId") recordId: String, @Query("type") type: Int): Flowable<HfsResult<PeriodRecordDetail>>

    /** GUESS path. */
    @GET("credit-records")
    fun getCreditRecords(@Query("startTime") startTime: Int?, @Query("endTime") endTime: Int?, @Query("type") type: Int?): Flowable<HfsResult<CreditRecordTotal>>

    /**
     * The credit (学分) records, page by page: type 1 gained, 2 spent. GUESS: path, query names and
     * answer shape (the record list of the study-bean and tuition records); nothing in the tree
     * shows them.
     */
    @GET("credit-records/list") // GUESS
    fun getCreditRecordList(@Query("type") type: Int, @Query("offset") offset: Int, @Query("limit") limit: Int): Flowable<HfsResult<TransactionRecordsData>>

    /** GUESS path. */
    @GET("contracts")
    fun getLessonProtocolList(@Query("page") page: Int): Flowable<HfsResult<LessonProtocolList>>

    /** GUESS path. */
    @GET("contracts/unsigned-count")
    fun getUnsignedContractCount(): Flowable<HfsResult<Int>>

    /** GUESS path. */
    @GET("contracts/user-info")
    fun getUserContractInfo(): Flowable<HfsResult<ConfirmRequest>>
}
