/*
 * Reads and writes one private key-value store, opened once for the whole class, through static
 * methods that callers use without an instance. Each getter supplies its own default when a key is
 * absent: empty text, 0, false for the flags, and true for the splash, feed-ad, personalised and
 * individuation switches. Lists are held as JSON text, decoded with a TypeToken and replaced whole
 * on save. The stored user id also drives getPrivateDirName, getUploadFolder and getHfsid, so
 * resetCommon changes what those return. saveLoginInfo and the ad-log methods are synchronized on
 * the class, so an ad-log append cannot interleave with a clear or with another append.
 */
package com.allalix.hfs.preference;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.allalix.di.KodeinJava;
import com.allalix.networkmodule.utils.JsonUtils;
import com.allalix.yxrequest.ad.entity.AdsLog;
import com.allalix.yxrequest.feed.req.FeedStat;
import com.allalix.yxrequest.knowledgeBase.entity.KnowledgeTimeLineEventBean;
import com.allalix.yxrequest.users.entity.LoginInfo;
import com.allalix.yxsp.YxSP;
import com.allalix.yxsp.YxSPManager;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Preferences shared by every account on the device ("common_pref_v3"): who is signed in (user
 * id, account, current student), the app-wide switches (splash, personalised content, guides)
 * and small lists kept across accounts. The per-account files of UserInfoSPCache and
 * StudentInfoSPCache are named after getUsername/getUserName.
 */
public class CommonSPCache {

    /**
     * Initialised when the class is first used, with the Context fetched from KodeinJava at that
     * moment; every method below shares this one store.
     */
    private static final YxSP prefs = YxSPManager.getSP(KodeinJava.getInstance(Context.class), "common_pref_v3", Context.MODE_PRIVATE);

    /**
     * These strings are the keys on disk: changing one leaves the value stored under the old
     * string unread, so existing installs would fall back to the getter's default.
     */
    private static final String USER_ID_KEY = "key_user_id";
    private static final String STUDENT_ID_KEY = "key_student_id";
    private static final String USER_ACCOUNT_KEY = "key_user_account";
    private static final String HAS_LOGGED_IN_KEY = "key_has_logged_in";
    private static final String BIND_PROMOTION_KEY = "key_bind_promotion_pop_up";
    private static final String SESSION_FLAG_KEY = "key_session_flag";
    private static final String PROFILE_FLAG_KEY = "key_profile_flag";
    private static final String SPLASH_ENABLED_KEY = "key_splash_enabled";
    private static final String FEED_AD_ENABLED_KEY = "key_feed_ad_enabled";
    private static final String PERSONALIZED_KEY = "key_personalized";
    private static final String INDIVIDUATION_KEY = "key_individuation";
    private static final String HOME_GUIDE_SHOWN_KEY = "key_home_guide_shown";
    private static final String NEW_GUIDE_SHOWN_KEY = "key_new_guide_shown";
    private static final String WX_JOIN_INFO_KEY = "key_wx_join_info";
    private static final String SUBJECT_FLAG_LIST_KEY = "key_subject_flag_list";
    private static final String TIME_LINE_EVENTS_KEY = "key_time_line_events";
    private static final String ADS_LOG_KEY = "key_ads_log";
    private static final String FEED_STAT_KEY = "key_feed_stat";
    private static final String PAPER_DOWNLOAD_KEY = "key_paper_download_setting";
    private static final String HFSID_KEY = "key_hfsid";
    private static final String COMMON_KEY_KEY = "key_common_key";
    private static final String COMMON_VALUE_KEY = "key_common_value";
    private static final String COMMON_COUNT_KEY = "key_common_count";
    /**
     * Here and below the constant's name and the stored key differ; the stored string is the part
     * that must stay unchanged.
     */
    private static final String EXPORT_GUIDE_SHOWN_KEY = "key_common_flag_a";
    private static final String REPORT_DRAVOTEC_SHOW_KEY = "key_common_flag_d_show";
    private static final String FLAG_C_KEY = "key_common_flag_c";
    private static final String FLAG_D_KEY = "key_common_flag_d";
    private static final String FLAG_F_KEY = "key_common_flag_f";
    private static final String EYE_PROTECT_KEY = "key_common_flag_j";
    private static final String FLAG_U_KEY = "key_common_flag_u";
    private static final String FLAG_V_KEY = "key_common_flag_v";
    private static final String FLAG_KEY = "key_common_flag";
    private static final String STRING_B_KEY = "key_common_string_b";
    private static final String STRING_C_KEY = "key_common_string_c";
    private static final String STRING_D_KEY = "key_common_string_d";
    private static final String STRING_E_KEY = "key_common_string_e";
    private static final String STRING_G_KEY = "key_common_string_g";
    private static final String STRING_I_KEY = "key_common_string_i";
    private static final String STRING_J_KEY = "key_common_string_j";
    private static final String STRING_T_KEY = "key_common_string_t";
    private static final String STRING_Y_KEY = "key_common_string_y";
    private static final String STRING_Z_KEY = "key_common_string_z";

