/*
 * Declares the Retrofit endpoints of the user centre: profile, avatar, password, phone binding,
 * delivery address, notification and online status, teacher certification and teaching info,
 * invitation codes, credit tasks and daily beans, follower and achievement stats, and free-time
 * scheduling. Reads are GETs returning typed HfsResult payloads. Writes send one @Body object and
 * get back HfsResult<Any>, so they return no typed payload. Several paths pair a read with a
 * write, such as delivery-info, teaching-info and basic-info, and free-period/exact is served by
 * GET, POST and DELETE.
 */
package com.allalix.hfs.fudao.datasource.channel.api_v1

import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.CommunicationData
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.CreditItem
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.CreditTask
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.DailyBeansData
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.DeliveryInfoEntity
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.ExactFreeTime
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.ExtendStatInfo
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.FollowInfo
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.FreePeriodInfo
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.HfsResult
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.InvitationCodeData
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.PatchFreeTime
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.TeacherAuthStatusInfo
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.TeachingInfo
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.UserBasicInfoData
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.requ.AvatarParams
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.requ.BindPhoneParams
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.requ.BindPhoneVCodesParams
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.requ.DeliveryInfo
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.requ.ExactFreeTimeParam
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.requ.HiParam
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.requ.InviteCodeParam
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.requ.LearnDurationInfo
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.requ.NotifyParam
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.requ.OnlineStatusData
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.requ.PasswordParams
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.requ.PatchFreeTimeParam
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.requ.TeacherAuthenticationInfo
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.requ.TeacherBasicInfoParams
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.requ.TeachingInfoParams
import com.allalix.hfs.fudao.datasource.repositories.entities.requ.TempLateInfo
import com.allalix.network.BaseUrl
import io.reactivex.Flowable
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Query

@BaseUrl("https://tutoring-backend.example/v1/user-center/")
interface UserCenterService {
    // 获取个人基本信息
    @GET("basic-info")
    fun getUserBasicInfo(): Flowable<HfsResult<UserBasicInfoData>>
    // 删除精确空闲时间
    @DELETE("free-period/exact")
    fun deleteExactFreeTime(@Query("startOfDay") startOfDay: Long,
                            @Query("startOffsetMilliseconds") startOffsetMilliseconds: Long,
                            @Query("endOffsetMilliseconds") endOffsetMilliseconds: Long): Flowable<HfsResult<Any>>
    @PUT("avatar")
    fun updateAvatar(@Body avatarParams: AvatarParams): Flowable<HfsResult<Any>>

    @POST("bind-phone")
    fun bindPhone(@Body bindPhoneParams: BindPhoneParams): Flowable<HfsResult<Any>>

    /**
     * Sends BindPhoneVCodesParams to this user-center path. UsersService posts the same parameter
     * type to its own bound-vcodes path.
     */
    @POST("bind-phone-vcodes")
    fun verifyBindPhoneVCodes(@Body bindPhoneVCodesParams: BindPhoneVCodesParams): Flowable<HfsResult<Any>>

    @PUT("delivery-info")
    fun updateDeliveryInfo(@Body deliveryInfo: DeliveryInfo): Flowable<HfsResult<Any>>

    /**
     * Adds an exact free slot. The matching removal is deleteExactFreeTime on the same path, which
     * names a slot by startOfDay plus start and end offsets, and getExactFreeTimeList reads the
     * slots back.
     */
    @POST("free-period/exact")
    fun addExactFreeTime(@Body exactFreeTimeParam: ExactFreeTimeParam): Flowable<HfsResult<Any>>

    @POST("hi")
    fun sendHi(@Body hiParam: HiParam): Flowable<HfsResult<Any>>

    @POST("invite-code")
    fun submitInviteCode(@Body inviteCodeParam: InviteCodeParam): Flowable<HfsResult<Any>>

    @POST("learning-info")
    fun reportLearningInfo(@Body learnDurationInfo: LearnDurationInfo): Flowable<HfsResult<Any>>

    @PUT("notify")
    fun updateNotifySettings(@Body notifyParam: NotifyParam): Flowable<HfsResult<Any>>

