/*
 * Declares the user account calls: login and registration, verification codes, phone and account
 * binding, profile and teaching info, free-time schedules, tokens, cookie checks and assorted
 * lookups. Almost every method returns a Flowable of HfsResult. getPlaybackItems and
 * getPlaybackPage return a Pagination of PlaybackItem instead. Several calls share one request
 * type, for example ExactFreeTimeParam for both saving and deleting exact free time.
 */
package com.allalix.hfs.fudao.datasource.repositories

import com.allalix.base.Pagination
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.CheckCookie
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.Citys
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.CreditTask
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.DeliveryInfoEntity
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.ExactFreeTime
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.ExtendStatInfo
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.FollowInfo
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.FreePeriodInfo
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.HfsResult
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.KSFileInfo
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.PatchFreeTime
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.PlaybackItem
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.SliderVerificationBean
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.StudentItem
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.TeacherAuthStatusInfo
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.TeachingInfo
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.UserBasicInfoData
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.requ.BindAccountParams
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.requ.BindPhoneParams
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.requ.BindPhoneVCodesParams
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.requ.ChangeTeacherPhoneParam
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.requ.DeliveryInfo
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.requ.ExactFreeTimeParam
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.requ.HiParam
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.requ.InviteCodeParam
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.requ.LoginParam
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.requ.PatchFreeTimeParam
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.requ.RegisterParam
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.requ.ResetPasswordParam
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.requ.TeacherAuthenticationInfo
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.requ.TeacherBasicInfoParams
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.requ.TeachingInfoParams
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.requ.VCodeParam
import com.allalix.hfs.fudao.datasource.repositories.entities.requ.TempLateInfo

import io.reactivex.Flowable

interface UserDataSource {
    /**
     * types is a vararg, so a call with no arguments hands the implementation an empty IntArray.
     */
    fun getPlaybackItems(vararg types: Int): Pagination<PlaybackItem>

    fun getUserBasicInfo(): Flowable<HfsResult<UserBasicInfoData>>

    fun updateUserStatus(payload: Int): Flowable<HfsResult<Any>>

    /**
     * Takes a Long payload and returns a SliderVerificationBean for the slider check.
     */
    fun getSliderVerification(payload: Long): Flowable<HfsResult<SliderVerificationBean>>

    fun uploadKsFile(payload: KSFileInfo): Flowable<HfsResult<Any>>

    /**
     * The Any payload has no typed body, so callers rely on the HfsResult wrapper alone.
     */
    fun bindAccount(payload: BindAccountParams): Flowable<HfsResult<Any>>

    fun bindPhone(payload: BindPhoneParams): Flowable<HfsResult<Any>>

    /**
     * Differs from bindPhone by taking BindPhoneVCodesParams, the same type unbindPhone takes.
     */
    fun bindPhoneWithVCode(payload: BindPhoneVCodesParams): Flowable<HfsResult<Any>>

    fun changeTeacherPhone(payload: ChangeTeacherPhoneParam): Flowable<HfsResult<Any>>

    fun saveDeliveryInfo(payload: DeliveryInfo): Flowable<HfsResult<Any>>

    fun saveExactFreeTime(payload: ExactFreeTimeParam): Flowable<HfsResult<Any>>

    fun sendHi(payload: HiParam): Flowable<HfsResult<Any>>

    fun submitInviteCode(payload: InviteCodeParam): Flowable<HfsResult<Any>>

    /**
     * Shares LoginParam and the Boolean result type with loginWithCode, so one parameter object
     * serves both sign-in paths.
     */
    fun loginWithPassword(payload: LoginParam): Flowable<HfsResult<Boolean>>

    fun patchFreeTime(payload: PatchFreeTimeParam): Flowable<HfsResult<Any>>

    fun registerUser(payload: RegisterParam): Flowable<HfsResult<Any>>

    fun resetPassword(payload: ResetPasswordParam): Flowable<HfsResult<Any>>