    // ---- who is signed in

    /**
     * Keeps the ids of a sign-in; an empty student id keeps the one stored before.
     */
    public static synchronized void saveLoginInfo(LoginInfo loginInfo) {
        // A null sign-in changes nothing, so the previous ids stay.
        if (loginInfo == null) {
            return;
        }
        // The user id is always overwritten, even by an empty one, while the student id only
        // changes when a non-empty one arrives. Example: with stored ids u1/s1, a sign-in with u2
        // and an empty student id leaves u2/s1.
        prefs.putString(USER_ID_KEY, loginInfo.getUserId());
        if (!TextUtils.isEmpty(loginInfo.getStudentId())) {
            prefs.putString(STUDENT_ID_KEY, loginInfo.getStudentId());
        }
    }

    public static String getUserId() {
        return prefs.getString(USER_ID_KEY, "");
    }

    /**
     * The signed-in user's name for per-account files: the user id.
     */
    public static String getUsername() {
        // Per-account stores such as RaisePref's are named from this, so they switch whenever the
        // stored user id changes; getUserName returns the same value.
        return getUserId();
    }

    public static String getUserName() {
        return getUserId();
    }

    public static void setUserAccount(String account) {
        prefs.putString(USER_ACCOUNT_KEY, account);
    }

    /**
     * The account (phone number or login name) typed at sign-in.
     */
    public static String getUserAccount() {
        return prefs.getString(USER_ACCOUNT_KEY, "");
    }

    public static String getStudentId() {
        return prefs.getString(STUDENT_ID_KEY, "");
    }

    public static void setStudentId(String studentId) {
        prefs.putString(STUDENT_ID_KEY, studentId);
    }

    public static void setHasLoggedIn(boolean hasLoggedIn) {
        prefs.putBoolean(HAS_LOGGED_IN_KEY, hasLoggedIn);
    }

    /**
     * Whether to offer binding a student after sign-in (from the bind answer).
     */
    public static void setBindPromotionPopUp(boolean show) {
        prefs.putBoolean(BIND_PROMOTION_KEY, show);
    }

    public static void setSessionFlag(boolean flag) {
        prefs.putBoolean(SESSION_FLAG_KEY, flag);
    }

    public static void setProfileFlag(boolean flag) {
        prefs.putBoolean(PROFILE_FLAG_KEY, flag);
    }

    /**
     * Folder name of the signed-in user's private files.
     */
    public static String getPrivateDirName() {
        String userId = getUserId();
        // Example: user id 123 gives 123; after resetCommon removes the id it gives common, so all
        // signed-out files share one folder.
        return TextUtils.isEmpty(userId) ? "common" : userId;
    }

    /**
     * Folder name of the signed-in user's files to upload.
     */
    public static String getUploadFolder() {
        // Built on getPrivateDirName, so user 123 gets upload/123 and a signed-out device gets
        // upload/common.
        return "upload/" + getPrivateDirName();
    }

    public static String getHfsid() {
        String hfsid = prefs.getString(HFSID_KEY, "");
        // Falls back to the user id when no hfsid is stored; after resetCommon, with no hfsid
        // stored, this is empty too.
        return TextUtils.isEmpty(hfsid) ? getUserId() : hfsid;
    }

    // ---- app-wide switches