    @PUT("online-status")
    fun updateOnlineStatus(@Body onlineStatusData: OnlineStatusData): Flowable<HfsResult<Any>>

    @PUT("password")
    fun updatePassword(@Body passwordParams: PasswordParams): Flowable<HfsResult<Any>>

    /**
     * Writes free-period data with PUT. getFreePeriod reads the same path back as lists of
     * PatchFreeTime grouped under string keys.
     */
    @PUT("free-period")
    fun patchFreeTime(@Body patchFreeTimeParam: PatchFreeTimeParam): Flowable<HfsResult<Any>>

    @POST("recognition-info")
    fun submitTeacherAuthentication(@Body teacherAuthenticationInfo: TeacherAuthenticationInfo): Flowable<HfsResult<Any>>

    /**
     * POST to the same basic-info path that getUserBasicInfo reads with GET; the HTTP method, not
     * the path, selects read or write.
     */
    @POST("basic-info")
    fun updateTeacherBasicInfo(@Body teacherBasicInfoParams: TeacherBasicInfoParams): Flowable<HfsResult<Any>>

    /**
     * Written here from TeachingInfoParams and read back by getTeachingInfo, which names the
     * teacher through a teacherId query parameter.
     */
    @POST("teaching-info")
    fun updateTeachingInfo(@Body teachingInfoParams: TeachingInfoParams): Flowable<HfsResult<Any>>

    /**
     * TempLateInfo comes from the repositories package, whereas every other request body here
     * comes from the channel request entities.
     */
    @POST("template/subscribe")
    fun subscribeTemplate(@Body tempLateInfo: TempLateInfo): Flowable<HfsResult<Any>>

    @GET("teaching-info")
    fun getTeachingInfo(@Query("teacherId") teacherId: String): Flowable<HfsResult<TeachingInfo>>
    @GET("invitation-code")
    fun getInvitationCode(): Flowable<HfsResult<InvitationCodeData>>
    @GET("today-credit-info")
    fun getTodayCreditInfo(@Query("operation")operation:String): Flowable<HfsResult<MutableList<CreditItem>>>

    /**
     * POST with no parameters, so Retrofit sends it with an empty request body; the reply carries
     * DailyBeansData.
     */
    @POST("daily-gifts/study-beans")
    fun claimStudyBeans(): Flowable<HfsResult<DailyBeansData>>

    @GET("communication-info")
    fun getCommunicationInfo(): Flowable<HfsResult<CommunicationData>>

    @GET("auth-status")
    fun getAuthStatus(): Flowable<HfsResult<TeacherAuthStatusInfo>>
    /**
     * 给我的关注
     */
    @GET("follower-info")
    fun getFollowerInfo(): Flowable<HfsResult<FollowInfo>>
    /**
     * 累计成就值
     */
    @GET("extend-stat-info")
    fun getExtendStatInfo(): Flowable<HfsResult<ExtendStatInfo>>

    @GET("tasks")
    fun getCreditTasks(): Flowable<HfsResult<MutableList<CreditTask>>>

    /**
     * Reads the address as DeliveryInfoEntity, a different type from the DeliveryInfo that
     * updateDeliveryInfo PUTs to the same path.
     */
    @GET("delivery-info")
    fun getDeliveryInfo(): Flowable<HfsResult<DeliveryInfoEntity>>

    /**
     * A sub-path of free-period with its own FreePeriodInfo result, fetched independently of
     * getFreePeriod.
     */
    @GET("free-period/life-cycle")
    fun getFreePeriodLifeCycle(): Flowable<HfsResult<FreePeriodInfo>>

    @GET("free-period")
    fun getFreePeriod(): Flowable<HfsResult<Map<String, List<PatchFreeTime>>>>

    /**
     * Keyed by string like getExactFreeTimes in TeacherService, but it lists ExactFreeTime rather
     * than FreeTimeInfo and takes no teacher id.
     */
    @GET("free-period/exact")
    fun getExactFreeTimeList(): Flowable<HfsResult<Map<String,List<ExactFreeTime>>>>
}