    fun submitTeacherAuthentication(payload: TeacherAuthenticationInfo): Flowable<HfsResult<Any>>

    fun updateTeacherBasicInfo(payload: TeacherBasicInfoParams): Flowable<HfsResult<Any>>

    fun updateTeachingInfo(payload: TeachingInfoParams): Flowable<HfsResult<Any>>

    /**
     * VCodeParam is shared with checkVerificationCode and sendVoiceVerificationCode, so one object
     * can drive sending, voice sending and checking a code.
     */
    fun sendVerificationCode(payload: VCodeParam): Flowable<HfsResult<Any>>

    /**
     * TempLateInfo comes from the repositories.entities.requ package, unlike the other request
     * types here.
     */
    fun sendTemplateMessage(payload: TempLateInfo): Flowable<HfsResult<Any>>

    fun getTeachingInfo(payload: String): Flowable<HfsResult<TeachingInfo>>

    /**
     * As in updateTeacherAccount, key picks the field and value its content; this form also
     * requires a pin string.
     */
    fun updateUserInfo(key: String, value: String, pin: String): Flowable<HfsResult<Any>>

    fun getStudentItems(): Flowable<HfsResult<MutableList<StudentItem>>>

    fun deleteByType(payload: Int): Flowable<HfsResult<Any>>

    fun unbindPhone(payload: BindPhoneVCodesParams): Flowable<HfsResult<Any>>

    fun deleteExactFreeTime(payload: ExactFreeTimeParam): Flowable<HfsResult<Any>>

    fun loginWithCode(payload: LoginParam): Flowable<HfsResult<Boolean>>

    fun checkVerificationCode(payload: VCodeParam): Flowable<HfsResult<Any>>

    /**
     * Unlike bindAccount, which takes BindAccountParams, unbinding needs only a String.
     */
    fun unbindAccount(payload: String): Flowable<HfsResult<Any>>

    /**
     * messageTypes is a vararg, yet the result is a single Int rather than one count per type.
     */
    fun getUnreadCounts(vararg messageTypes: Int): Flowable<HfsResult<Int>>

    /**
     * Takes no type filter, unlike getPlaybackItems, yet returns the same Pagination of
     * PlaybackItem.
     */
    fun getPlaybackPage(): Pagination<PlaybackItem>

    fun sendVoiceVerificationCode(payload: VCodeParam): Flowable<HfsResult<Any>>

    /**
     * Both token getters return a bare String inside HfsResult.
     */
    fun getAccessToken(): Flowable<HfsResult<String>>

    fun getRefreshToken(): Flowable<HfsResult<String>>

    fun getTeacherAuthStatus(): Flowable<HfsResult<TeacherAuthStatusInfo>>

    /**
     * Returns the same MutableList of Citys type as getOpenCities.
     */
    fun getCities(): Flowable<HfsResult<MutableList<Citys>>>

    fun getOpenCities(): Flowable<HfsResult<MutableList<Citys>>>

    fun getFollowInfo(): Flowable<HfsResult<FollowInfo>>

    fun getExtendStats(): Flowable<HfsResult<ExtendStatInfo>>

    fun getCreditTasks(): Flowable<HfsResult<MutableList<CreditTask>>>

    fun getDeliveryInfo(): Flowable<HfsResult<DeliveryInfoEntity>>

    fun getFreePeriodInfo(): Flowable<HfsResult<FreePeriodInfo>>

    /**
     * Patch and exact free times both come as maps from String keys to lists, but with different
     * element types.
     */
    fun getPatchFreeTimes(): Flowable<HfsResult<Map<String, List<PatchFreeTime>>>>

    fun getExactFreeTimes(): Flowable<HfsResult<Map<String, List<ExactFreeTime>>>>

    /**
     * Both cookie checks return CheckCookie, so one handler can read either result.
     */
    fun checkLoginCookie(): Flowable<HfsResult<CheckCookie>>

    fun checkSessionCookie(): Flowable<HfsResult<CheckCookie>>
}
