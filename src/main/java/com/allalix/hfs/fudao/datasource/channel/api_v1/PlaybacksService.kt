/*
 * Declares the Retrofit calls for playbacks and class sessions. Each call returns a Flowable of
 * HfsResult, and the request goes out when that Flowable is subscribed. Paths have no leading
 * slash, so they are added to the end of the @BaseUrl path. Calls that post to a session put the
 * sid into the path through @Path and send their data as a JSON body. The GET calls take only path
 * or query values.
 */
package com.allalix.hfs.fudao.datasource.channel.api_v1

import com.allalix.hfs.fudao.datasource.channel.api.entities.CourseExtensionInfo
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.HfsResult
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.PlaybackItem
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.PlaybackListData
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.PlaybackRecordInfo
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.PostPictureResult
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.TodayPeriodInfo
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.requ.ClassFeedback
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.requ.ErrorReport
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.requ.Judgement
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.requ.PayBean
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.requ.PictureInfo
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.requ.PlaybackCommentParam
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.requ.PlaybackWrapper
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.requ.PostReward
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.requ.UsedCoursewaresInfos
import com.allalix.network.BaseUrl
import io.reactivex.Flowable
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * 课堂（session）与回放: what happened in a class session and its recordings. {sid} is the session id.
 */
@BaseUrl("https://api.example/v1/playbacks/")
interface PlaybacksService {

    /**
     * 回放列表 (guests); types as "1,3", or null for all.
     */
    @GET("list")
    fun getPlaybackList(@Query("types") types: String?,
                        @Query("start") start: Int,
                        @Query("limit") limit: Int): Flowable<HfsResult<PlaybackListData>>

    /**
     * 好课推荐
     */
    @GET("recommended")
    fun getRecommendedPlaybacks(@Query("start") start: Int,
                                @Query("limit") limit: Int): Flowable<HfsResult<List<PlaybackItem>>>

    /**
     * The sid is the whole relative path, so session "abc" is requested as .../playbacks/abc.
     * Retrofit URL-encodes the sid by default.
     */
    @GET("{sid}")
    fun getPlaybackInfo(@Path("sid") sid: String): Flowable<HfsResult<PlaybackItem>>

    /**
     * The recordings of the given sessions.
     */
    @POST("infos")
    fun fetchPlaybacksInfo(@Body wrapper: PlaybackWrapper): Flowable<HfsResult<List<PlaybackRecordInfo>>>

    /**
     * Here the sid comes after a fixed segment, so the URL is get-extend-info/abc rather than
     * abc/... like the other session calls.
     */
    @GET("get-extend-info/{sid}")
    fun getExtendInfo(@Path("sid") sid: String): Flowable<HfsResult<CourseExtensionInfo>>

    /**
     * 上传课上使用的图片
     */
    @POST("{sid}/pictures")
    fun postUsedPicture(@Path("sid") sid: String, @Body pictureInfo: PictureInfo): Flowable<HfsResult<PostPictureResult>>

    /**
     * The payload type is Any, so callers only look at the result's code, where success means code
     * == 0.
     */
    @POST("{sid}/used-coursewares")
    fun postUsedCoursewares(@Path("sid") sid: String, @Body infos: UsedCoursewaresInfos): Flowable<HfsResult<Any>>

    /**
     * The result is handled like postUsedCoursewares: only its code matters.
     */
    @POST("{sid}/error-report")
    fun postErrorReport(@Path("sid") sid: String, @Body report: ErrorReport): Flowable<HfsResult<Any>>

    /**
     * 课上打赏（学豆）
     */
    @POST("{sid}/payoff")
    fun postPayoff(@Path("sid") sid: String, @Body payBean: PayBean): Flowable<HfsResult<Any>>

    /**
     * The ClassFeedback body is sent as is for the session named by the path.
     */
    @POST("{sid}/feedback")
    fun postFeedback(@Path("sid") sid: String, @Body feedback: ClassFeedback): Flowable<HfsResult<Any>>

    /**
     * The PlaybackCommentParam body is sent as is for the session named by the path.
     */
    @POST("{sid}/comment")
    fun postPlaybackComment(@Path("sid") sid: String, @Body param: PlaybackCommentParam): Flowable<HfsResult<Any>>

    /**
     * postPraise and postReward take the same PostReward body. Only the path segment decides which
     * server action runs, so the two are easy to swap by mistake.
     */
    @POST("{sid}/praise")
    fun postPraise(@Path("sid") sid: String, @Body reward: PostReward): Flowable<HfsResult<Any>>

    /**
     * Same body type as postPraise above; the reward path segment is the only difference.
     */
    @POST("{sid}/reward")
    fun postReward(@Path("sid") sid: String, @Body reward: PostReward): Flowable<HfsResult<Any>>

    /**
     * The result is handled like the other session posts: only its code matters.
     */
    @POST("{sid}/judgement")
    fun postJudgement(@Path("sid") sid: String, @Body judgement: Judgement): Flowable<HfsResult<Any>>

    /**
     * 今日课时
     */
    @GET("today-periods")
    fun getTodayPeriods(@Query("studentUsername") studentUsername: String,
                        @Query("type") type: Int): Flowable<HfsResult<TodayPeriodInfo>>
}
