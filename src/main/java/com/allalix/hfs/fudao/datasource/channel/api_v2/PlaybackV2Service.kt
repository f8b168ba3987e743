package com.allalix.hfs.fudao.datasource.channel.api_v2

import com.allalix.hfs.fudao.datasource.channel.api.entities.CourseExtensionInfo
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.HfsResult
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.PlaybackListData
import com.allalix.network.BaseUrl
import io.reactivex.Flowable
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * 回放相关
 */
@BaseUrl("https://api.example/v2/playbacks/")
interface PlaybackV2Service {

    /**
     * 获取回放列表
     *
     * @param types 类型，可为null
     * @param start 开始索引，必填
     * @param limit 每页数量，必填
     */
    @GET("list")
    fun getPlaybackList(
        @Query("types") types: String?,
        @Query("start") start: Int,
        @Query("limit") limit: Int
    ): Flowable<HfsResult<PlaybackListData>>

    /**
     * 获取回放扩展信息
     * @param sessionId 课堂id
     */
    @GET("get-extend-info/{sessionId}")
    fun getExtendInfo(@Path("sessionId") sessionId: String): Flowable<HfsResult<CourseExtensionInfo>>

}
