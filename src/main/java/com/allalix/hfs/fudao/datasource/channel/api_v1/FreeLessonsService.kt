package com.allalix.hfs.fudao.datasource.channel.api_v1

import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.HfsResult
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.HistoryLessonsRecord
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.PlaybackInfo
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.requ.LessonsParam
import com.allalix.network.BaseUrl

import io.reactivex.Flowable

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * 体验课记录
 */
@BaseUrl("https://api.example/v1/free-lessons/")
interface FreeLessonsService {


    /**
     * 获取体验课历史课程记录
     */
    @POST("lessons/info")
    fun getFreeLessonsRecord(@Body param: LessonsParam): Flowable<HfsResult<HistoryLessonsRecord>>

    /**
     * 体验课回放
     */
    @GET("{lessonId}/playbacks")
    fun getFreePlaybackInfo(@Path("lessonId") lessonId: String): Flowable<HfsResult<PlaybackInfo>>


}
