package com.allalix.hfs.fudao.datasource.channel.cache

import com.allalix.calendar.YearMonthDay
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
    fun getAccessToken(): String
    fun getDeviceId(): String
    fun setDeviceId(deviceId: String)
    fun getRefreshToken(): String
    fun setRefreshToken(refreshToken: String)

    fun isLoggedIn(): Boolean
    fun setLoggedIn(loggedIn: Boolean)

    fun getUserId(): Long
    fun setUserId(userId: Long)

    fun getPhone(): String
    fun setPhone(phone: String)

    fun getPassword(): String

    fun getSessionId(): String
    fun setSessionId(sessionId: String)

   fun resetSession()

    fun setVerified(verified: Boolean)

    fun setBound(bound: Boolean)

    fun isRoleAssigned(): Boolean
    fun getAvatarUrl(): String
    fun setGrade(grade: Int?)
    fun getGradeName():String
    fun setGradeName(gradeName: String)
    fun setNickname(nickname: String)
    fun getNickname(): String
    fun setRealName(realName: String)
    fun getRealName(): String
    fun setSchoolId(schoolId: String)
    fun setPaidUser(paidUser: Boolean)
    fun setTrialUser(trialUser: Boolean)
    fun setBirthday(birthday: YearMonthDay?)
    fun setIdentityType(identityType: Int?)
    fun hasPermission(permission: String): Boolean
    fun isTrialUser(): Boolean
    fun isPaidUser(): Boolean
    fun saveSession(toolSession: ToolSession, userEasyInfo: UserEasyInfo, deviceId: String)
    fun getBirthday(): YearMonthDay?
    fun getSchoolId(): String
    fun getCityCode(): String
    /**
     * Nullable; a null type fails every identity-type comparison below.
     */
    fun getIdentityType(): Int?
    fun getStageId(): Int?
    fun getClassId(): Int?
    fun saveUserInfo(nickname: String, realName: String, schoolId: String)
    fun setRole(role: Int)
    fun getStatus(): Int
    fun getOrganization(): String
    /**
     * An empty organization string counts as no organization.
     */
    fun hasOrganization(): Boolean {
        return getOrganization().isNotEmpty()
    }
    fun isGuest(): Boolean
    /**
     * Needs an assigned role as well as identity type 11; without a role this is false whatever
     * the type.
     */
    fun isTeacherIdentity(): Boolean {
        return isRoleAssigned() && getIdentityType() == 11
    }

    /**
     * Same rule as above with identity type 12.
     */
    fun isSchoolIdentity(): Boolean {
        return isRoleAssigned() && getIdentityType() == 12
    }

    /**
     * 登录 ， identityType = 1
     */
    fun isLoggedInRoleOne(): Boolean = isLoggedIn() && getIdentityType() == 1

    /**
     * 登录 ， identityType = 2
     */
    fun isLoggedInRoleTwo(): Boolean = isLoggedIn() && getIdentityType() == 2

    /**
     * 登录 ， identityType = 3
     */
    fun isLoggedInRoleThree(): Boolean = isLoggedIn() && getIdentityType() == 3
    /**
     * isNotGuest
     */
    fun isNotGuest(): Boolean = !isGuest()
    /**
     * hasSessionId
     */
    fun hasSessionId(): Boolean = getSessionId().isNotEmpty()

    fun isNotLoggedIn(): Boolean {
        return !isLoggedIn()
    }

    /**
     * The refresh token and the device id must both be non-empty; either one empty gives false.
     */
    fun hasCredentials(): Boolean {
        return getRefreshToken().isNotEmpty()
            && getDeviceId().isNotEmpty()
    }

    /**
     * Unlike hasCredentials, this ignores the device id.
     */
    fun hasRefreshToken(): Boolean {
        return getRefreshToken().isNotEmpty()
    }

    fun saveLoginInfo(
        loginParam: LoginParam,
        loginData: LoginData,
        userBasicInfoData: UserBasicInfoData
    )//登录

}
