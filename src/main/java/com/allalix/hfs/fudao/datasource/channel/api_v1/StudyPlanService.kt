package com.allalix.hfs.fudao.datasource.channel.api_v1

import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.HfsResult
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.LiteracyDetail
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.LiteracyImproveDetail
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.PlanDetail
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.StudyPlan
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.StudyPlanOrderRecord
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.requ.PackagePlans
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.requ.StudyPlanIds
import com.allalix.network.BaseUrl
import io.reactivex.Flowable
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Study plans (growth path). GUESS: no caller shows the host or the paths (named after the
 * methods).
 */
@BaseUrl("https://api.example/v1/study-plans/")
interface StudyPlanService {
    /** GUESS path. */
    @GET("{studyPlanId}/literacy")
    fun getLiteracyDetail(@Path("studyPlanId") studyPlanId: String): Flowable<HfsResult<LiteracyDetail>>

    /** GUESS path. */
    @GET("{studyPlanId}/literacy-improve")
    fun getLiteracyImproveDetail(@Path("studyPlanId") studyPlanId: String): Flowable<HfsResult<LiteracyImproveDetail>>

    /** GUESS path. */
    @POST("details")
    fun getStudyPlanDetails(@Body studyPlanIds: StudyPlanIds): Flowable<HfsResult<List<PlanDetail>?>>

    /** GUESS path. */
    @GET("filter")
    fun getStudyPlanFilter(): Flowable<HfsResult<Map<String, Map<String, List<String>>>>>

    /** GUESS path. */
    @GET("list")
    fun listStudyPlans(@Query("stageId") stageId: String?, @Query("modeId") modeId: String?, @Query("subjectId") subjectId: String?): Flowable<HfsResult<List<StudyPlan>>>

    /** GUESS path: the purchase records of the student's package plans (StudyPlanRepository.getPackagePlanItems). */
    @POST("order-records")
    fun getStudyPlanOrderRecords(@Body packagePlans: PackagePlans): Flowable<HfsResult<List<StudyPlanOrderRecord>>>
}
