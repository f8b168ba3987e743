package com.allalix.hfs.fudao.datasource.channel.cache

import com.allalix.calendar.YearMonthDay
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.HfsUserTypeDef
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.LoginData
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.UserBasicInfoData
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.requ.LoginParam
import com.allalix.hfs.fudao.datasource.repositories.entities.toolentity.ToolSession
import com.allalix.hfs.fudao.datasource.repositories.entities.toolentity.UserEasyInfo

/**
 * Session, token and profile data of the current user; the default methods below are built only
 * from these getters.
 */
interface UserInfoCache {
    // Declared as the properties its implementation and callers use (the get/set pairs of this
    // interface named the same values).
    val accessToken: String
    var deviceId: String
    var refreshToken: String

    var isLoggedIn: Boolean

    fun getUserId(): Long
    fun setUserId(value: Long)

    var phone: String

    val password: String

    val loginName: String

    var sessionId: String

    /**
     * The user's id on the score platform: [sessionId] is the value kept under its key.
     */
    val hfsId: String
        get() = sessionId

    fun logout()

    var isVerified: Boolean

    var isBound: Boolean

    fun getAvatarUrl(): String
    fun setAvatarUrl(value: String)
    var gradeName: String

    /** The grade and the nickname the signed-in user's basic info gives (UserRepository). */
    var grade: Int?
    var nickname: String
    var realName: String
    val schoolId: String
    var isPaidUser: Boolean
    var isTrialUser: Boolean
    /**
     * The day the daily study-bean record was last checked (kept per login name).
     */
    var birthday: YearMonthDay?
    fun hasPermission(sessionId: String): Boolean
    fun markVideoTipShown(sessionId: String)
    fun saveSession(session: ToolSession, basicInfoData: UserEasyInfo, loginName: String)
    var cityCode: String
    /**
     * Nullable; a null type fails every identity-type comparison below.
     */
    var identityType: Int?
    var stageId: Int?
    var classId: Int?
    fun saveUserInfo(rtToken: String, id: String, userName: String)
    var status: Int
    var organization: String
    /**
     * An empty organization string counts as no organization.
     */
    fun hasOrganization(): Boolean {
        return organization.isNotEmpty()
    }

    /**
     * The signed-in user is a teacher (identity type 1): callers show a teacher's side of a
     * student's lesson with it ("教师看学生回放"). Guessed from those callers.
     */
    fun isGuest(): Boolean = identityType == HfsUserTypeDef.TEACHER

    /**
     * Whether requests go to the teacher host: a signed-in teacher's do (identity type 1, as
     * [isGuest]); a signed-in student's stay on the students' host.
     */
    fun isSubscribed(): Boolean = isLoggedInRoleOne()

    /**
     * Identity type 11 (consultant).
     */
    fun isTeacherIdentity(): Boolean {
        return identityType == 11
    }

    /**
     * Same rule as above with identity type 12.
     */
    fun isSchoolIdentity(): Boolean {
        return identityType == 12
    }

    /**
     * 登录 ， identityType = 1
     */
    fun isLoggedInRoleOne(): Boolean = isLoggedIn && identityType == 1

    /**
     * 登录 ， identityType = 2
     */
    fun isLoggedInRoleTwo(): Boolean = isLoggedIn && identityType == 2

    /**
     * 登录 ， identityType = 3
     */
    fun isLoggedInRoleThree(): Boolean = isLoggedIn && identityType == 3
    /**
     * Staff who give lessons online (a consultant or a planner): with a teacher they send crops to
     * the student (CropImagesFragment). A guess from that caller.
     */
    fun isOnline(): Boolean = isTeacherIdentity() || isSchoolIdentity()

    /**
     * isNotGuest
     */
    fun isNotGuest(): Boolean = !isGuest()

    /**
     * An administrator's account (LessonApiImpl lets one in class preview another class). No
     * identity type of [HfsUserTypeDef] is one, so no user of this client is.
     */
    val isAdmin: Boolean
        get() = false
    /**
     * hasSessionId
     */
    fun hasSessionId(): Boolean = sessionId.isNotEmpty()

    fun isNotLoggedIn(): Boolean {
        return !isLoggedIn
    }

    /**
     * The refresh token and the device id must both be non-empty; either one empty gives false.
     */
    fun hasCredentials(): Boolean {
        return refreshToken.isNotEmpty()
            && deviceId.isNotEmpty()
    }

    /**
     * Unlike hasCredentials, this ignores the device id.
     */
    fun hasRefreshToken(): Boolean {
        return refreshToken.isNotEmpty()
    }

    fun saveLoginInfo(
        param: LoginParam,
        data: LoginData,
        basicInfoData: UserBasicInfoData
    )//登录

}
