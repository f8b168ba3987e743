/*
 * Declares Retrofit endpoints for advertising: one GET fetches a page of ad plans for a user,
 * project and slot, and three POSTs upload logs. Each method returns a Flowable, so no request is
 * sent until something subscribes, and every response comes wrapped in HfsResult.
 */
package com.allalix.hfs.fudao.datasource.channel.api_v1

import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.AdData
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.HfsResult
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.MsgRespond
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.requ.AdsLog
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.requ.MsgRequest
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.requ.UserLog
import com.allalix.network.BaseUrl

import io.reactivex.Flowable

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

@BaseUrl("https://ads.example/api/ads/")
interface AdService {

    /**
     * 上报广告日志
     */
    @POST("v2/push/advertLog")
    fun uploadAdLogs(@Body requs: List<AdsLog>): Flowable<HfsResult<MsgRespond>>

    /**
     * This path has no v2 prefix, unlike the advert-log path above. Like uploadAdLogs, it sends
     * the whole list as one body, but its result payload is left as Any.
     */
    @POST("push/userLog")
    fun uploadUserLogs(@Body requs: List<UserLog>): Flowable<HfsResult<Any>>

    /**
     * 获取广告
     */
    @GET("user/plan/list")
    fun getUserAdPlans(@Query("userid") userId: String, @Query("project_id") projectId: String, @Query("slot_id") slotId: String, @Query("start") start: Int, @Query("limit") limit: Int): Flowable<HfsResult<List<AdData>>>

    /**
     * 上传广告点击、曝光的日志
     */
    @POST("v2/collect-msg")
    fun collectMsg(@Body requ: MsgRequest): Flowable<HfsResult<MsgRespond>>


}
