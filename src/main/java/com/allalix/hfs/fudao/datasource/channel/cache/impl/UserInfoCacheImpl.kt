/*
 * Keeps the signed-in account's details in the injected YxSP store. Each property reads or writes
 * its own key on every access, with no in-memory copy, so each value is only as current as the
 * store. Missing strings read as an empty string and missing booleans as false. Nullable ints are
 * written as -1 for null and read back through parse helpers. saveLoginInfo and saveSession fill
 * many fields in one call, saveUserInfo refreshes three, and logout clears session fields.
 * birthday's key depends on loginName, so loginName must be set before birthday is used for an
 * account.
 */
package com.allalix.hfs.fudao.datasource.channel.cache.impl

import android.util.Base64
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import com.allalix.calendar.YearMonthDay
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.GradeDef
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.HfsUserTypeDef
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.LoginData
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.SexDef
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.UserBasicInfoData
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.requ.LoginParam
import com.allalix.hfs.fudao.datasource.channel.cache.UserInfoCache
import com.allalix.hfs.fudao.datasource.repositories.entities.toolentity.ToolSession
import com.allalix.hfs.fudao.datasource.repositories.entities.toolentity.UserEasyInfo
import com.allalix.yxsp.YxSP

/**
 * yxSP is the only state held, so two instances built on the same store see each other's writes at
 * once.
 */
class UserInfoCacheImpl(private val yxSP: YxSP) : UserInfoCache {
    /**
     * The setter is private, so within this class only saveLoginInfo, saveSession, saveUserInfo
     * and logout change this value.
     */
    override var accessToken: String
        get() = yxSP.getString(ACCOUNT_KEY_SID, "")
        private set(value) = yxSP.putString(ACCOUNT_KEY_SID, value)

    override var deviceId: String
        get() = yxSP.getString(ACCOUNT_KEY_NAME, "")
        set(value) = yxSP.putString(ACCOUNT_KEY_NAME, value)

    override var realName: String
        get() = yxSP.getString(ACCOUNT_KEY_NICKNAME, "")
        set(value) = yxSP.putString(ACCOUNT_KEY_NICKNAME, value)

    override var refreshToken: String
        get() = yxSP.getString(ACCOUNT_KEY_AVATAR, "")
        set(value) = yxSP.putString(ACCOUNT_KEY_AVATAR, value)

    // Stored Base64-encoded
    override var password: String
        get() = Base64.decode(yxSP.getString(accountPasswordKey, ""), Base64.DEFAULT).toString(Charsets.UTF_8)
        private set(value) = yxSP.putString(accountPasswordKey, Base64.encodeToString(value.toByteArray(Charsets.UTF_8), Base64.DEFAULT))

    override var phone: String
        get() = yxSP.getString(KEY_TEACHER_FAMILY_NAME, "")
        set(value) = yxSP.putString(KEY_TEACHER_FAMILY_NAME, value)

    override var loginName: String
        get() = yxSP.getString(ACCOUNT_KEY_USERNAME, "")
        private set(value) = yxSP.putString(ACCOUNT_KEY_USERNAME, value)

    override var schoolId: String
        get() = yxSP.getString(ACCOUNT_KEY_TOKEN, "")
        private set(value) = yxSP.putString(ACCOUNT_KEY_TOKEN, value)

    /**
     * Null is stored as -1, and the stored int, or -1 when absent, is passed to
     * parse2HfsUserTypeDef on every read.
     */
    override var identityType: Int?
        get() = HfsUserTypeDef.parse2HfsUserTypeDef(
                yxSP.getInt(hfsUserTypeKey, -1))
        set(value) = yxSP.putInt(hfsUserTypeKey, value
                ?: -1)

    override var sessionId: String
        get() = yxSP.getString(ACCOUNT_KEY_HFS_ID, "")
        set(value) = yxSP.putString(ACCOUNT_KEY_HFS_ID, value)

    /**
     * Uses the same parser as identityType but a separate key, so setting one never changes the
     * other.
     */
    override var status: Int
        get() = HfsUserTypeDef.parse2HfsUserTypeDef(yxSP
                .getInt(selectUserTypeKey, -1))
        set(value) = yxSP.putInt(selectUserTypeKey, value)

