/*
 * Retrofit interface for the micro-course calls on HOST_SHENGYA: filter options, pack details,
 * recommendations keyed by column name, name search, a section's video address, paged course
 * search and play counting. Each method returns a Flowable of YxHttpResult, and none shares state
 * with another. The option call yields a tree of PackOptions, OptionSubject, OptionType and
 * OptionVersion; the detail and search calls yield CoursePackDetail.
 */
package com.allalix.yxrequest.career.famous

import com.allalix.network.BaseUrl
import com.allalix.networkmodule.request.YxHttpResult
import com.allalix.yxrequest.BuildConfig
import com.allalix.yxrequest.career.famous.entity.CoursePackDetail
import com.allalix.yxrequest.career.famous.entity.PackOptions
import com.allalix.yxrequest.career.famous.entity.RecommendationEntity
import com.allalix.yxrequest.career.famous.entity.SearchResult
import com.allalix.yxrequest.career.famous.entity.VideoUrl
import com.allalix.yxrequest.career.famous.request.PlayReq
import io.reactivex.Flowable
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * 名家课程: 推荐、搜索、课程包详情与播放
 */
@BaseUrl(baseUrl = BuildConfig.HOST_SHENGYA)
interface FamousService {

    /**
     * The result is a list with one PackOptions per grade, each holding OptionSubject entries with
     * their types and versions.
     */
    @GET("/api/v3/micro-course/options")
    fun getCourseOptions(): Flowable<YxHttpResult<List<PackOptions>>>

    /**
     * The Kotlin name packId is sent as the query parameter pack_id.
     */
    @GET("/api/v3/micro-course/pack/detail")
    fun getPackDetail(@Query("pack_id") packId: String): Flowable<YxHttpResult<CoursePackDetail>>

    /** 各栏目的推荐课程, 以栏目名为键 */
    @GET("/api/v3/micro-course/recommendations")
    fun getRecommendations(): Flowable<YxHttpResult<Map<String, RecommendationEntity>>>

    /**
     * Returns counts only: the three total_ strings of SearchResult, for packs, sections and
     * teachers.
     */
    @GET("/api/v3/micro-course/search/names")
    fun getSearchNames(@Query("s") s: String): Flowable<YxHttpResult<SearchResult>>

    /** A null protocol is left out of the query. */
    @GET("/api/v3/micro-course/section/video")
    fun getVideoUrl(
        @Query("section_id") sectionId: String,
        @Query("domain") domain: String,
        @Query("videoType") videoType: Int,
        @Query("protocol") protocol: Int?
    ): Flowable<YxHttpResult<VideoUrl>>

    /** The same search as FamousService1.searchPacks, whose query names these are, in its order. */
    @GET("/api/v3/micro-course/search")
    fun searchCourses(
        @Query("t") t: String,
        @Query("keyword") keyword: String?,
        @Query("grade") grade: Int?,
        @Query("subject") subject: Int?,
        @Query("type") type: Int?,
        @Query("version") version: Int?,
        @Query("target") target: Int,
        @Query("pageindex") index: Int,
        @Query("pagesize") size: Int
    ): Flowable<YxHttpResult<List<CoursePackDetail>>>

    /**
     * The PlayReq goes as the body; a PlayReq() built without arguments has a null pack_id.
     */
    @POST("/api/v3/micro-course/play/count")
    fun videoPlayCount(@Body playReq: PlayReq): Flowable<YxHttpResult<Any>>
}
