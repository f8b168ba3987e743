/*
 * Implements the user data source by delegating to injected network services and keeping the
 * shared user cache in step with them. Both login paths create a session, fetch the basic profile,
 * copy profile fields into the cache and then store the session id as a cookie, so the cache is
 * written before the cookie is set. Most other calls forward one request and fill a missing
 * response payload with an empty placeholder. Playback lists are paged, and each item gets a date
 * label; a repository-level field carries the last label across pages to mark where each date
 * group begins.
 */
package com.allalix.hfs.fudao.datasource.repositories.impl

import com.allalix.base.Pagination
import com.allalix.hfs.fudao.datasource.filterLoadMore
import com.allalix.hfs.fudao.datasource.filterMap
import com.allalix.hfs.fudao.datasource.channel.api_v1.ConfigService
import com.allalix.hfs.fudao.datasource.channel.api_v1.PlaybacksService
import com.allalix.hfs.fudao.datasource.channel.api_v1.SliderVerificationService
import com.allalix.hfs.fudao.datasource.channel.api_v1.StudentService
import com.allalix.hfs.fudao.datasource.channel.api_v1.UserCenterService
import com.allalix.hfs.fudao.datasource.channel.api_v1.UsersService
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
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.WeChatService
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.requ.AvatarParams
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.requ.BindAccountParams
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.requ.BindPhoneParams
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.requ.BindPhoneVCodesParams
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.requ.ChangeTeacherPhoneParam
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.requ.DeliveryInfo
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.requ.ExactFreeTimeParam
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.requ.HiParam
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.requ.InviteCodeParam
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.requ.LoginParam
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.requ.NotifyParam
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.requ.OnlineStatusData
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.requ.PasswordParams
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.requ.PatchFreeTimeParam
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.requ.RegisterParam
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.requ.ResetPasswordParam
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.requ.TeacherAuthenticationInfo
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.requ.TeacherBasicInfoParams
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.requ.TeachingInfoParams
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.requ.VCodeParam
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.requ.VideoCloseWindowReq
import com.allalix.hfs.fudao.datasource.channel.api_v2.PlaybackV2Service
import com.allalix.hfs.fudao.datasource.channel.cache.UserInfoCache
import com.allalix.hfs.fudao.datasource.di.lateInitKodein
import com.allalix.hfs.fudao.datasource.net.core.NetConfig
import com.allalix.hfs.fudao.datasource.repositories.UserDataSource
import com.allalix.hfs.fudao.datasource.repositories.entities.requ.TempLateInfo
import com.allalix.hfs.fudao.extensions.domain.toFormat

import io.reactivex.Flowable

import java.util.Calendar
import java.util.Date

import org.kodein.di.direct
import org.kodein.di.generic.instance

/**
 * Each default argument is resolved from lateInitKodein when the repository is built, so the
 * container must already hold bindings for all nine service and cache types. Tests or callers can
 * pass their own instances instead.
 */
