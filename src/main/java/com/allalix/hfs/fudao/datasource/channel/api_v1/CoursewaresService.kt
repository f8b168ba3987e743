/*
 * Declares two Retrofit GETs for online coursewares: a filtered, paged list and one courseware's
 * details.
 */
package com.allalix.hfs.fudao.datasource.channel.api_v1

import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.CoursewareInfoV2
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.CoursewareListData
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.HfsResult
import com.allalix.network.BaseUrl

import io.reactivex.Flowable

import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * In the list call, Retrofit leaves a null studentId, username or coursewareName out of the query,
 * while start and limit default to 0 and 15. The detail call also adds the header env with the
 * value v2.
 */
@BaseUrl("https://api.example/v1/online-coursewares/")
interface CoursewaresService {

    /**
     * 获取在线课件列表
     */
    @GET("list")
    fun getMyCoursewareList(@Query("studentId") studentId: String?, @Query("studentUsername") username: String?, @Query("start") start: Int = 0, @Query("limit") limit: Int = 15, @Query("coursewareName") coursewareName: String?): Flowable<HfsResult<CoursewareListData>>

    /**
     * 获取单个课件信息
     */
    @Headers("env:v2")
    @GET("{coursewareId}")
    fun getMyCoursewareImageInfo(@Path("coursewareId") coursewareId: String, @Query("deviceType") deviceType: String = "mobile"): Flowable<HfsResult<CoursewareInfoV2>>
}