    override var isLoggedIn: Boolean
        get() = yxSP.getBoolean(useTeacherUrlKey, false)
        set(value) = yxSP.putBoolean(useTeacherUrlKey, value)

    override var isVerified: Boolean
        get() = yxSP.getBoolean(needCheckDoudouRecordKey, false)
        set(value) = yxSP.putBoolean(needCheckDoudouRecordKey, value)

    override var birthday: YearMonthDay?
        get() {
            // The key appends the current loginName, so each login name has its own entry; with
            // loginName "amy" the key is "KEY_DAILY_DOUDOU_RECORD" followed by "amy".
            val json = yxSP.getString("$dailyDoudouRecordKey$loginName", "")
            // Gson returns null for the empty default and throws JsonSyntaxException for malformed
            // text; both cases read as null, and any other exception propagates.
            return try {
                Gson().fromJson<YearMonthDay>(json, object : TypeToken<YearMonthDay>() {}.type)
            } catch (e: JsonSyntaxException) {
                null
            }
        }
        set(value) = yxSP.putString("$dailyDoudouRecordKey$loginName",
                if (value == null) "" else Gson().toJson(value, object : TypeToken<YearMonthDay>() {}.type)
                    ?: "")

    override var isBound: Boolean
        get() = yxSP.getBoolean(huixueKey, false)
        set(value) = yxSP.putBoolean(huixueKey, value)

    /**
     * Null is kept as -1, and reads pass through parse2GradeDef rather than being filtered for -1
     * here.
     */
    override var classId: Int?
        get() = GradeDef.parse2GradeDef(yxSP.getInt(gradeKey, -1))
        set(value) = yxSP.putInt(gradeKey, value
                ?: -1)

    override var stageId: Int?
        get() = SexDef.parse2SexDef(yxSP.getInt(sexKey, -1))
        set(value) = yxSP.putInt(sexKey, value
                ?: -1)

    override var cityCode: String
        get() = yxSP.getString(KEY_LOCALE, "")
        set(value) = yxSP.putString(KEY_LOCALE, value)

    override var gradeName: String
        get() = yxSP.getString(KEY_SCHOOLNAME, "")
        set(value) = yxSP.putString(KEY_SCHOOLNAME, value)

    /**
     * loginName is written first, so a birthday access after this call uses the new account's key.
     * Null username or password becomes "". The two flags are set to true only after all other
     * fields are written.
     */
    override fun saveLoginInfo(param: LoginParam, data: LoginData, basicInfoData: UserBasicInfoData) {
        loginName = param.username ?: ""
        password = param.password ?: ""
        identityType = param.userType
        sessionId = data.id
        accessToken = data.sid
        schoolId = data.token
        deviceId = data.afdUsername
        realName = basicInfoData.name
        refreshToken = basicInfoData.avatar
        isVerified = true
        isLoggedIn = true
    }

    /**
     * session.id goes into both accessToken and sessionId. isLoggedIn, isVerified and password are
     * left unchanged. this.loginName is needed because the parameter shadows the property.
     */
    override fun saveSession(session: ToolSession, basicInfoData: UserEasyInfo, loginName: String) {
        identityType = basicInfoData.role
        accessToken = session.id
        sessionId = session.id
        schoolId = session.token
        realName = basicInfoData.name
        refreshToken = basicInfoData.avatar
        organization = basicInfoData.username
        this.loginName = loginName
    }

    /**
     * loginName, password, identityType, birthday, the per-session tip flags and the other profile
     * fields keep their values after logout.
     */
    override fun logout() {
        isLoggedIn = false
        sessionId = ""
        accessToken = ""
        deviceId = ""
        schoolId = ""
        realName = ""
        refreshToken = ""
        organization = ""
    }

    override fun getAvatarUrl(): String {
        return yxSP.getString(KEY_TCP_INFO, "")
    }

    override fun setAvatarUrl(value: String) {
        yxSP.putString(KEY_TCP_INFO, value)
    }

    override fun getUserId(): Long {
        // Reads 0L when nothing has been stored.
        return yxSP.getLong(tcpCacheTimeKey, 0L)
    }

    override fun setUserId(value: Long) {
        yxSP.putLong(tcpCacheTimeKey, value)
    }