class UserRepository(
        private val studentService: StudentService = lateInitKodein.direct.instance(),
        private val playbacksService: PlaybacksService = lateInitKodein.direct.instance(),
        private val playbacksV2Service: PlaybackV2Service = lateInitKodein.direct.instance(),
        private val usersService: UsersService = lateInitKodein.direct.instance(),
        private val sliderVerificationService: SliderVerificationService = lateInitKodein.direct.instance(),
        private val userInfoCache: UserInfoCache = lateInitKodein.direct.instance(),
        private val userCenterService: UserCenterService = lateInitKodein.direct.instance(),
        private val weChatService: WeChatService = lateInitKodein.direct.instance(),
        private val configService: ConfigService = lateInitKodein.direct.instance()
) : UserDataSource {

    /**
     * Holds the date label of the last playback item handled. It lives on the repository, so every
     * Pagination returned by getPlaybackItems reads and writes the same value. It is reset only
     * when one of them reloads its first page.
     */
    var lastDateType = ""

    /**
     * Chains two requests. If createSession fails, a single false result carrying its code and
     * message is emitted and no profile is fetched. A successful session with null data throws
     * inside flatMap, which RxJava turns into an error on the stream.
     */
    override fun loginWithPassword(loginParam: LoginParam): Flowable<HfsResult<Boolean>> {
       return usersService.createSession(loginParam).flatMap {
            if (it.success) {
                val loginData = it.data!!
                // The flag is captured before the inner map because that lambda's it is the
                // profile response, not the login response.
                val isTeacherType = 3 == loginParam.userType;
               userCenterService.getUserBasicInfo().map {
                    // For user type 3 a missing basic info counts as an empty success
                    if (isTeacherType) {
                        it.code = 0
                        if (it.data == null) {
                            it.data = UserBasicInfoData()
                                }
                    }

                    // For user type 3, data was just filled in, so the it.data!! below cannot
                    // throw. For other types a successful profile response with null data would
                    // throw.
                    if (it.success) {
                        it.data!!.let { basic ->
                            userInfoCache.saveLoginInfo(loginParam, loginData, basic)
                            // These lines run after saveLoginInfo and overwrite cache fields with
                            // profile fields, so anything saveLoginInfo wrote to the same fields
                            // is replaced. isGuest is checked only after that save, so it sees the
                            // cache as this login left it.
                            userInfoCache.identityType = basic.grade
                            userInfoCache.grade = basic.sex
                            userInfoCache.deviceId = basic.locale
                            userInfoCache.nickname = basic.schoolName
                            if (userInfoCache.isGuest()) {
                                userInfoCache.realName = basic.familyName
                            }
                            // Session cookie kept for one year (in seconds)
                            NetConfig.setSessionCookie(loginData.sid, 31536000L)
                        }
                        // Emits true with the profile response's code and message. The login
                        // response's own message is not passed on.
                        HfsResult<Boolean>(it.code, it.msg, true)
                    } else {
                        HfsResult<Boolean>(it.code, it.msg, false)
                    }
                }
            } else {
                // Wrapped in Flowable.just because flatMap must return a stream on both branches.
                Flowable.just(HfsResult<Boolean>(it.code, it.msg, false))
            }
        }
    }

    /**
     * Same steps and cache updates as loginWithPassword, but the session comes from
     * createSessionLegacy. A change to the profile handling in one method must be copied to the
     * other to keep both logins consistent.
     */
    override fun loginWithCode(loginParam: LoginParam): Flowable<HfsResult<Boolean>> = usersService.createSessionLegacy(loginParam).flatMap {
        if (it.success) {
            val loginData = it.data!!
            val isTeacherType = 3 == loginParam.userType;
            userCenterService.getUserBasicInfo().map {
                // For user type 3 a missing basic info counts as an empty success
                if (isTeacherType) {
                    it.code = 0
                    if (it.data == null) {
                        it.data = UserBasicInfoData()
                    }
                }

                if (it.success) {
                    it.data!!.let { basic ->
                        userInfoCache.saveLoginInfo(loginParam, loginData, basic)
                        userInfoCache.identityType = basic.grade
                        userInfoCache.grade = basic.sex
                        userInfoCache.deviceId = basic.locale
                        userInfoCache.nickname = basic.schoolName
                        if (userInfoCache.isGuest()) {
                            userInfoCache.realName = basic.familyName
                        }
                        // Session cookie kept for one year (in seconds)
                        NetConfig.setSessionCookie(loginData.sid, 31536000L)
                    }
                    HfsResult(it.code, it.msg, true)
                } else {
                    HfsResult<Boolean>(it.code, it.msg, false)
                }
            }
        } else {
            Flowable.just(HfsResult(it.code, it.msg, false))
        }
    }

    /**
     * Like most one-call methods below, the block given to filterMap replaces a null data with an
     * empty Any(), so callers that read data get a non-null placeholder.
     */
    override fun sendVerificationCode(vCodeParam: VCodeParam): Flowable<HfsResult<Any>> =
            usersService.sendSignUpVCodes(vCodeParam).filterMap {
                it.data = it.data ?: Any()
            }

    override fun bindPhoneWithVCode(vCodeParam: BindPhoneVCodesParams): Flowable<HfsResult<Any>> =
            userCenterService.verifyBindPhoneVCodes(vCodeParam).filterMap {
                it.data = it.data ?: Any()
            }

    override fun checkVerificationCode(vCodeParam: VCodeParam): Flowable<HfsResult<Any>> =
            usersService.sendRetrievingVCodes(vCodeParam).filterMap {
                it.data = it.data ?: Any()
            }

    override fun registerUser(registerParam: RegisterParam): Flowable<HfsResult<Any>> =
            usersService.register(registerParam).filterMap {
                it.data = it.data ?: Any()
            }

    override fun resetPassword(resetPasswordParam: ResetPasswordParam): Flowable<HfsResult<Any>> =
            usersService.retrievePassword(resetPasswordParam).filterMap {
                it.data = it.data ?: Any()
            }

    override fun uploadKsFile(file: KSFileInfo): Flowable<HfsResult<Any>> =
            userCenterService.updateAvatar(AvatarParams(file.toString())).filterMap {
                it.data = it.data ?: Any()
            }

    /**
     * Only a successful response with non-null data touches the cache. In that case two fields of
     * the returned profile are copied into refreshToken and sessionId.
     */
    override fun getUserBasicInfo(): Flowable<HfsResult<UserBasicInfoData>> =
            userCenterService.getUserBasicInfo().filterMap {
                if (it.success) {
                    it.data?.let { data ->
                        userInfoCache.refreshToken = data.avatar
                        userInfoCache.sessionId = data.name
                    }
                }
            }

    override fun bindPhone(bindPhoneParams: BindPhoneParams): Flowable<HfsResult<Any>> =
            userCenterService.bindPhone(bindPhoneParams).filterMap {
                it.data = it.data ?: Any()
            }

    /**
     * A missing slider payload becomes a bean of three empty strings and 0, so callers must treat
     * that shape as no verification data.
     */
    override fun getSliderVerification(value: Long): Flowable<HfsResult<SliderVerificationBean>> =
            sliderVerificationService.getSliderVerification(value).filterMap {
                it.data = it.data ?: SliderVerificationBean("", "", "", 0)
            }

    override fun updateUserStatus(status: Int): Flowable<HfsResult<Any>> =
            userCenterService.updateOnlineStatus(OnlineStatusData(status)).filterMap {
                it.data = it.data ?: Any()
            }

    /**
     * Recommended playbacks are handed back as they arrive, with no date labelling. A null list in
     * a response becomes an empty page.
     */
    override fun getPlaybackPage(): Pagination<PlaybackItem> = object : Pagination<PlaybackItem>(5) {
        override fun nextPage(page: Int, pageSize: Int): Flowable<List<PlaybackItem>> {
            return playbacksService.getRecommendedPlaybacks(page, pageSize).filterLoadMore()
                    .map { it.data.orEmpty() }
        }
    }

    /**
     * Unlike getPlaybackPage, this list labels each item with a date group and flags the first
     * item of each group. The list source depends on whether the cache reports a guest.
     */
    override fun getPlaybackItems(vararg types: Int): Pagination<PlaybackItem> = object : Pagination<PlaybackItem>(20) {
        // Remembers the number of the first page this Pagination ever requested, so a later
        // request for that same number can be recognised as a reload.
        private var firstLoadedPage: Int? = null

        override fun nextPage(page: Int, pageSize: Int): Flowable<List<PlaybackItem>> {
            // Loading the first page again starts the date grouping afresh.
            if (firstLoadedPage == null) {
                firstLoadedPage = page
            }
            // Example: with items labelled this week, this week and then an earlier month, the
            // flags come out true, false, true. If the next page starts with that same
            // earlier-month label, its first item gets false.
            if (page == firstLoadedPage) {
                lastDateType = ""
            }
            // types 1 and 3 become "1,3". No types gives null rather than an empty string, so the
            // request carries no type filter.
            val joinedTypes = if (types.isEmpty()){
                null
            }else{
                types.joinToString(",")
            }
            // Guests use the version 1 playback service and other users use version 2. Both
            // branches label items the same way, so any change to the grouping must be made in
            // both.
            if (userInfoCache.isGuest()) {
                return playbacksService.getPlaybackList(joinedTypes, page,pageSize).filterLoadMore().map {
                    // Labels are written into the items themselves while the page is mapped, so
                    // the flags depend on pages being mapped in the order they are requested.
                    it.data?.playbacks?.forEach { playback ->
                        playback.itemDateType = playback.startTime.toDateLabel()
                        // An item is marked as the first of its group when its label differs from
                        // the item just before it. lastDateType lives on the repository, so the
                        // comparison carries over from the last item of the previous page. It is
                        // cleared whenever the first page is requested, so a reload starts a new
                        // group.
                        playback.isFirstShowDate = !lastDateType.equals(playback.itemDateType)
                        lastDateType = playback.itemDateType
                    }
                    // A null data or a null playbacks list yields an empty page. In that case
                    // lastDateType is left as it was.
                    it.data?.playbacks ?: listOf()
                }
            } else {
                return playbacksV2Service.getPlaybackList(joinedTypes, page,pageSize).filterLoadMore().map {
                    it.data?.playbacks?.forEach { playback ->
                        playback.itemDateType = playback.startTime.toDateLabel()
                        playback.isFirstShowDate = !lastDateType.equals(playback.itemDateType)
                        lastDateType = playback.itemDateType
                    }
                    it.data?.playbacks ?: listOf()
                }
            }
        }
    }

    // Labels a time as this week, this month, or its year and month
    private fun Long.toDateLabel(): String {
        // The bounds are recomputed on each call, so every item in a page costs four Calendar
        // reads. Both ranges include their end points.
        val weekRange = LongRange(getWeekStartMillis(), getWeekEndMillis())
        val monthRange = LongRange(getMonthStartMillis(), getMonthEndMillis())
        // The week is tested first, so a time in the current week that falls in the previous month
        // is still labelled as this week. Times outside both ranges, future ones included, get the
        // year and month label.
        return when {
            this in weekRange -> "本周"
            this in monthRange -> "本月"
            else -> Date(this).toFormat("yyyy年MM月")
        }
    }

    // Weeks run from Monday to Sunday
    fun getWeekStartMillis(): Long {
        // Calendar.getInstance uses the device's default time zone and locale, and so do the other
        // three bounds methods.
        val calendar = Calendar.getInstance()
        // DAY_OF_WEEK runs from Sunday = 1 to Saturday = 7, so after subtracting 1 Sunday is 0 and
        // Monday is 1.
        val dayOfWeek = calendar[Calendar.DAY_OF_WEEK] - 1
        // On a Wednesday the value is 3, so the date moves back 2 days to Monday. On a Sunday it
        // moves back 6 days to the Monday before it.
        calendar.add(Calendar.DATE, -if (dayOfWeek == 0) 6 else dayOfWeek - 1)
        calendar[Calendar.HOUR_OF_DAY] = 0
        calendar[Calendar.MINUTE] = 0
        calendar[Calendar.SECOND] = 0
        calendar[Calendar.MILLISECOND] = 0
        return calendar.timeInMillis
    }

    fun getWeekEndMillis(): Long {
        val calendar = Calendar.getInstance()
        val dayOfWeek = calendar[Calendar.DAY_OF_WEEK] - 1
        // On a Wednesday this adds -3 + 7 = 4 days, giving Sunday. On a Sunday it adds -7 + 7 = 0
        // days, so Sunday is the last day of its own week.
        calendar.add(Calendar.DATE, -(if (dayOfWeek == 0) 7 else dayOfWeek) + 7)
        calendar[Calendar.HOUR_OF_DAY] = 23
        calendar[Calendar.MINUTE] = 59
        calendar[Calendar.SECOND] = 59
        calendar[Calendar.MILLISECOND] = 999
        return calendar.timeInMillis
    }

    fun getMonthStartMillis(): Long {
        val calendar = Calendar.getInstance()
        // Only the day is changed, so the month and year stay those of the current date.
        calendar.set(Calendar.DAY_OF_MONTH, 1)
        calendar[Calendar.HOUR_OF_DAY] = 0
        calendar[Calendar.MINUTE] = 0
        calendar[Calendar.SECOND] = 0
        calendar[Calendar.MILLISECOND] = 0
        return calendar.timeInMillis
    }

    fun getMonthEndMillis(): Long {
        val calendar = Calendar.getInstance()
        // getActualMaximum gives the real length of the current month, for example 28 in a
        // non-leap February and 30 in April.
        val monthOfDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
        calendar[Calendar.DAY_OF_MONTH] = monthOfDay
        calendar[Calendar.HOUR_OF_DAY] = 23
        calendar[Calendar.MINUTE] = 59
        calendar[Calendar.SECOND] = 59
        calendar[Calendar.MILLISECOND] = 999
        return calendar.timeInMillis
    }

    /**
     * Requests page 0 with size 0 and reads only the total, so no items are needed. A failed
     * response or a missing total yields 0 and keeps the response's code and message.
     */
    override fun getUnreadCounts(vararg types: Int): Flowable<HfsResult<Int>> {
        val joinedTypes = if (types.isEmpty()){
            null
        }else{
            types.joinToString(",")
        }
        if (userInfoCache.isGuest()) {
            return playbacksService.getPlaybackList(joinedTypes, 0, 0).map {
                if (it.success) HfsResult(it.code, it.msg, it.data?.total ?: 0) else HfsResult(it.code, it.msg, 0)
            }
        }
        return playbacksV2Service.getPlaybackList(joinedTypes, 0, 0).map {
            if (it.success) HfsResult(it.code, it.msg, it.data?.total ?: 0) else HfsResult(it.code, it.msg, 0)
        }
    }

    /**
     * A missing student list becomes an empty mutable list, so callers can add to it.
     */
    override fun getStudentItems(): Flowable<HfsResult<MutableList<StudentItem>>> =
            studentService.getStudentItems().filterMap {
                it.data = it.data ?: mutableListOf()
            }

    /**
     * Only the old and new passwords are sent. confirmPassword is not part of the request.
     */
    override fun updateUserInfo(oldPassword: String, newPassword: String, confirmPassword: String): Flowable<HfsResult<Any>> =
            userCenterService.updatePassword(PasswordParams(oldPassword, newPassword)).filterMap {
                it.data = it.data ?: Any()
            }

    /**
     * Uses map instead of filterMap, so every response is turned into a result. The invitation
     * code becomes the data, or an empty string when data or its code is missing.
     */
    override fun getAccessToken(): Flowable<HfsResult<String>> =
            userCenterService.getInvitationCode().map {
                HfsResult(it.code, it.msg, it.data?.code ?: "")
            }

    /**
     * Passes an empty string to filterMap and maps the response to the phone field of its data.
     * The result is an empty string when data or phone is null.
     */
    override fun getRefreshToken(): Flowable<HfsResult<String>> =
            userCenterService.getCommunicationInfo().filterMap("") {
                it.data?.phone ?: "" // GUESS: the contact phone stands for the communication info
            }

    override fun sendHi(hiParam: HiParam): Flowable<HfsResult<Any>> =
            userCenterService.sendHi(hiParam).filterMap {
                it.data = it.data ?: Any()
            }

    override fun sendVoiceVerificationCode(vCodeParam: VCodeParam): Flowable<HfsResult<Any>> =
            usersService.sendChangePhoneVCodes(vCodeParam).filterMap {
                it.data = it.data ?: Any()
            }


    override fun changeTeacherPhone(changeTeacherPhoneParam: ChangeTeacherPhoneParam): Flowable<HfsResult<Any>> =
            usersService.changeNewPhone(changeTeacherPhoneParam).filterMap {
                it.data = it.data ?: Any()
            }

    /**
     * Returned without filterMap, so data here and in the other pass-through calls below may still
     * be null for callers.
     */
    override fun getTeacherAuthStatus(): Flowable<HfsResult<TeacherAuthStatusInfo>> =
            userCenterService.getAuthStatus()

    /**
     * getCities and getOpenCities differ only in the config endpoint they call, and neither fills
     * a null city list.
     */
    override fun getCities(): Flowable<HfsResult<MutableList<Citys>>> =
            configService.getCitys()

    override fun getOpenCities(): Flowable<HfsResult<MutableList<Citys>>> =
            configService.getCitysV2()

    override fun updateTeacherBasicInfo(teacherBasicInfo: TeacherBasicInfoParams): Flowable<HfsResult<Any>> =
            userCenterService.updateTeacherBasicInfo(teacherBasicInfo).filterMap {
                it.data = it.data ?: Any()
            }

    override fun updateTeachingInfo(teachingInfoParams: TeachingInfoParams): Flowable<HfsResult<Any>> =
            userCenterService.updateTeachingInfo(teachingInfoParams).filterMap {
                it.data = it.data ?: Any()
            }

    override fun submitTeacherAuthentication(teacherAuthenticationInfo: TeacherAuthenticationInfo): Flowable<HfsResult<Any>> =
            userCenterService.submitTeacherAuthentication(teacherAuthenticationInfo).filterMap {
                it.data = it.data ?: Any()
            }

    override fun getTeachingInfo(teacherId: String): Flowable<HfsResult<TeachingInfo>> =
            userCenterService.getTeachingInfo(teacherId)

    override fun getFollowInfo(): Flowable<HfsResult<FollowInfo>> =
            userCenterService.getFollowerInfo()

    override fun sendTemplateMessage(tempLateInfo: TempLateInfo): Flowable<HfsResult<Any>> =
            userCenterService.subscribeTemplate(tempLateInfo).filterMap {
                it.data = it.data ?: Any()
            }

    override fun getCreditTasks(): Flowable<HfsResult<MutableList<CreditTask>>> =
            userCenterService.getCreditTasks().filterMap {
                it.data = it.data ?: mutableListOf()
            }

    /**
     * A direct pass-through with no null filling, like getFreePeriodInfo and getDeliveryInfo.
     */
    override fun getExtendStats(): Flowable<HfsResult<ExtendStatInfo>> = userCenterService.getExtendStatInfo()

    override fun getDeliveryInfo(): Flowable<HfsResult<DeliveryInfoEntity>> =
            userCenterService.getDeliveryInfo()

    override fun saveDeliveryInfo(deliveryInfo: DeliveryInfo): Flowable<HfsResult<Any>> =
            userCenterService.updateDeliveryInfo(deliveryInfo).filterMap {
                it.data = it.data ?: Any()
            }

    override fun submitInviteCode(code: InviteCodeParam): Flowable<HfsResult<Any>> =
            userCenterService.submitInviteCode(code).filterMap {
                it.data = it.data ?: Any()
            }

    override fun deleteByType(notifyValue: Int): Flowable<HfsResult<Any>> =
            userCenterService.updateNotifySettings(NotifyParam(notifyValue)).filterMap {
                it.data = it.data ?: Any()
            }

    override fun getFreePeriodInfo(): Flowable<HfsResult<FreePeriodInfo>> = userCenterService.getFreePeriodLifeCycle()

    /**
     * A missing map becomes an empty read-only map, so callers can iterate it but cannot add
     * entries.
     */
    override fun getPatchFreeTimes(): Flowable<HfsResult<Map<String, List<PatchFreeTime>>>> = userCenterService.getFreePeriod().filterMap {
        it.data = it.data ?: mapOf()
    }

    override fun patchFreeTime(param: PatchFreeTimeParam): Flowable<HfsResult<Any>> = userCenterService.patchFreeTime(param).filterMap {
        it.data = it.data ?: Any()
    }

    override fun getExactFreeTimes(): Flowable<HfsResult<Map<String, List<ExactFreeTime>>>> = userCenterService.getExactFreeTimeList().filterMap {
        it.data = it.data ?: mapOf()
    }

    override fun saveExactFreeTime(param: ExactFreeTimeParam): Flowable<HfsResult<Any>> = userCenterService.addExactFreeTime(param).filterMap {
        it.data = it.data ?: Any()
    }

    /**
     * The parameter object is split into its day start and two offsets, which are passed to the
     * service as separate arguments.
     */
    override fun deleteExactFreeTime(param: ExactFreeTimeParam): Flowable<HfsResult<Any>> = userCenterService.deleteExactFreeTime(param.startOfDay, param.startOffsetMilliseconds,param.endOffsetMilliseconds).filterMap {
        it.data = it.data ?: Any()
    }

    /**
     * The return type is inferred from filterMap rather than declared, so it follows whatever that
     * extension returns for this service call.
     */
    override fun unbindPhone(param: BindPhoneVCodesParams) = usersService.sendBoundVCodes(param).filterMap {
        it.data = it.data ?: Any()
    }

    override fun bindAccount(params: BindAccountParams): Flowable<HfsResult<Any>> = usersService.bindStudentAccount(params).filterMap {
        it.data = it.data ?: Any()
    }

    /**
     * checkLoginCookie and checkSessionCookie both fill a missing payload with a default
     * CheckCookie(). They call different endpoints.
     */
    override fun checkLoginCookie(): Flowable<HfsResult<CheckCookie>> = usersService.getCheckCookie().filterMap {
        it.data = it.data ?: CheckCookie()
    }

    override fun checkSessionCookie(): Flowable<HfsResult<CheckCookie>> = usersService.bindCookie().filterMap {
        it.data = it.data ?: CheckCookie()
    }

    /**
     * The teacher id is wrapped in a VideoCloseWindowReq and sent to closeVideoWindow. A missing
     * payload becomes an empty Any().
     */
    override fun unbindAccount(teacherId: String): Flowable<HfsResult<Any>> = usersService.closeVideoWindow(VideoCloseWindowReq(teacherId)).filterMap {
        it.data = it.data ?: Any()
    }
}