    /**
     * Whether the launch screen shows a splash (on unless turned off).
     */
    public static boolean isSplashEnabled() {
        // Defaults to true, so a fresh install shows the splash until false is stored; the
        // feed-ad, personalised and individuation switches below default the same way.
        return prefs.getBoolean(SPLASH_ENABLED_KEY, true);
    }

    public static void setSplashEnabled(boolean enabled) {
        prefs.putBoolean(SPLASH_ENABLED_KEY, enabled);
    }

    public static boolean isFeedAdEnabled() {
        return prefs.getBoolean(FEED_AD_ENABLED_KEY, true);
    }

    public static boolean isPersonalizedEnabled() {
        return prefs.getBoolean(PERSONALIZED_KEY, true);
    }

    public static boolean isIndividuationAllowed() {
        return prefs.getBoolean(INDIVIDUATION_KEY, true);
    }

    public static void setIndividuationAllowed(boolean allowed) {
        prefs.putBoolean(INDIVIDUATION_KEY, allowed);
    }

    public static boolean isHomeGuideShown() {
        // Defaults to false: a guide counts as shown only after true is stored.
        return prefs.getBoolean(HOME_GUIDE_SHOWN_KEY, false);
    }

    public static boolean isNewGuideShown() {
        return prefs.getBoolean(NEW_GUIDE_SHOWN_KEY, false);
    }

    public static String getPaperDownloadSetting() {
        return prefs.getString(PAPER_DOWNLOAD_KEY, "");
    }

    public static String getCommonKey() {
        return prefs.getString(COMMON_KEY_KEY, "");
    }

    public static String getCommonValue() {
        return prefs.getString(COMMON_VALUE_KEY, "");
    }

    public static int getCommonCount() {
        // 0 until setCommonInt stores a count under this same key.
        return prefs.getInt(COMMON_COUNT_KEY, 0);
    }

    public static void setCommonInt(int count) {
        prefs.putInt(COMMON_COUNT_KEY, count);
    }

    public static void setExportGuideShown(boolean flag) {
        prefs.putBoolean(EXPORT_GUIDE_SHOWN_KEY, flag);
    }

    public static boolean isCommonFlagC() {
        return prefs.getBoolean(FLAG_C_KEY, false);
    }

    public static boolean shouldShowReportDravotec() {
        return prefs.getBoolean(REPORT_DRAVOTEC_SHOW_KEY, false);
    }

    public static boolean isCommonFlag() {
        return prefs.getBoolean(FLAG_KEY, false);
    }

    public static boolean isCommonFlagD() {
        return prefs.getBoolean(FLAG_D_KEY, false);
    }

    public static void setCommonFlagD(boolean flag) {
        prefs.putBoolean(FLAG_D_KEY, flag);
    }

    public static void setCommonFlagF(boolean flag) {
        prefs.putBoolean(FLAG_F_KEY, flag);
    }

    public static boolean isEyeProtectEnabled() {
        return prefs.getBoolean(EYE_PROTECT_KEY, false);
    }

    public static boolean isCommonFlagU() {
        return prefs.getBoolean(FLAG_U_KEY, false);
    }

    public static boolean isCommonFlagV() {
        return prefs.getBoolean(FLAG_V_KEY, false);
    }

    public static void setCommonStringB(String value) {
        prefs.putString(STRING_B_KEY, value);
    }

    public static void setCommonStringC(String value) {
        prefs.putString(STRING_C_KEY, value);
    }

    public static void setCommonStringD(String value) {
        prefs.putString(STRING_D_KEY, value);
    }

    public static void setCommonStringG(String value) {
        prefs.putString(STRING_G_KEY, value);
    }

    public static void setCommonStringJ(String value) {
        prefs.putString(STRING_J_KEY, value);
    }

    public static String getCommonStringT() {
        return prefs.getString(STRING_T_KEY, "");
    }

    public static String getCommonStringY() {
        return prefs.getString(STRING_Y_KEY, "");
    }

    public static String getCommonStringZ() {
        return prefs.getString(STRING_Z_KEY, "");
    }

    public static void resetCommonE() {
        // Removing the key, rather than storing empty text, makes any later read return its
        // default.
        prefs.remove(STRING_E_KEY);
    }

    public static void resetCommonI() {
        prefs.remove(STRING_I_KEY);
    }