    /**
     * Changes only schoolId, accessToken and deviceId, in that order, and leaves sessionId and the
     * login flags as they are.
     */
    override fun saveUserInfo(rtToken: String, id: String, userName: String) {
        schoolId = rtToken
        accessToken = id
        deviceId = userName
    }

    /**
     * A stored -1 reads as null through takeIf, so writing -1 and writing null give the same
     * result.
     */
    override var grade: Int?
        get() = yxSP.getInt(ACCOUNT_KEY_GRADE, -1).takeIf { it != -1 }
        set(value) = yxSP.putInt(ACCOUNT_KEY_GRADE, value ?: -1)

    override var nickname: String
        get() = yxSP.getString(ACCOUNT_KEY_NICK, "")
        set(value) = yxSP.putString(ACCOUNT_KEY_NICK, value)

    override var isTrialUser: Boolean
        get() = yxSP.getBoolean(parentBindStudentKey, false)
        set(value) = yxSP.putBoolean(parentBindStudentKey, value)

    override var isPaidUser: Boolean
        get() = yxSP.getBoolean(teacherVideoDialogShownKey, false)
        set(value) = yxSP.putBoolean(teacherVideoDialogShownKey, value)

    override var organization: String
        get() = yxSP.getString(KEY_YW_USERNAME, "")
        set(value) = yxSP.putString(KEY_YW_USERNAME, value)

    /**
     * The key combines the prefix and sessionId; for "s1" it is "key_yw_video_tip_s1". It reads
     * false until markVideoTipShown is called with the same id.
     */
    override fun hasPermission(sessionId: String): Boolean {
        return yxSP.getBoolean("${keyYwVideoTip}_$sessionId", false)
    }

    override fun markVideoTipShown(sessionId: String) {
        return yxSP.putBoolean("${keyYwVideoTip}_$sessionId", true)
    }

    /**
     * All keys are constants. Changing a value makes reads miss data saved under the old key, and
     * they fall back to the defaults.
     */
    companion object {
        private const val keyYwVideoTip: String = "key_yw_video_tip"
        private const val ACCOUNT_KEY_SID: String = "account_sid"
        private const val ACCOUNT_KEY_NAME: String = "account_name"
        private const val ACCOUNT_KEY_NICKNAME: String = "account_nickname"
        private const val ACCOUNT_KEY_GRADE: String = "account_grade"
        private const val ACCOUNT_KEY_NICK: String = "account_nick"
        private const val ACCOUNT_KEY_AVATAR: String = "account_avatar"
        private const val accountPasswordKey: String = "account_password"
        private const val ACCOUNT_KEY_USERNAME: String = "com.dravotec.expr.UserName"
        private const val ACCOUNT_KEY_TOKEN: String = "account_token"
        private const val hfsUserTypeKey = "ACCOUNT_KEY_HFS_USER_TYPE"
        private const val ACCOUNT_KEY_HFS_ID = "ACCOUNT_KEY_HFS_ID"
        private const val selectUserTypeKey = "ACCOUNT_KEY_SELECT_USER_TYPE"
        private const val useTeacherUrlKey = "ACCOUNT_KEY_USE_TEACHER_URL"
        private const val dailyDoudouRecordKey = "KEY_DAILY_DOUDOU_RECORD"
        private const val needCheckDoudouRecordKey = "KEY_NEED_CHECK_DOUDOU_RECORD"
        private const val huixueKey = "KEY_IS_HUIXUE"
        private const val gradeKey = "KEY_GRADE"
        private const val sexKey = "KEY_SEX"
        private const val KEY_LOCALE = "KEY_LOCALE"
        private const val KEY_SCHOOLNAME = "KEY_SCHOOLNAME"
        private const val KEY_TEACHER_FAMILY_NAME = "KEY_TEACHER_FAMILY_NAME"
        private const val KEY_TCP_INFO = "key_tcp_info"
        private const val tcpCacheTimeKey = "key_tcp_cache_time"
        private const val parentBindStudentKey = "key_is_parent_bind_student"
        private const val teacherVideoDialogShownKey = "key_teacher_video_dialog_shown"
        private const val KEY_YW_USERNAME = "key_yw_username"
    }
}
