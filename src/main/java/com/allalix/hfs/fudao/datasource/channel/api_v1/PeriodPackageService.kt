package com.allalix.hfs.fudao.datasource.channel.api_v1

import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.HfsResult
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.MiniClass
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.PackageDetail
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.PendingOrder
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.PeriodPackageData
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.TeachingPackageBought
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.requ.MiniClassParam
import com.allalix.network.BaseUrl
import io.reactivex.Flowable
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Lesson-period packages. GUESS: no caller shows the host or the paths (named after the methods).
 */
@BaseUrl("https://tutoring-backend.example/v1/period-packages/")
interface PeriodPackageService {
    /** GUESS path. */
    @POST("mini-classes")
    fun createMiniClass(@Body param: MiniClassParam): Flowable<HfsResult<MiniClass>>

    /** GUESS path. */
    @GET("available-plans")
    fun getAvailPackagePlans(@Query("type") type: Int?): Flowable<HfsResult<PeriodPackageData>>

    /** GUESS path. */
    @GET("pending-orders/{pendingOrderId}")
    fun getPendingOrder(@Path("pendingOrderId") pendingOrderId: String): Flowable<HfsResult<PendingOrder>>

    /** GUESS path. */
    @GET("plans/{packagePlanId}/teaching-packages/{teachingPackageId}")
    fun getTeachingPackageInfo(@Path("packagePlanId") packagePlanId: String,
                               @Path("teachingPackageId") teachingPackageId: String): Flowable<HfsResult<PackageDetail>>

    /** GUESS path. */
    @GET("teaching-packages/subjects")
    fun getTeachingPackageSubjects(): Flowable<HfsResult<List<Int>>>

    /** GUESS path. */
    @GET("teaching-packages")
    fun getTeachingPackageList(@Query("status") status: Int, @Query("subjectId") subjectId: Int? = null): Flowable<HfsResult<TeachingPackageBought>>
}