    // ---- lists kept across accounts

    public static String getWxJoinInfo() {
        return prefs.getString(WX_JOIN_INFO_KEY, "");
    }

    public static void setWxJoinInfo(String json) {
        prefs.putString(WX_JOIN_INFO_KEY, json);
    }

    public static List<KnowledgeTimeLineEventBean> getSubjectFlagList() {
        return readList(SUBJECT_FLAG_LIST_KEY);
    }

    public static void saveSubjectFlagList(List<KnowledgeTimeLineEventBean> list) {
        // The whole list is serialised again and replaces what was stored, so changing one entry
        // means reading the list, editing it and saving all of it.
        prefs.putString(SUBJECT_FLAG_LIST_KEY, JsonUtils.toJson(list));
    }

    public static List<KnowledgeTimeLineEventBean> getKnowledgeTimeLineEvents() {
        return readList(TIME_LINE_EVENTS_KEY);
    }

    public static void saveKnowledgeTimeLineEvents(List<KnowledgeTimeLineEventBean> events) {
        prefs.putString(TIME_LINE_EVENTS_KEY, JsonUtils.toJson(events));
    }

    private static List<KnowledgeTimeLineEventBean> readList(String key) {
        // The anonymous TypeToken subclass keeps the List<KnowledgeTimeLineEventBean> element
        // type, which erasure would otherwise lose, so the items decode as that bean.
        List<KnowledgeTimeLineEventBean> list = JsonUtils.fromJson(prefs.getString(key, ""),
                new TypeToken<List<KnowledgeTimeLineEventBean>>() {
                }.getType());
        // A null from JsonUtils becomes a new empty list, so callers never get null, even when
        // nothing is stored.
        return list == null ? new ArrayList<>() : list;
    }

    /**
     * Synchronized so that a read cannot run in the middle of saveAdsLog or clearCommon.
     */
    public static synchronized List<AdsLog> getAdsLogList() {
        List<AdsLog> list = JsonUtils.fromJson(prefs.getString(ADS_LOG_KEY, ""),
                new TypeToken<List<AdsLog>>() {
                }.getType());
        return list == null ? new ArrayList<>() : list;
    }

    /**
     * Appends one ad log entry (kept until clearCommon).
     */
    public static synchronized void saveAdsLog(AdsLog adsLog) {
        // The steps read, append and write back, all under the class lock. Without the lock, two
        // concurrent appends could both read [a], and one of b or c would be lost. The stored text
        // grows with every entry until clearCommon removes it.
        List<AdsLog> list = getAdsLogList();
        list.add(adsLog);
        prefs.putString(ADS_LOG_KEY, JsonUtils.toJson(list));
    }

    public static FeedStat getCommonFeedStat() {
        // The cast selects the Type overload of fromJson. Unlike the list readers there is no
        // fallback here, so the caller gets whatever JsonUtils returns for the stored text.
        return JsonUtils.fromJson(prefs.getString(FEED_STAT_KEY, ""), (Type) FeedStat.class);
    }

    // ---- resets

    /**
     * Drops the ad logs once they are sent.
     */
    public static synchronized void clearCommon() {
        // Holds the same lock as saveAdsLog. An append made during sending either lands before the
        // removal and is dropped with it, or lands after it and starts a new list.
        prefs.remove(ADS_LOG_KEY);
    }

    /**
     * Sign-out: forgets who is signed in (the device-wide switches stay).
     */
    public static void resetCommon() {
        // Only the ids and the two session flags are removed. The account, the has-logged-in mark
        // and every switch stay, so getUserAccount still returns the last account while
        // getPrivateDirName now returns common.
        prefs.remove(USER_ID_KEY);
        prefs.remove(STUDENT_ID_KEY);
        prefs.remove(SESSION_FLAG_KEY);
        prefs.remove(PROFILE_FLAG_KEY);
    }

    /**
     * The student changed (e.g. another grade): the student's lists are read anew.
     */
    public static void reset() {
        // Only the two knowledge lists are dropped; their getters then return empty lists until
        // new ones are saved.
        prefs.remove(SUBJECT_FLAG_LIST_KEY);
        prefs.remove(TIME_LINE_EVENTS_KEY);
    }
}
