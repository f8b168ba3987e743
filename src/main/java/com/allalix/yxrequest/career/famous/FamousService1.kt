package com.allalix.yxrequest.career.famous

import com.allalix.network.BaseUrl
import com.allalix.networkmodule.request.YxHttpResult
import com.allalix.yxrequest.career.famous.entity.CoursePackDetail
import com.allalix.yxrequest.career.famous.entity.PackOptions
import com.allalix.yxrequest.career.famous.entity.VideoUrl
import io.reactivex.Flowable
import retrofit2.http.GET
import retrofit2.http.Query

/**
 *  名家课程组包与选择专用的接口
 */
@BaseUrl(baseUrl = "https://api.coursehub.example")
interface FamousService1 {
    /**
     *  获取选择组包的选项`pack/options`
     */
    @GET("/api/v3/micro-course/pack/options")
    fun fetchPackOptions(): Flowable<YxHttpResult<List<PackOptions>>>

    /**
     * 查询组包`search`
     */
    @GET("/api/v3/micro-course/search")
    fun searchPacks(
        @Query("t") t: String,
        @Query("keyword") keyword: String?,
        @Query("grade") grade: Int?,
        @Query("subject") subject: Int?,
        @Query("type") type: Int?,
        @Query("version") version: String?,
        @Query("target") target: Int,
        @Query("pageindex") index: Int,
        @Query("pagesize") size: Int,
    ): Flowable<YxHttpResult<List<CoursePackDetail>>>

    /**
     *  组包详情`pack`
     */
    @GET("/api/v3/micro-course/pack")
    fun fetchPack(
        @Query("pack_id") packId: String,
    ): Flowable<YxHttpResult<CoursePackDetail>>

    /**
     *  获取微课播放地址`section/video`
     */
    @GET("/api/v3/micro-course/section/video")
    fun fetchSectionVideo(
        @Query("section_id") sectionId: String,
        @Query("domain") domain: String,
        @Query("isApp") isApp: Int,
        @Query("platformSource") platformSource: Int?,
    ): Flowable<YxHttpResult<VideoUrl>>
}
