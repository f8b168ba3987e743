/*
 * Keeps per-user settings and cached server data in one key-value store, through static getters
 * and setters that mostly read or write a single key, or a family of keys built by appending an
 * id, index, role or class name to a prefix. The store is chosen by appending a username to a
 * fixed prefix: first the username CommonSPCache gives when the class loads, later the one passed
 * to switchUser. Every accessor therefore works on whichever user's file is current at the time of
 * the call. Objects are turned into JSON with JsonUtils before storing and parsed back on read,
 * while plain values use typed puts with per-key defaults. saveUserSnapshot spreads one profile
 * across many keys and hands it on to StudentInfoSPCache, while setUserSnapshot stores the raw
 * JSON and derives the review-account flag from it.
 */
package com.allalix.hfs.preference;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.allalix.di.KodeinJava;
import com.allalix.networkmodule.utils.JsonUtils;
import com.allalix.utils.DateUtils;
import com.allalix.yxrequest.activities.entity.DiversionAddress;
import com.allalix.yxrequest.activities.entity.FollowerPhone;
import com.allalix.yxrequest.activities.entity.PopContentEntity;
import com.allalix.yxrequest.career.famous.entity.CoursePackDetail;
import com.allalix.yxrequest.career.famous.entity.CoursePackOptions;
import com.allalix.yxrequest.config.entity.AdData;
import com.allalix.yxrequest.config.entity.Channel;
import com.allalix.yxrequest.config.entity.ControlConfig;
import com.allalix.yxrequest.online.entity.QuestionsAndOriginal;
import com.allalix.yxrequest.students.entity.RecentlyExamOverview;
import com.allalix.yxrequest.userCenter.entity.KbReward;
import com.allalix.yxrequest.userCenter.entity.UserSnapshot;
import com.allalix.yxrequest.users.entity.CareerWxUserInfo;
import com.allalix.yxsp.YxSP;
import com.allalix.yxsp.YxSPManager;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class UserInfoSPCache {

    /**
     * Shared by every method here. It is built once at class load from the username CommonSPCache
     * holds at that moment and replaced by switchUser, so values written before a switch stay in
     * the previous user's file and are not visible afterwards; for example, username "u1" opens
     * the store named "userinfo_pref_v3u1".
     */
    private static YxSP prefs = YxSPManager.getSP(KodeinJava.getInstance(Context.class), "userinfo_pref_v3" + CommonSPCache.getUsername(), Context.MODE_PRIVATE);

    private static final String USER_SNAPSHOT_KEY = "key_user_snapshot";

    private static final String PHONE_NUM_KEY = "phonenum";
    private static final String EMAIL_KEY = "email";
    private static final String NICKNAME_KEY = "nickname";
    private static final String AVATAR_KEY = "avatar";
    private static final String USERNAME_KEY = "username";
    private static final String GENDER_SEX_KEY = "gender_sex";
    /**
     * Prefix only: setErrorMode and getErrorMode append a caller key, so each caller key keeps its
     * own mode string.
     */
    private static final String ERROR_MODE_KEY = "key_error_mode";
    private static final String BIRTHDAY_KEY = "birthday";
    private static final String NEXT_CHANGE_TIME_KEY = "nextChangeTime";
    private static final String LOCATION_KEY = "location";
    private static final String PERSONAL_IS_NOTICE_KEY = "personalIsNotice";
    private static final String FD_TOKEN_KEY = "fdToken";
    private static final String POINT_MALL_KEY = "pointMall_2001";
    private static final String EXTEND_INFO_KEY = "extendInfo";
    private static final String EXAM_RELEASE_DATA_KEY = "exam_release_data";
    private static final String EXAM_RELEASE_POP_SHOW_KEY = "exam_release_pop_show";
    private static final String IS_ALLOW_KEY = "isallow";
    private static final String HAS_BOUND_WECHAT_KEY = "hasBoundWechat";
    /**
     * Public so other code can build the same per-role key; setAdConfig and getAdConfig append the
     * role number, so role 2 uses "key_ad_config2".
     */
    public static final String AD_CONFIG_KEY = "key_ad_config";
    public static final String MINE_TAB_TIP_KEY = "key_mine_tab_tip";
    private static final String SHOW_BIND_STUDENT_POP_KEY = "key_show_bind_student_pop";
    private static final String EXAM_PUSH_OPEN_SHOW_TIME_KEY = "exam_push_open_show_time";
    private static final String CTB_SHOW_KEY = "key_ctb_show";
    /**
     * 上次点击时间
     */
    private static final String BANNER_CLICK_TIME_KEY = "key_banner_click_time";
    private static final String KEFU_AD_TYPE_KEY = "key_kefu_ad_type";
    private static final String STAY_DIALOG_SHOW_LAST_DAY_KEY = "key_stay_dialog_show_last_day";
    private static final String STAY_DIALOG_SHOW_TIME_KEY = "key_stay_dialog_show_time";
    private static final String REFRESH_TYPE_KEY = "key_refresh_type";
    /**
     * 报名提示文案
     */
    private static final String SIGN_UP_TEXT_KEY = "sign_up_text";
    private static final String FOLLOWER_PHONE_KEY = "follower_phone";
    /**
     * Public, so a caller passing the same string to setBooleanPref or getBooleanPref reaches the
     * same value as the dedicated setters and getters below.
     */
    public static final String LIVE_TAB_FIRST_KEY = "key_live_tab_first";
    public static final String SCORE_TAB_FIRST_KEY = "key_score_tab_first";
    public static final String LIVE_INTRO_POSITION_KEY = "key_live_intro_position";
    public static final String SCORE_INTRO_POSITION_KEY = "key_score_intro_position";
    /**
     * 记录课程包选项
     */
    private static final String COURSE_PACK_OPTIONS_KEY = "key_course_pcak_options";
    private static final String HAS_SET_CUSTOM_KEY = "key_has_set_custom";
    private static final String SY_ELECTIVE_TEST_KEY = "key_sy_elective_test";
    private static final String UNIVERSITY_REGION_KEY = "university_region";
    private static final String EXAM_ONLINE_ANSWER_KEY = "exam_online_answer";
    private static final String TASK_KEY = "key_task";

    /**
     * Used with "_" and a task index appended, so each index has its own value; see
     * setCreditTaskReceiveNum.
     */
    private static final String CREDIT_TASK_RECEIVE_NUM_KEY = "credit_task_receive_num";
    private static final String CREDIT_FIRST_SIGN_IN_TIME_KEY = "credit_first_sign_in_time";
    private static final String CREDIT_TASK_NEW_STATE_KEY = "credit_task_new_state";
    private static final String CREDIT_GOOD_LAST_MODIFY_TIME_KEY = "credit_good_last_modify_time";
    private static final String CREDIT_RECOMMEND_GOOD_LAST_MODIFY_TIME_KEY = "credit_recommend_good_last_modify_time";
    private static final String CREDIT_RANKING_LIST_LAST_UPDATE_TIME_KEY = "credit_ranking_list_last_update_time";
    private static final String CREDIT_LUCK_DRAW_ID_KEY = "credit_luck_draw_id";
    private static final String CREDIT_WEEK_TASK_STATE_KEY = "credit_week_task_state_key";
    private static final String CREDIT_FRESH_MAN_STATE_KEY = "credit_fresh_man_state_key";

    private static final String FEED_LETTER_DRAFT_KEY = "key_feed_letter_draft";

    private static final String APP_TOOLS_PRE_KEY = "app_tools_pre";

    /**
     * 错题提醒
     */
    private static final String WRONG_REMIND_TYPE_KEY = "wrong_remind_type";
    private static final String WRONG_REMIND_HOUR_KEY = "wrong_remind_hour";
    private static final String WRONG_REMIND_MINUTE_KEY = "wrong_remind_minute";
    private static final String WRONG_REMIND_RING_KEY = "wrong_remind_ring";
    private static final String WRONG_REMIND_SHAKE_KEY = "wrong_remind_shake";

    private static final String CAREER_TOKEN_KEY = "career_token";
    private static final String CAREER_VIP_ROLE_KEY = "career_vip_role";
    private static final String CAREER_ROLE_EXPIRE_KEY = "career_role_expire";
    private static final String CAREER_VIP_ROLE_NAME_KEY = "career_vip_role_name";
    private static final String CAREER_WX_PROVINCE_KEY = "career_wx_province";
    private static final String CAREER_WX_PROVINCE_ID_KEY = "career_wx_province_id";
    private static final String CAREER_WX_YEAR_KEY = "career_wx_year";
    private static final String CAREER_WISH_MAJOR_IDS_KEY = "career_wish_major_ids";
    private static final String MAIL_SYSTEM_LAST_TIME_KEY = "mail_system_last_time";
    private static final String MAIL_WISH_LAST_TIME_KEY = "mail_wish_last_time";
    private static final String MAIL_RECEIVE_LAST_TIME_KEY = "mail_receive_last_time";


    /**
     * 模拟|引导界面
     */
    private static final String MO_NI_GUIDE_KEY = "key_mo_ni_guide";

    /**
     * 错题废纸篓开关
     */
    private static final String ERROR_GABAGE_KEY = "key_error_gabage";

    /**
     * 按科目保存的课程视频进度
     */
    private static final String COURSE_VIDEOS_KEY = "key_course_videos";

    /**
     * Holds the flag derived by updateReviewAccount; no method here writes it any other way.
     */
    private static final String KEY_REVIEW_ACCOUNT = "KEY_REVIEW_ACCOUNT";

    private static final String FUDAO_LESSON_KEY="fudaoLesson";

    public static final String SIMULATION_SCREEN_KEY = "key_simulation_screen";

    private static final String CONTROL_CONFIG_KEY = "KEY_control_config";

    private static final String DIVERSION_ADDRESS_KEY = "key_diversion_address";

    private static final String KB_REWARD_PACKAGE_KEY = "kb_reward_package";

    // 切换到该用户对应的存储文件
    static void switchUser(String username) {
        // Later calls to any accessor go to the new file. Nothing is copied over from the old one,
        // and the old file is left as it was.
        prefs = YxSPManager.getSP(KodeinJava.getInstance(Context.class), "userinfo_pref_v3" + username, Context.MODE_PRIVATE);
    }

    /** The user's gender as the profile gives it (0 when none was stored). */
    public static int getGender() {
        return prefs.getInt(GENDER_SEX_KEY, 0);
    }

    public static void setGender(int gender) {
        prefs.putInt(GENDER_SEX_KEY, gender);
    }

    public static void saveUserSnapshot(UserSnapshot userSnapshot) {
        // A null snapshot is ignored: every stored profile value stays as it was, and
        // StudentInfoSPCache is not called either.
        if (userSnapshot == null) {
            return;
        }
        // Every field is written on each call, with no comparison to what is already stored.
        prefs.putString(EXTEND_INFO_KEY, userSnapshot.getExtendInfo());
        prefs.putInt(POINT_MALL_KEY, userSnapshot.getPointMall2001());
        prefs.putString(AVATAR_KEY, userSnapshot.getAvatar());
        prefs.putLong(BIRTHDAY_KEY, userSnapshot.getBirthday());
        prefs.putLong(NEXT_CHANGE_TIME_KEY, userSnapshot.getNextChangeTime());
        prefs.putString(EMAIL_KEY, userSnapshot.getEmailAddress());
        prefs.putInt(GENDER_SEX_KEY, userSnapshot.getGender());
        prefs.putString(LOCATION_KEY, userSnapshot.getLocation());
        prefs.putString(NICKNAME_KEY, userSnapshot.getNickName());
        prefs.putString(PHONE_NUM_KEY, userSnapshot.getPhoneNumber());
        prefs.putString(UserInfoSPCache.USERNAME_KEY, userSnapshot.getUsername());
        prefs.putBoolean(IS_ALLOW_KEY, userSnapshot.isAllowToChangeUserName());
        prefs.putBoolean(HAS_BOUND_WECHAT_KEY, userSnapshot.isHadBoundWechat());
        // Passes the same snapshot on, so the student-side cache is updated in the same call. The
        // raw snapshot JSON itself is stored by setUserSnapshot, not here.
        StudentInfoSPCache.saveUserSnapshot(userSnapshot);
    }

    private static final String PREF_NAME_PREFIX = "userinfo_pref_v3";

    public static DiversionAddress getDiversionAddress() {
        // Parses the stored JSON, or an empty string when setDiversionAddress has removed the key
        // or never written it; the result is whatever JsonUtils gives for that input.
        return JsonUtils.fromJson(prefs.getString(DIVERSION_ADDRESS_KEY, ""), (Type) DiversionAddress.class);
    }

    public static void setDiversionAddress(DiversionAddress address) {
        // Null clears the key instead of storing a JSON form of null. setKbReward and
        // setControlConfig differ: they ignore null and keep the old value.
        if (address == null) {
            prefs.remove(DIVERSION_ADDRESS_KEY);
        } else {
            prefs.putString(DIVERSION_ADDRESS_KEY, JsonUtils.toJson(address));
        }
    }

    // 审核账号：指定手机号、未关联学生或关联的是虚拟学生
    public static void updateReviewAccount(String userSnapshotJson) {
        // Any exception while parsing or reading fields is caught and dropped, so a string that
        // fails here leaves the previously stored flag unchanged instead of resetting it.
        try {
            UserSnapshot userSnapshot = JsonUtils.fromJson(userSnapshotJson, (Type) UserSnapshot.class);
            UserSnapshot.LinkedStudentBean linkedStudentBean = userSnapshot.getLinkedStudent();
            // True for one fixed phone number, for a snapshot without a linked student, or for a
            // linked student whose virtual marker is 1. For example, another phone number with a
            // linked student whose marker is 0 gives false.
            boolean isReviewAccount = userSnapshot.getPhoneNumber().equals("13900000000") || linkedStudentBean == null || linkedStudentBean.isVirtual() == 1;
            prefs.putBoolean(KEY_REVIEW_ACCOUNT, isReviewAccount);
        } catch (Exception e) {

        }
    }

    public static boolean isReviewAccount() {
        // False until a snapshot has passed through setUserSnapshot and been parsed without error.
        return prefs.getBoolean(KEY_REVIEW_ACCOUNT, false);
    }

    public static FollowerPhone getFollowerPhone() {
        return JsonUtils.fromJson(prefs.getString(FOLLOWER_PHONE_KEY, ""), (Type) FollowerPhone.class);
    }

    public static void setAllow(boolean allow) {
        prefs.putBoolean(IS_ALLOW_KEY, allow);
    }

    public static boolean isAllow() {
        // Shares IS_ALLOW_KEY with saveUserSnapshot, which copies the snapshot's
        // isAllowToChangeUserName value here; whichever call runs last wins.
        return prefs.getBoolean(IS_ALLOW_KEY, false);
    }

    public static void setUniversityRegion(String region) {
        prefs.putString(UNIVERSITY_REGION_KEY, region);
    }

    public static String getUniversityRegion() {
        // Returns a fixed region name when no region has been stored.
        return prefs.getString(UNIVERSITY_REGION_KEY, "北京");
    }

    public static void setFdToken(String token) {
        prefs.putString(FD_TOKEN_KEY, token);
    }

    public static String getFdToken() {
        return prefs.getString(FD_TOKEN_KEY, "");
    }

    public static void setKbReward(KbReward reward) {
        // Null is ignored, so the last stored reward remains readable.
        if (reward == null) return;
        prefs.putString(KB_REWARD_PACKAGE_KEY, JsonUtils.toJson(reward));
    }

    public static KbReward getKbReward() {
        return JsonUtils.fromJson(prefs.getString(KB_REWARD_PACKAGE_KEY, ""), (Type) KbReward.class);
    }

    /**
     * Also written by saveUserSnapshot; 0 when neither has run.
     */
    public static int getPointMall2001() {
        return prefs.getInt(POINT_MALL_KEY, 0);
    }

    public static void setPointMall2001(int pointMall2001) {
        prefs.putInt(POINT_MALL_KEY, pointMall2001);
    }

    public static String getExtendInfo() {
        return prefs.getString(EXTEND_INFO_KEY, "");
    }

    public static long getNextChangeTime() {
        // Written only by saveUserSnapshot; 0 when no snapshot has been saved for this user.
        return prefs.getLong(NEXT_CHANGE_TIME_KEY, 0);
    }


    public static void setRecentlyExamOverview(RecentlyExamOverview overview) {
        // Null is ignored, so the previous overview stays cached.
        if (overview == null) return;
        prefs.putString(EXAM_RELEASE_DATA_KEY, JsonUtils.toJson(overview));
    }

    public static RecentlyExamOverview getRecentlyExamOverview() {
        return JsonUtils.fromJson(prefs.getString(EXAM_RELEASE_DATA_KEY, ""), (Type) RecentlyExamOverview.class);
    }

    public static void setExamReleasePopShow(String cardData) {
        // Shares EXAM_RELEASE_POP_SHOW_KEY with setExamPopShowState, so either setter replaces
        // what the other stored.
        prefs.putString(EXAM_RELEASE_POP_SHOW_KEY, cardData);
    }

    public static String getExamReleasePopShow() {
        return prefs.getString(EXAM_RELEASE_POP_SHOW_KEY, "");
    }

    public static boolean hasBoundWechat() {
        // Written by saveUserSnapshot and by setHasBoundWechat; false by default.
        return prefs.getBoolean(HAS_BOUND_WECHAT_KEY, false);
    }

    public static void setHasBoundWechat(boolean boudWechat) {
        prefs.putBoolean(HAS_BOUND_WECHAT_KEY, boudWechat);
    }

    public static void setExamPopShowState(String userSnapshotJson) {
        // Same key as setExamReleasePopShow, so getExamPopShowState and getExamReleasePopShow
        // return the same string.
        prefs.putString(EXAM_RELEASE_POP_SHOW_KEY, userSnapshotJson);
    }

    public static String getExamPopShowState() {
        return prefs.getString(EXAM_RELEASE_POP_SHOW_KEY, "");
    }

    public static void saveBannerClickTime(String bannerId) {
        // Stores the current wall-clock time in milliseconds under one key per banner id; for
        // example, id "7" uses "key_banner_click_time7".
        prefs.putLong(BANNER_CLICK_TIME_KEY + bannerId, System.currentTimeMillis());
    }

    public static Boolean isBannerClickedToday(String id) {
        // A banner never saved reads as 0, and DateUtils.isToday makes the decision from that
        // stored time.
        return DateUtils.isToday(prefs.getLong(BANNER_CLICK_TIME_KEY + id, 0));
    }

    public static void setExamPushOpenShowTime(String cardData) {
        prefs.putString(EXAM_PUSH_OPEN_SHOW_TIME_KEY, cardData);
    }

    public static String getExamPushOpenShowTime() {
        return prefs.getString(EXAM_PUSH_OPEN_SHOW_TIME_KEY, "");
    }

    public static void setKefuAdType(int adType) {
        prefs.putInt(KEFU_AD_TYPE_KEY, adType);
    }

    public static int getKefuAdType() {
        // -1 when unset, so a caller can tell a missing type from a stored 0.
        return prefs.getInt(KEFU_AD_TYPE_KEY, -1);
    }

    public static void setStayDialogShowLastDay(int day) {
        prefs.putInt(STAY_DIALOG_SHOW_LAST_DAY_KEY, day);
    }

    public static int getStayDialogShowLastDay() {
        // 0 when unset; the value is kept as given, with no range check.
        return prefs.getInt(STAY_DIALOG_SHOW_LAST_DAY_KEY, 0);
    }

    public static void setStayDialogShowTime(int time) {
        prefs.putInt(STAY_DIALOG_SHOW_TIME_KEY, time);
    }

    public static int getStayDialogShowTime() {
        return prefs.getInt(STAY_DIALOG_SHOW_TIME_KEY, 0);
    }

    /** Which list should reload after a purchase (the order screen sets 4 after a live course). */
    public static void setRefreshType(int type) {
        prefs.putInt(REFRESH_TYPE_KEY, type);
    }

    public static PopContentEntity getSignUpText() {
       // Parses the stored JSON; with nothing stored, the parse input is an empty string.
       return  JsonUtils.fromJson(prefs.getString(SIGN_UP_TEXT_KEY,""),(Type) PopContentEntity.class);
    }

    public static void setSignUpText(PopContentEntity popContentEntity) {
        // Passes the argument straight to JsonUtils with no null check.
        prefs.putString(SIGN_UP_TEXT_KEY, JsonUtils.toJson(popContentEntity));
    }

    public static void setShowBindStudentPop(boolean isShow) {
        prefs.putBoolean(SHOW_BIND_STUDENT_POP_KEY, isShow);
    }

    public static boolean isShowBindStudentPop() {
        return prefs.getBoolean(SHOW_BIND_STUDENT_POP_KEY, false);
    }

    public static void setFollowerPhone(FollowerPhone followerPhone) {
        // No null check, unlike setDiversionAddress; whatever JsonUtils returns for the argument
        // is stored.
        prefs.putString(FOLLOWER_PHONE_KEY, JsonUtils.toJson(followerPhone));
    }


    public static void setLiveTabFirst(boolean isLiveTabFirst) {
        prefs.putBoolean(LIVE_TAB_FIRST_KEY, isLiveTabFirst);
    }

    public static boolean isLiveTabFirst() {
        return prefs.getBoolean(LIVE_TAB_FIRST_KEY, false);
    }

    public static void setScoreTabFirst(boolean isScoreTabFirst) {
        prefs.putBoolean(SCORE_TAB_FIRST_KEY, isScoreTabFirst);
    }

    public static boolean isScoreTabFirst() {
        return prefs.getBoolean(SCORE_TAB_FIRST_KEY, false);
    }

    public static void setLiveIntroPosition(int position) {
        prefs.putInt(LIVE_INTRO_POSITION_KEY, position);
    }

    public static int getLiveIntroPosition() {
        // 0 when no position was stored.
        return prefs.getInt(LIVE_INTRO_POSITION_KEY, 0);
    }

    public static void setScoreIntroPosition(int position) {
        prefs.putInt(SCORE_INTRO_POSITION_KEY, position);
    }

    public static int getScoreIntroPosition() {
        return prefs.getInt(SCORE_INTRO_POSITION_KEY, 0);
    }

    public static List<CoursePackOptions> getCoursePackOptions() {
        // The TypeToken carries the element type to Gson, so the list holds CoursePackOptions
        // objects rather than generic maps.
        List<CoursePackOptions> options = (List<CoursePackOptions>) JsonUtils.fromJson(prefs.getString(COURSE_PACK_OPTIONS_KEY, ""), new TypeToken<List<CoursePackOptions>>() {
        }.getType());
        // A null parse result becomes a new empty list, so this method never returns null.
        if (options == null) {
            options = new ArrayList<>();
        }
        return options;
    }

    public static void setCoursePackOptions(List<CoursePackOptions> coursePackOptions) {
        prefs.putString(COURSE_PACK_OPTIONS_KEY, JsonUtils.toJson(coursePackOptions));
    }

    public static void setHasSetCustom(boolean hasSet) {
        prefs.putBoolean(HAS_SET_CUSTOM_KEY, hasSet);
    }

    public static boolean isHasSetCustom() {
        return prefs.getBoolean(HAS_SET_CUSTOM_KEY, false);
    }

    public static void setSyElectiveTest(boolean set) {
        prefs.putBoolean(SY_ELECTIVE_TEST_KEY, set);
    }

    public static boolean isSyElectiveTest() {
        return prefs.getBoolean(SY_ELECTIVE_TEST_KEY, false);
    }

    public static ControlConfig getControlConfig() {
        // Parses the JSON stored by setControlConfig; getAdChannel relies on this method and copes
        // with a null result.
        return JsonUtils.fromJson(prefs.getString(CONTROL_CONFIG_KEY, ""), (Type) ControlConfig.class);
    }

    public static void setControlConfig(ControlConfig config) {
        // Null is ignored, so the last stored config remains in effect.
        if (config != null) {
            prefs.putString(CONTROL_CONFIG_KEY, JsonUtils.toJson(config));
        }
    }

    public static void setCtbShown(String cfs, boolean isShown) {
        // The key joins the prefix, the student id current in CommonSPCache, and cfs, with no
        // separator; for example, student "s1" and cfs "a" give "key_ctb_shows1a". The flag is
        // therefore per student and per cfs, and a student switch changes which flag is read.
        prefs.putBoolean(CTB_SHOW_KEY + CommonSPCache.getStudentId() + cfs, isShown);
    }

    public static boolean isCtbShown(String cfs) {
        // False until setCtbShown has stored a value for this student and cfs.
        return prefs.getBoolean(CTB_SHOW_KEY + CommonSPCache.getStudentId() + cfs, false);
    }

    public static void setAdConfig(List<AdData> configs, int role) {
        // A null or empty list removes that role's key instead of storing an empty array, so
        // getAdConfig then parses an empty string.
        if (configs == null || configs.size() == 0) {
            prefs.remove(AD_CONFIG_KEY + role);
            return;
        }
        prefs.putString(AD_CONFIG_KEY + role, JsonUtils.toJson(configs));
    }

    public static List<AdData> getAdConfig(int role) {
        // Reads only the list stored for this role; each role's list lives under its own key.
        return JsonUtils.fromJson(prefs.getString((AD_CONFIG_KEY + role), ""), new TypeToken<List<AdData>>() {
        }.getType());
    }


    public static Channel getAdChannel() {
        // Falls back to a newly built AdConfig when there is no stored control config or it has no
        // ad config, so the member check below always has an object to read.
        ControlConfig config = getControlConfig();
        ControlConfig.AdConfig adConfig;
        if (config != null && config.getAdConfig() != null) {
            adConfig = config.getAdConfig();
        } else {
            adConfig = new ControlConfig.AdConfig();
        }
        // Membership according to StudentInfoSPCache picks the vip channel, otherwise the non-vip
        // one. Either may be whatever a freshly built AdConfig holds.
        return StudentInfoSPCache.isMember() ? adConfig.getVip() : adConfig.getNotVip();
    }

    public static void setMineTabTip(boolean mineTabTip) {
        prefs.putBoolean(MINE_TAB_TIP_KEY, mineTabTip);
    }

    public static boolean isMineTabTip() {
        return prefs.getBoolean(MINE_TAB_TIP_KEY, false);
    }

    public static boolean isActivityPopShown(Activity activity, int role) {
        // The key is the activity's simple class name plus the role, such as "MainActivity1".
        // Default true means a pair that was never reset counts as already shown.
        return prefs.getBoolean(activity.getClass().getSimpleName() + role, true);
    }

    public static void resetActivityPopShow(Activity activity, int role) {
        // Writes false under the same key, so isActivityPopShown returns false for this activity
        // and role from then on.
        prefs.putBoolean(activity.getClass().getSimpleName() + role, false);
    }


    public static void setCreditTaskReceiveNum(int index, int state) {
        // One value per task index, stored under the prefix plus "_" plus the index; index 3 uses
        // "credit_task_receive_num_3".
        prefs.putInt(CREDIT_TASK_RECEIVE_NUM_KEY + "_" + index, state);
    }

    public static int getCreditTaskReceiveNum(int index) {
        // 0 for an index that was never set.
        return prefs.getInt(CREDIT_TASK_RECEIVE_NUM_KEY + "_" + index, 0);
    }

    public static void setCreditFirstSignInTime(String firstSignInTime) {
        prefs.putString(CREDIT_FIRST_SIGN_IN_TIME_KEY, firstSignInTime);
    }

    public static String getCreditFirstSignInTime() {
        return prefs.getString(CREDIT_FIRST_SIGN_IN_TIME_KEY, "");
    }

    public static void setCreditTaskNewState(int index, boolean state) {
        // Per-index flag under the prefix plus "_" plus the index, like the receive counts above.
        prefs.putBoolean(CREDIT_TASK_NEW_STATE_KEY + "_" + index, state);
    }

    public static boolean isCreditTaskNewState(int index) {
        return prefs.getBoolean(CREDIT_TASK_NEW_STATE_KEY + "_" + index, false);
    }

    public static void setCreditGoodLastModifyTime(long good) {
        prefs.putLong(CREDIT_GOOD_LAST_MODIFY_TIME_KEY, good);
    }

    public static long getCreditGoodLastModifyTime() {
        // 0 means no time has been stored.
        return prefs.getLong(CREDIT_GOOD_LAST_MODIFY_TIME_KEY, 0);
    }

    public static void setCreditRecommendGoodLastModifyTime(long good) {
        prefs.putLong(CREDIT_RECOMMEND_GOOD_LAST_MODIFY_TIME_KEY, good);
    }

    public static long getCreditRecommendGoodLastModifyTime() {
        return prefs.getLong(CREDIT_RECOMMEND_GOOD_LAST_MODIFY_TIME_KEY, 0);
    }

    public static void setCreditRankingListLastUpdateTime(long time) {
        prefs.putLong(CREDIT_RANKING_LIST_LAST_UPDATE_TIME_KEY, time);
    }

    public static long getCreditRankingListLastUpdateTime() {
        return prefs.getLong(CREDIT_RANKING_LIST_LAST_UPDATE_TIME_KEY, 0);
    }

    public static void setCreditLuckDrawId(String luckDrawId) {
        prefs.putString(CREDIT_LUCK_DRAW_ID_KEY, luckDrawId);
    }

    public static String getCreditLuckDrawId() {
        return prefs.getString(CREDIT_LUCK_DRAW_ID_KEY, "");
    }

    public static void setCreditWeekTaskState(String json) {
        // Stores the JSON string as given; parsing is left to the caller.
        prefs.putString(CREDIT_WEEK_TASK_STATE_KEY, json);
    }

    public static String getCreditWeekTaskState() {
        return prefs.getString(CREDIT_WEEK_TASK_STATE_KEY, "");
    }

    public static void setCreditFreshManState(String json) {
        prefs.putString(CREDIT_FRESH_MAN_STATE_KEY, json);
    }

    public static String getCreditFreshManState() {
        return prefs.getString(CREDIT_FRESH_MAN_STATE_KEY, "");
    }

    public static void setFeedLetterDraft(String draft) {
        prefs.putString(FEED_LETTER_DRAFT_KEY, draft);
    }

    public static String getFeedLetterDraft() {
        return prefs.getString(FEED_LETTER_DRAFT_KEY, "");
    }

    public static void setAppToolsPref(String tag, String key, String value) {
        // The key joins prefix, tag and key with "_"; for example, tag "home" with key "order"
        // gives "app_tools_pre_home_order". A null or empty value is stored as the empty string.
        prefs.putString(APP_TOOLS_PRE_KEY + "_" + tag + "_" + key, TextUtils.isEmpty(value) ? "" : value);
    }

    public static String getAppToolsPref(String tag, String key) {
        // Returns the empty string both for entries never set and for entries set to null or
        // empty.
        return prefs.getString(APP_TOOLS_PRE_KEY + "_" + tag + "_" + key, "");
    }

    public static void setWrongRemindType(int type) {
        prefs.putInt(WRONG_REMIND_TYPE_KEY, type);
    }

    public static int getWrongRemindType(int defaultType) {
        // The caller supplies the value returned when no type is stored.
        return prefs.getInt(WRONG_REMIND_TYPE_KEY, defaultType);
    }

    public static void setWrongRemindHour(int hour) {
        prefs.putInt(WRONG_REMIND_HOUR_KEY, hour);
    }

    public static int getWrongRemindHour() {
        // Together with the minute default of 0, a reminder time that was never set reads as
        // 20:00.
        return prefs.getInt(WRONG_REMIND_HOUR_KEY, 20);
    }

    public static void setWrongRemindMinute(int minute) {
        prefs.putInt(WRONG_REMIND_MINUTE_KEY, minute);
    }

    public static int getWrongRemindMinute() {
        return prefs.getInt(WRONG_REMIND_MINUTE_KEY, 0);
    }

    public static void setWrongRemindRing(boolean ring) {
        prefs.putBoolean(WRONG_REMIND_RING_KEY, ring);
    }

    public static boolean isWrongRemindRing() {
        // Ring defaults to off and shake to on when neither has been stored.
        return prefs.getBoolean(WRONG_REMIND_RING_KEY, false);
    }

    public static void setWrongRemindShake(boolean shake) {
        prefs.putBoolean(WRONG_REMIND_SHAKE_KEY, shake);
    }

    public static boolean isWrongRemindShake() {
        return prefs.getBoolean(WRONG_REMIND_SHAKE_KEY, true);
    }

    public static void setCareerToken(String token) {
        prefs.putString(CAREER_TOKEN_KEY, token);
    }

    public static String getCareerToken() {
        return prefs.getString(CAREER_TOKEN_KEY, "");
    }

    public static void setCareerVipRole(int role) {
        prefs.putInt(CAREER_VIP_ROLE_KEY, role);
    }

    public static void setCareerRoleExpire(String expire) {
        prefs.putString(CAREER_ROLE_EXPIRE_KEY, expire);
    }

    public static int getCareerVipRole() {
        return prefs.getInt(CAREER_VIP_ROLE_KEY, 0);
    }

    public static String getCareerVipRoleName() {
        // Only saveCareerWxUserInfo writes this name; there is no separate setter.
        return prefs.getString(CAREER_VIP_ROLE_NAME_KEY, "");
    }

    public static void setCareerWxProvince(String province) {
        prefs.putString(CAREER_WX_PROVINCE_KEY, province);
    }

    public static String getCareerWxProvince() {
        return prefs.getString(CAREER_WX_PROVINCE_KEY, "");
    }

    public static void saveCareerWxUserInfo(CareerWxUserInfo info) {
        // Writes role, role name, province id, province, year and expiry together, and only when
        // both the info and its wxuser exist. Otherwise nothing changes, and the career token is
        // never touched here.
        if (info != null && info.getWxuser() != null) {
            prefs.putInt(CAREER_VIP_ROLE_KEY, info.getWxuser().getRole());
            prefs.putString(CAREER_VIP_ROLE_NAME_KEY, info.getWxuser().getRole_name());
            prefs.putInt(CAREER_WX_PROVINCE_ID_KEY, info.getWxuser().getProvince_id());
            prefs.putString(CAREER_WX_PROVINCE_KEY, info.getWxuser().getProvince());
            prefs.putInt(CAREER_WX_YEAR_KEY, info.getWxuser().getYear());
            prefs.putString(CAREER_ROLE_EXPIRE_KEY, info.getWxuser().getRole_expire());
        }
    }

    public static int getCareerWxProvinceId() {
        // Fixed default returned when saveCareerWxUserInfo has never stored a province id.
        return prefs.getInt(CAREER_WX_PROVINCE_ID_KEY, 1);
    }

    public static String getCareerRoleExpire() {
        return prefs.getString(CAREER_ROLE_EXPIRE_KEY, "");
    }

    public static int getCareerWxYear() {
        // Fixed default returned when saveCareerWxUserInfo has never stored a year.
        return prefs.getInt(CAREER_WX_YEAR_KEY, 2019);
    }

    public static void setCareerWishMajorIds(String ids) {
        prefs.putString(CAREER_WISH_MAJOR_IDS_KEY, ids);
    }

    public static String getCareerWishMajorIds() {
        return prefs.getString(CAREER_WISH_MAJOR_IDS_KEY, "");
    }

    public static QuestionsAndOriginal getExamOnlineAnswer(String id){
        // One stored answer set per id, under the prefix plus the id with no separator.
        return JsonUtils.fromJson(prefs.getString(EXAM_ONLINE_ANSWER_KEY+id, ""),(Type) QuestionsAndOriginal.class);
    }

    public static void setExamOnlineAnswer(String id,QuestionsAndOriginal answers){
        // No null check; the argument goes straight to JsonUtils.
        prefs.putString(EXAM_ONLINE_ANSWER_KEY+id, JsonUtils.toJson(answers));
    }

    public static void setMailSystemLastTime(long lastTime) {
        prefs.putLong(MAIL_SYSTEM_LAST_TIME_KEY, lastTime);
    }

    public static long getMailSystemLastTime() {
        // 0 when no time has been stored.
        return prefs.getLong(MAIL_SYSTEM_LAST_TIME_KEY, 0);
    }

    public static void setMailWishLastTime(long lastTime) {
        prefs.putLong(MAIL_WISH_LAST_TIME_KEY, lastTime);
    }

    public static long getMailWishLastTime() {
        return prefs.getLong(MAIL_WISH_LAST_TIME_KEY, 0);
    }

    public static void setMailReceiveLastTime(long lastTime) {
        prefs.putLong(MAIL_RECEIVE_LAST_TIME_KEY, lastTime);
    }

    public static long getMailReceiveLastTime() {
        return prefs.getLong(MAIL_RECEIVE_LAST_TIME_KEY, 0);
    }

    public static void setAvatar(String s) {
        // saveUserSnapshot writes the same key, so whichever call runs last wins.
        prefs.putString(AVATAR_KEY, s);
    }

    public static String getAvatar() {
        return prefs.getString(AVATAR_KEY, "");
    }

    public static String getEmail() {
        // No setter of its own; only saveUserSnapshot writes the email.
        return prefs.getString(EMAIL_KEY, "");
    }

    public static void setNickname(String s) {
        prefs.putString(NICKNAME_KEY, s);
    }

    public static String getNickname() {
        return prefs.getString(NICKNAME_KEY, "");
    }

    public static void setPhoneNum(String s) {
        prefs.putString(PHONE_NUM_KEY, s);
    }

    public static String getPhoneNum() {
        return prefs.getString(PHONE_NUM_KEY, "");
    }

    public static void setUsername(String s) {
        prefs.putString(USERNAME_KEY, s);
    }

    public static String getUsername() {
        return prefs.getString(USERNAME_KEY, "");
    }

    public static String getLocation() {
        // No setter of its own; only saveUserSnapshot writes the location.
        return prefs.getString(LOCATION_KEY, "");
    }

    public static boolean isPersonalIsNotice() {
        return prefs.getBoolean(PERSONAL_IS_NOTICE_KEY, false);
    }

    public static void setPersonalIsNotice(boolean s) {
        prefs.putBoolean(PERSONAL_IS_NOTICE_KEY, s);
    }

    public static String getUserSnapshot() {
        // Raw snapshot JSON as stored by setUserSnapshot; empty when none has been stored.
        return prefs.getString(USER_SNAPSHOT_KEY, "");
    }

    public static void setUserSnapshot(String userSnapshotJson) {
        // Stores the raw JSON first, then recomputes the review-account flag from the same string.
        // The profile keys written by saveUserSnapshot are not touched here.
        prefs.putString(USER_SNAPSHOT_KEY, userSnapshotJson);
        updateReviewAccount(userSnapshotJson);
    }

    public static void setTask(String json) {
        prefs.putString(TASK_KEY, json);
    }

    public static String getTask() {
        return prefs.getString(TASK_KEY, "");
    }

    public static boolean isMoNiGuide() {
        return prefs.getBoolean(MO_NI_GUIDE_KEY, false);
    }

    public static void setMoNiGuide(boolean moNiGuide) {
        prefs.putBoolean(MO_NI_GUIDE_KEY, moNiGuide);
    }

    public static boolean isErrorGabage() {
        // Defaults to true, so the option counts as on until it is turned off.
        return prefs.getBoolean(ERROR_GABAGE_KEY, true);
    }

    public static void setErrorGabage(boolean errorGabage) {
        prefs.putBoolean(ERROR_GABAGE_KEY, errorGabage);
    }

    public static HashMap<String, CoursePackDetail> getCourseVideos() {
        // The TypeToken keeps the map's value type, so entries come back as CoursePackDetail keyed
        // by subject.
        return JsonUtils.fromJson(prefs.getString(COURSE_VIDEOS_KEY, ""), new TypeToken<HashMap<String, CoursePackDetail>>() {
        }.getType());
    }

    public static long getSeekTime(CoursePackDetail coursePackDetail) {
        // Starts at 0, which is returned when there is no saved entry for the subject, when the
        // entry belongs to another chapter or section, or when anything in the lookup throws.
        long seekTime = 0;
        // The catch swallows errors such as a null argument or a saved entry without a section id,
        // so the caller gets 0 instead of an exception.
        try {
            HashMap<String, CoursePackDetail> coursePackDetailHashMap = JsonUtils.fromJson(prefs.getString(COURSE_VIDEOS_KEY, ""), new TypeToken<HashMap<String, CoursePackDetail>>() {
            }.getType());
            String subject = coursePackDetail.getSubject();
            if (coursePackDetailHashMap != null && coursePackDetailHashMap.get(subject) != null) {
                CoursePackDetail oldCoursePackDetail = coursePackDetailHashMap.get(subject);
                // Only an exact chapter and section match restores the position. For example, a
                // saved math entry at chapter 3, section "s2", with 45000 returns 45000 for the
                // same chapter and section, but 0 for section "s3".
                if (oldCoursePackDetail.getChapter_id() == coursePackDetail.getChapter_id() &&
                        oldCoursePackDetail.getSection_id().equals(coursePackDetail.getSection_id())) {
                    seekTime = oldCoursePackDetail.getSeekTime();
                }
            }
        } catch (Exception e) {

        }
        return seekTime;
    }

    public static void saveCourseVideo(CoursePackDetail coursePackDetail) {
        // Needs a non-empty subject because the subject is the map key; otherwise the call does
        // nothing.
        if (coursePackDetail != null && !TextUtils.isEmpty(coursePackDetail.getSubject())) {
            HashMap<String, CoursePackDetail> coursePackDetailHashMap;
            // Read-modify-write of the whole map: other subjects' entries are kept, and only this
            // subject's entry is replaced by the new one.
            coursePackDetailHashMap = getCourseVideos();
            if (coursePackDetailHashMap != null) {
                coursePackDetailHashMap.remove(coursePackDetail.getSubject());
                coursePackDetailHashMap.put(coursePackDetail.getSubject(), coursePackDetail);
            } else {
                coursePackDetailHashMap = new HashMap<>();
                coursePackDetailHashMap.put(coursePackDetail.getSubject(), coursePackDetail);
            }
            String jsonStr = JsonUtils.toJson(coursePackDetailHashMap);
            // Skips the write when serialization gives an empty string, so the previous map stays
            // stored.
            if (!TextUtils.isEmpty(jsonStr)) {
                prefs.putString(COURSE_VIDEOS_KEY, jsonStr);
            }
        }
    }

    public static void setFudaoLesson(boolean fudaoLesson) {
        prefs.putBoolean(FUDAO_LESSON_KEY, fudaoLesson);
    }

    public static boolean isFudaoLesson() {
        return prefs.getBoolean(FUDAO_LESSON_KEY, false);
    }

    public static boolean isSimulationScreen() {
        return prefs.getBoolean(SIMULATION_SCREEN_KEY, false);
    }

    public static void setSimulationScreen(boolean simulationScreen) {
        prefs.putBoolean(SIMULATION_SCREEN_KEY, simulationScreen);
    }

    public static void setBooleanPref(String key,boolean value){
        // Raw key with no prefix, so it shares the namespace with every other key in the current
        // user's file, including the activity-pop keys.
        prefs.putBoolean(key,value);
    }

    public static boolean getBooleanPref(String key){
        // False when the key is absent.
        return prefs.getBoolean(key,false);
    }

    public static void setErrorMode(String key, String mode) {
        // One mode string per caller key, under the prefix plus that key.
        prefs.putString(ERROR_MODE_KEY + key, mode);
    }

    public static String getErrorMode(String key) {
        return prefs.getString(ERROR_MODE_KEY + key, "");
    }

    public static void clear() {
        // Removes every key in the file the class currently points at, including the snapshot and
        // the review flag; files for other usernames are separate and stay as they are.
        prefs.clear();
    }

    // ---- values HfsCommonPref keeps here under its own names (one key each)

    /**
     * The signed-in user's snapshot is stored.
     */
    public static boolean isUserInfoReady() {
        // True once a non-empty snapshot JSON has been stored through setUserSnapshot; clear makes
        // it false again.
        return !TextUtils.isEmpty(getUserSnapshot());
    }

    public static long getUserTimestampFirst() {
        // 0 when unset; setUserLong writes this key.
        return prefs.getLong("key_user_timestamp_first", 0);
    }

    public static long getUserTimestampSecond() {
        return prefs.getLong("key_user_timestamp_second", 0);
    }

    public static long getUserTimestampThird() {
        return prefs.getLong("key_user_timestamp_third", 0);
    }

    public static void setUserLong(long value) {
        // Writes the key getUserTimestampFirst reads.
        prefs.putLong("key_user_timestamp_first", value);
    }

    public static void setUserLong2(long value) {
        // Writes the key getUserTimestampSecond reads.
        prefs.putLong("key_user_timestamp_second", value);
    }

    public static void setUserLong3(long value) {
        // Writes the key getUserTimestampThird reads.
        prefs.putLong("key_user_timestamp_third", value);
    }

    public static PopContentEntity getPopContent() {
        return JsonUtils.fromJson(prefs.getString("key_pop_content", ""), (Type) PopContentEntity.class);
    }

    public static void savePopContent(PopContentEntity popContent) {
        // No null check; the argument goes straight to JsonUtils.
        prefs.putString("key_pop_content", JsonUtils.toJson(popContent));
    }

    public static void markCreditTaskJump() {
        // Always writes true under "credit_task_jump"; getUserFlagByKey or getBooleanPref with
        // that string reads it back.
        prefs.putBoolean("credit_task_jump", true);
    }

    public static Boolean getUserFlagByKey(String key) {
        // Raw key, false when absent; the result is returned as a boxed Boolean.
        return prefs.getBoolean(key, false);
    }

    public static void setUserDate(String date) {
        prefs.putString("key_user_date", date);
    }

    public static boolean isUserInfoFlagB0() {
        return prefs.getBoolean("key_user_info_flag_b0", false);
    }

    public static boolean isUserInfoFlagE() {
        return prefs.getBoolean("key_user_info_flag_e", false);
    }

    public static Boolean getUserFlagO0() {
        return prefs.getBoolean("key_user_flag_o0", false);
    }

    public static String getUserStringH0() {
        return prefs.getString("key_user_string_h0", "");
    }

    public static String getUserStringX() {
        return prefs.getString("key_user_string_x", "");
    }

    public static String getUserStringB() {
        return prefs.getString("key_user_string_b", "");
    }

    public static String getUserStringH() {
        return prefs.getString("key_user_string_h", "");
    }

    public static String getUserStringI() {
        return prefs.getString("key_user_string_i", "");
    }

    public static String getUserStringD() {
        return prefs.getString("key_user_string_d", "");
    }

    public static String getUserStringV() {
        return prefs.getString("key_user_string_v", "");
    }

    public static String getUserStringF() {
        return prefs.getString("key_user_string_f", "");
    }

    public static void setUserStringP(String value) {
        prefs.putString("key_user_string_p", value);
    }

    public static void setUserStringQ(String value) {
        prefs.putString("key_user_string_q", value);
    }

    public static void setExamReleasePopDate(String value) {
        prefs.putString("key_user_string_w", value);
    }

    public static void setUserStringZ(String value) {
        prefs.putString("key_user_string_z", value);
    }

    public static void setUserStringB(String value) {
        // Writes the same key getUserStringB reads.
        prefs.putString("key_user_string_b", value);
    }

    public static void setUserStringH(String value) {
        prefs.putString("key_user_string_h", value);
    }

    public static void setUserStringI(String value) {
        prefs.putString("key_user_string_i", value);
    }

    public static void setUserFlagJ(boolean flag) {
        prefs.putBoolean("key_user_flag_j", flag);
    }

    public static void setUserFlagE(boolean flag) {
        prefs.putBoolean("key_user_flag_e", flag);
    }

    public static void setUserFlagF(boolean flag) {
        prefs.putBoolean("key_user_flag_f", flag);
    }

    public static void setUserFlagC(boolean flag) {
        prefs.putBoolean("key_user_flag_c", flag);
    }

    /**
     * 0 when unset.
     */
    public static int getUserIntG() {
        return prefs.getInt("key_user_int_g", 0);
    }

    public static int getUserIntJ() {
        return prefs.getInt("key_user_int_j", 0);
    }

    public static int getUserIntK() {
        return prefs.getInt("key_user_int_k", 0);
    }

    public static void setUserInt(int value) {
        prefs.putInt("key_user_int", value);
    }

    // == exam: the ctb (wrong-question book) notice of the exam list, turned off per exam id
    private static final String CTB_NOTICE_DISABLED_KEY = "key_ctb_notice_disabled_";

    public static boolean isCtbNoticeDisabled(String examId) {
        // False for any exam id that has never been stored.
        return prefs.getBoolean(CTB_NOTICE_DISABLED_KEY + examId, false);
    }

    public static void setCtbNoticeDisabled(String examId, boolean disabled) {
        prefs.putBoolean(CTB_NOTICE_DISABLED_KEY + examId, disabled);
    }
}
