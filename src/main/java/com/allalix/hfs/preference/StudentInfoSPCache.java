/*
 * Keeps one account's student profile, membership state and one-time UI flags in a private
 * key-value file named from a base name plus the user name. Static getters return a fixed default
 * when a key is missing. Server results such as the user snapshot, the repayment info and a coupon
 * are written through save methods that set many keys at once. The book profile, school config and
 * live cards are stored as JSON and parsed again on every read. All methods share the static prefs
 * handle, which resetPrefs swaps when the user changes, and the student id itself lives in
 * CommonSPCache.
 */
package com.allalix.hfs.preference;

import java.util.ArrayList;
import android.content.Context;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.allalix.di.KodeinJava;
import com.allalix.networkmodule.utils.JsonUtils;
import com.allalix.utils.ArrayUtils;
import com.allalix.utils.DateUtils;
import com.allalix.utils.ListUtils;
import com.allalix.yxrequest.career.famous.entity.PackOptions;
import com.allalix.yxrequest.config.entity.SchoolConfig;
import com.allalix.yxrequest.enums.StudentType;
import com.allalix.yxrequest.enums.VirtualStudentType;
import com.allalix.yxrequest.payments.entity.UseCoupon;
import com.allalix.yxrequest.tikuApi.request.BaseBookProfileReq;
import com.allalix.yxrequest.tikuApi.request.BookProfileReq;
import com.allalix.yxrequest.userCenter.entity.LiveCourseDebitCard;
import com.allalix.yxrequest.userCenter.entity.RePaymentInfo;
import com.allalix.yxrequest.userCenter.entity.UserSnapshot;
import com.allalix.yxsp.YxSP;
import com.allalix.yxsp.YxSPManager;

import java.lang.reflect.Type;
import java.util.List;

public class StudentInfoSPCache {
    /**
     * Each key's string value is the entry name on disk, so changing it makes existing installs
     * read the default instead of their saved value.
     */
    private static final String studentNameKey = "studentName";
    private static final String xuehaoKey = "xuehao";
    private static final String schoolNameKey = "schoolname";
    private static final String xuejihaoKey = "xuejihao";
    private static final String studyPointKey = "stydyPoint";
    private static final String kaohaoKey = "kaohao";

    /**
     * gradeKey is filled by saveLinkedStudent; the _jigou keys below it are filled only by
     * saveOrganInfo.
     */
    private static final String gradeKey = "student_grade";
    private static final String gradeJigouKey = "student_grade_jigou";
    private static final String studentIdJigouKey = "student_studentId_jigou";

    private static final String currentIdKey = "key_current_id";
    private static final String classNameJigouKey = "student_className_jigou";
    private static final String isJigouKey = "key_is_jigou";


    /**
     * Both are written by saveCoupon and saveRePaymentInfo; only the end is read back, through
     * getMemberEnd.
     */
    private static final String memberStartKey = "memberStart";
    private static final String memberEndKey = "memberEnd";


    /**
     * Older entry that getStudyCoinFloat reads once to carry an existing balance into
     * studyCoinFloatKey; it may hold an int or a float.
     */
    private static final String studyCoinKey = "studyCoin";
    private static final String isMemberKey = "isMember";

    private static final String studyCoinFloatKey = "studyCoinFloat";
    private static final String gestureLiveKey = "key_gesture_live";
    /**
     * Read with a default of true, so a user with nothing stored passes isMemberOrFirstLt.
     */
    private static final String firstLtKey = "firstLt";

    private static final String gestureNormalKey = "key_gesture_normal";

    private static final String gestureLiveBackKey = "key_gesture_liveback";

    private static final String speedNormalKey = "key_speed_normal";
    private static final String speedLiveBackKey = "key_speed_liveback";


    private static final String intelligentPracticeDialogKey = "key_intelligent_practice_dialog";
    private static final String intelligentPracticeGetXuebiKey = "key_intelligent_practice_get_xuebi";
    private static final String intelligentPracticeCoinsSizeKey = "key_intelligent_practice_coins_size";

    private static final String liveChoiceKey = "key_live_choice";

    private static final String studentBindingTypeKey = "studentBindingType";

    /**
     * Prefix only: the price string is appended, so each price remembers its own pay type.
     */
    private static final String lastPayTypeKey = "last_paytype";

    private static final String accountTypeKey = "key_account_type";

    private static final String schoolIdKey = "schoolId";

    private static final String hasAvailablePackageKey = "hasAvailablePackage";

    private static final String sessionCookieKey = "session_cookie";

    private static final String syCareerKey = "student_sy_career";

    private static final String syVipLevelKey = "student_sy_vip_level";

    private static final String isExamMemberKey = "isExamMember";

    private static final String scoreYinDaoShowKey = "key_score_yin_dao_is_show";

    private static final String userTagKey = "userTag";

    private static final String homeWorkIntroductionShowKey = "key_home_work_introduction_IS_show"; //首页作业入口查看状态

    private static final String recordPlayBackTipKey = "key_record_play_back_tip";//录播界面指引

    /**
     * Prefix for per-item flags; the caller's key is appended, as with paperAnaTransKey and the
     * two marquee keys.
     */
    private static final String contentShowKey = "key_content_show";

    private static final String paperAnaTransKey = "key_paper_ana_trans";//试卷批改结果翻译显示

    private static final String isLiveCourseMemberKey = "key_is_live_course_member";

    private static final String liveCourseCardStartKey = "key_live_course_card_star";
    private static final String liveCourseCardEndKey = "key_live_course_card_end";

    private static final String marqueeTipKey = "key_marquee_tip";

    private static final String marqueeTipTodayKey = "key_marquee_tip_today";

    /**
     * Holds the JSON of the first card only; the whole list goes under "KEY_LIVE_CARDSALL".
     */
    private static final String liveCardsKey = "KEY_LIVE_CARDS";

    private static final String liveCardsDialogKey = "KEY_LIVE_CARDS_DIALOG";
    private static final String creditCountKey = "KEY_CRIDIT_COUNT";

    private static final String studentVirtualTypeKey = "key_student_virtual_type";

    /**
     * Holds the book profile JSON, which getBookProfileInfo parses as BookProfileReq and
     * getBookProfile parses as BaseBookProfileReq.
     */
    private static final String rvgInfoKey = "key_rvg_info";

    private static final String syOptionGradeKey = "key_sy_option_grade";

    /**
     * Used as a suffix after the grade number, so grade 8 gives the key "8key_sy_option_suffix".
     */
    private static final String syOptionSuffixKey = "key_sy_option_suffix";

    private static final String schoolConfigKey = "school_config";

    private static final String allExercisedKnowledgePointCountKey =
            "key_all_exercised_knowledge_point_count";

    private static final String leftKnowledgePointCountKey =
            "key_left_knowledge_point_count";
    /**
     * Prefix for per-recording counters; incrementVideoScoreCount appends "_" and the md5.
     */
    private static final String scoreFunnyVideoKey = "key_score_funny_video";


    /**
     * hasJigouKey records whether the last snapshot carried organ info; isJigouKey is a separate
     * flag that saveUserSnapshot only ever sets to false.
     */
    private static final String hasJigouKey = "key_has_jigou";

    private static final String xuehaoJigouKey = "xuehao_jigou";
    private static final String kaohaoJigouKey = "kaohao_jigou";
    private static final String xuejihaoJigouKey = "xuejihao_jigou";
    private static final String schoolIdJigouKey = "student_schoolId_jigou";
    private static final String schoolNameJigouKey = "schoolname_jigou";
    private static final String studentNameJigouKey = "studentName_jigou";

    private static final String memberActivityIdKey = "key_member_activity_id";

    private static final String examListKey = "exam_list";

    private static final String studentSGradeKey = "student_sGrade";

    private static final String studentIsVirtualKey = "key_student_is_virtual";

    private static final String studentBindTimeKey = "key_student_bind_time";

    private static final String studentChangeBindTimeKey = "key_student_change_bind_time";

    private static final String liveMemberKey = "liveMember";

    private static final String prefsNameBase = "studentinfo_pref_v3";//基础名称

    /**
     * Opened when the class loads, using the user name CommonSPCache holds at that moment;
     * resetPrefs replaces it with another user's file.
     */
    private static YxSP prefs = YxSPManager.getSP(KodeinJava.getInstance(Context.class),
            prefsNameBase + CommonSPCache.getUserName(), Context.MODE_PRIVATE);


    /**
     * Written only by saveLinkedStudent from the linked student's sGrade.
     */
    public static String getSGrade() {
        return prefs.getString(studentSGradeKey, "");
    }

    /**
     * The customer-service QR code image (ClientServiceActivity); empty when none was stored.
     */
    public static String getQrCodeUrl() {
        return prefs.getString("key_qr_code_url", "");
    }

    /** The study level the student chose (Student.StudyLevel's value); 0 when none was chosen. */
    public static void setStudyLevel(int level) {
        prefs.putInt("key_study_level", level);
    }

    public static int getStudyLevel() {
        return prefs.getInt("key_study_level", 0);
    }

    /**
     * Takes a StudentType value; a missing entry reads as REALSTUDENT, so a student never saved
     * counts as real.
     */
    public static void setStudentIsVirtual(int s) {
        prefs.putInt(studentIsVirtualKey, s);
    }

    public static int getStudentIsVirtual() {
        return prefs.getInt(studentIsVirtualKey, StudentType.REALSTUDENT.getValue());
    }

    public static boolean isRealStudent() {
        return getStudentIsVirtual() == StudentType.REALSTUDENT.getValue();
    }

    /**
     * Uses the virtual-type entry, a different key from the is-virtual entry, with default 0.
     */
    public static boolean isFromPass() {
        return getStudentVirtualType() == VirtualStudentType.FROMPASS.getValue();
    }

    /**
     * Defaults to 0, whereas the change-bind time below defaults to -1, so callers of that one can
     * tell "never stored" from a stored 0.
     */
    public static long getStudentBindTime() {
        return prefs.getLong(studentBindTimeKey, 0);
    }

    /**
     * Package-private switch of the backing file to another user's; values written earlier stay in
     * the previous file, and every later call in this class reads and writes the new one.
     */
    static void resetPrefs(String userName) {
        prefs = YxSPManager.getSP(KodeinJava.getInstance(Context.class),
                prefsNameBase + userName, Context.MODE_PRIVATE);
    }

    public static long getStudentChangeBindTime() {
        return prefs.getLong(studentChangeBindTimeKey, -1);
    }

    public static String getXuehaoJigou() {
        return prefs.getString(xuehaoJigouKey, "");
    }

    public static String getKaohaoJigou() {
        return prefs.getString(kaohaoJigouKey, "");
    }

    public static String getXuejihaoJigou() {
        return prefs.getString(xuejihaoJigouKey, "");
    }

    /**
     * The list is stored as one comma-joined string by setXuehao, so an item that itself contains
     * a comma comes back split into two.
     */
    public static List<String> getXuehaoList() {
        return ArrayUtils.split(prefs.getString(xuehaoKey, ""), ",");
    }

    public static List<String> getKaohaoList() {
        return ArrayUtils.split(prefs.getString(kaohaoKey, ""), ",");
    }

    public static void setXuejihaoJigou(String xuejihao) {
        prefs.putString(xuejihaoJigouKey, xuejihao);
    }

    public static void setXuehaoJigou(String xuehao) {
        prefs.putString(xuehaoJigouKey, xuehao);
    }

    public static void setKaohaoJigou(String kaohao) {
        prefs.putString(kaohaoJigouKey, kaohao);
    }

    public static void setStudentNameJigou(String name) {
        prefs.putString(studentNameJigouKey, name);
    }

    public static void setStudentIdJigou(String studentId) {
        prefs.putString(studentIdJigouKey, studentId);
    }

    public static void setGradeJigou(String grade) {
        prefs.putString(gradeJigouKey, grade);
    }

    public static void setClassNameJigou(String className) {
        prefs.putString(classNameJigouKey, className);
    }

    public static void setSchoolNameJigou(String schoolName) {
        prefs.putString(schoolNameJigouKey, schoolName);
    }

    public static void setSchoolIdJigou(String schoolId) {
        prefs.putString(schoolIdJigouKey, schoolId);
    }

    /**
     * Scans the books of a freshly parsed profile for an exact subject match and returns its press
     * version. When nothing matches, findBook repeats the same scan on the same stored JSON, gets
     * null, and the result is "".
     */
    public static String getPressVersion(String subject) {
        BookProfileReq bookProfileGrade = getBookProfileInfo();
        // A null profile gives a bound of 0, so the loop is skipped and control falls through to
        // findBook.
        for (int i = 0; i < (bookProfileGrade.getBookProfile() == null ? 0 : bookProfileGrade.getBookProfile().getBooks().size()); i++) {
            BookProfileReq.BookProfileBean.BooksBean book = bookProfileGrade.getBookProfile().getBooks().get(i);

            if (book.getSubject().equals(subject)) {
                return book.getPress_version();
            }
        }
        BookProfileReq.BookProfileBean.BooksBean booksBean = findBook(subject);
        return booksBean == null ? "" : booksBean.getPress_version();
    }

    public static String getXuejihao() {
        return prefs.getString(xuejihaoKey, "");
    }

    public static void setXuejihao(String xuejihao) {
        prefs.putString(xuejihaoKey, xuejihao);
    }

    public static String getGrade2() {
        return prefs.getString(gradeKey, "");
    }

    public static String getGradeJigou() {
        return prefs.getString(gradeJigouKey, "");
    }

    /**
     * The student the current session shows; a normal launch clears it (HfsSplashActivity).
     */
    public static void setCurrentId(String currentId) {
        prefs.putString(currentIdKey, currentId);
    }

    public static String getStudentIdJigou() {
        return prefs.getString(studentIdJigouKey, "");
    }


    /**
     * True when no profile was ever saved (parsing yields an empty BookProfileReq) or its grade is
     * null or "".
     */
    public static boolean isGradeEmpty() {
        BookProfileReq bookProfileGrade = getBookProfileInfo();
        if (bookProfileGrade.getBookProfile() == null || TextUtils.isEmpty(bookProfileGrade.getBookProfile().getGrade())) {
            return true;
        }

        return false;
    }

    public static String getSchoolName() {
        return prefs.getString(schoolNameKey, "");
    }

    public static String getSchoolId() {
        return prefs.getString(schoolIdKey, "");
    }

    public static String getSchoolNameJigou() {
        return prefs.getString(schoolNameJigouKey, "");
    }

    public static String getSchoolIdJigou() {
        return prefs.getString(schoolIdJigouKey, "");
    }

    public static String getStudentName() {
        return prefs.getString(studentNameKey, "");
    }

    public static String getStudentNameJigou() {
        return prefs.getString(studentNameJigouKey, "");
    }

    public static String getClassNameJigou() {
        return prefs.getString(classNameJigouKey, "");
    }

    public static void setStudentName(String name) {
        prefs.putString(studentNameKey, name);
    }

    public static void setXuehao(List<String> list) {
        prefs.putString(xuehaoKey, ArrayUtils.join(list, ","));
    }

    public static void setKaohao(List<String> list) {
        prefs.putString(kaohaoKey, ArrayUtils.join(list, ","));
    }

    /**
     * Returns the float balance, carrying over the older studyCoin entry on first use. A float
     * below 0, including the -1 default, means no float balance is stored yet. Example: no float
     * stored and legacy int 12, so 12 is copied into studyCoinFloat and 12.0 is returned. A legacy
     * value of -5 is not copied, and the final read returns its default 0.
     */
    public static float getStudyCoinFloat() {
        float study = prefs.getFloat(studyCoinFloatKey, -1);
        if (study >= 0) {
            return study;
        }
        float oldStydy;
        // The legacy entry may have been saved as an int or a float, so when reading it as an int
        // throws, it is read again as a float.
        try {
            oldStydy = prefs.getInt(studyCoinKey, 0);
        } catch (Exception e) {
            oldStydy = prefs.getFloat(studyCoinKey, 0);
        }

        if (oldStydy >= 0) {
            prefs.putFloat(studyCoinFloatKey, oldStydy);
        }

        return prefs.getFloat(studyCoinFloatKey, 0);
    }

    public static void setStudyCoinFloat(float studyCoinFloat) {
        prefs.putFloat(studyCoinFloatKey, studyCoinFloat);
    }

    public static boolean isMember() {
        return prefs.getBoolean(isMemberKey, false);
    }

    public static boolean isExamMember() {
        return prefs.getBoolean(isExamMemberKey, false);
    }

    public static boolean isLiveMember() {
        return prefs.getBoolean(liveMemberKey, false);

    }

    public static void setLiveMember(boolean liveMember) {
        prefs.putBoolean(liveMemberKey, liveMember);
    }

    /**
     * With firstLt never set, a non-member still gets true; it becomes false only after
     * setFirstLt(false) while not a member.
     */
    public static boolean isMemberOrFirstLt() {
        return isMember() || prefs.getBoolean(firstLtKey, true);
    }

    public static long getMemberEnd() {
        return prefs.getLong(memberEndKey, 0);
    }

    public static boolean isGestureLive() {
        return prefs.getBoolean(gestureLiveKey, true);
    }

    public static void setGestureLive(boolean b) {
        prefs.putBoolean(gestureLiveKey, b);
    }

    /**
     * Ignored while isMember() is true, so the flag keeps whatever value it had before membership
     * began.
     */
    public static void setFirstLt(boolean firstLt) {
        if (isMember()) {
            return;
        }
        prefs.putBoolean(firstLtKey, firstLt);
    }

    public static int getStudyPoint() {
        return prefs.getInt(studyPointKey, 0);
    }

    public static void setStudyPoint(int studyPoint) {
        prefs.putInt(studyPointKey, studyPoint);
    }

    public static boolean isGestureNormal() {
        return prefs.getBoolean(gestureNormalKey, true);
    }

    public static void setGestureNormal(boolean b) {
        prefs.putBoolean(gestureNormalKey, b);
    }

    public static boolean isGestureLiveBack() {
        return prefs.getBoolean(gestureLiveBackKey, true);
    }

    public static void setGestureLiveBack(boolean b) {
        prefs.putBoolean(gestureLiveBackKey, b);
    }

    public static boolean isSpeedNormal() {
        return prefs.getBoolean(speedNormalKey, true);
    }

    public static void setSpeedNormal(boolean b) {
        prefs.putBoolean(speedNormalKey, b);
    }

    public static boolean isSpeedLiveBack() {
        return prefs.getBoolean(speedLiveBackKey, true);
    }

    public static void setSpeedLiveBack(boolean b) {
        prefs.putBoolean(speedLiveBackKey, b);
    }

    public static boolean isIntelligentPracticeDialog() {
        return prefs.getBoolean(intelligentPracticeDialogKey, false);
    }

    public static void setIntelligentPracticeDialog(boolean show) {
        prefs.putBoolean(intelligentPracticeDialogKey, show);
    }

    public static boolean isIntelligentPracticeGetXuebi() {
        return prefs.getBoolean(intelligentPracticeGetXuebiKey, false);
    }

    public static void setIntelligentPracticeGetXuebi(boolean show) {
        prefs.putBoolean(intelligentPracticeGetXuebiKey, show);
    }

    public static int getIntelligentPracticeCoinsSize() {
        return prefs.getInt(intelligentPracticeCoinsSizeKey, 0);
    }

    public static void setIntelligentPracticeCoinsSize(int size) {
        prefs.putInt(intelligentPracticeCoinsSizeKey, size);
    }

    public static String getLiveChoice() {
        // The setter stores this same default in place of an empty string, so an empty grade from
        // saveLinkedStudent reads back as this value.
        return prefs.getString(liveChoiceKey, "初一");
    }

    public static void setLiveChoice(String s) {
        prefs.putString(liveChoiceKey, TextUtils.isEmpty(s) ? "初一" : s);
    }

    public static int getAccountType() {
        return prefs.getInt(accountTypeKey, 0);
    }

    /**
     * Key is prefix plus price, e.g. price "9.9" reads "last_paytype9.9"; defaultType is returned
     * when that price has no stored type.
     */
    public static int getLastPayType(String price, int defaultType) {
        return prefs.getInt(lastPayTypeKey + price, defaultType);
    }

    public static void setLastPayType(int type, String price) {
        prefs.putInt(lastPayTypeKey + price, type);
    }

    public static boolean isHasAvailablePackage() {
        return prefs.getBoolean(hasAvailablePackageKey, false);
    }

    /**
     * Can only raise the flag; it goes back to false only through saveUserSnapshot,
     * saveRePaymentInfo or clear.
     */
    public static void setHasAvailablePackage() {
        prefs.putBoolean(hasAvailablePackageKey, true);
    }

    public static int getStudentBindingType(int defaultType) {
        return prefs.getInt(studentBindingTypeKey, defaultType);
    }

    public static void setStudentBindingType(int type) {
        prefs.putInt(studentBindingTypeKey, type);
    }

    public static void setSessionCookie(String selection) {
        prefs.putString(sessionCookieKey, selection);
    }

    public static String getSessionCookie() {
        return prefs.getString(sessionCookieKey, "");
    }

    public static int getSyVipLevel() {
        return prefs.getInt(syVipLevelKey, 0);
    }

    public static void setSyVipLevel(int level) {
        prefs.putInt(syVipLevelKey, level);
    }


    /**
     * Integers stored by setSyCareerList come back as strings, e.g. [3, 5] is saved as "3,5" and
     * read as ["3", "5"].
     */
    public static List<String> getSyCareerList() {
        String syCareerStr = prefs.getString(syCareerKey, "");
        return ArrayUtils.split(syCareerStr, ",");
    }

    public static void setSyCareerList(List<Integer> syCareer) {
        // A null or empty list leaves the stored careers unchanged, so this method cannot clear
        // them.
        if (!ListUtils.isEmpty(syCareer)) {
            prefs.putString(syCareerKey, ArrayUtils.join(syCareer, ","));
        }
    }

    /**
     * One-way flag: it is set to true by setScoreYinDaoShow and returns to false only through
     * clear; the home-work and playback tip flags below work the same way.
     */
    public static boolean isScoreYinDaoShow() {
        return prefs.getBoolean(scoreYinDaoShowKey, false);
    }

    public static void setScoreYinDaoShow() {
        prefs.putBoolean(scoreYinDaoShowKey, true);
    }

    /**
     * Default when no tag was stored; saveUserSnapshot overwrites it with the snapshot's tag.
     */
    public static String getUserTag() {
        return prefs.getString(userTagKey, "0-0-0");
    }

    public static void setUserTag(String userTag) {
        prefs.putString(userTagKey, userTag);
    }

    public static boolean isHomeWorkIntroShown() {
        return prefs.getBoolean(homeWorkIntroductionShowKey, false);
    }

    public static void setHomeWorkIntroShown() {
        prefs.putBoolean(homeWorkIntroductionShowKey, true);
    }

    public static boolean isRecordPlayBackTip() {
        return prefs.getBoolean(recordPlayBackTipKey, false);
    }

    public static void setRecordPlayBackTip() {
        prefs.putBoolean(recordPlayBackTipKey, true);
    }

    /**
     * Marks the item with this key as hidden. Items default to shown, and nothing in this class
     * sets one back to true apart from clear removing the entry.
     */
    public static void hideContent(String key) {
        prefs.putBoolean(contentShowKey + key, false);
    }

    public static boolean isContentShow(String key) {
        return prefs.getBoolean(contentShowKey + key, true);
    }


    /**
     * Per-paper translation switch keyed by the caller's key; off until setPaperAnaTrans stores
     * true.
     */
    public static boolean isPaperAnaTrans(String key) {
        return prefs.getBoolean(paperAnaTransKey + key, false);
    }

    public static void setPaperAnaTrans(boolean paperAnaTrans, String key) {
        prefs.putBoolean(paperAnaTransKey + key, paperAnaTrans);
    }

    /**
     * The isBinding string is appended as text, so "true" and "false" give two separate flags,
     * e.g. "key_marquee_tiptrue".
     */
    public static void dismissMarqueeTip(String isBinding) {
        prefs.putBoolean(marqueeTipKey + isBinding, false);
    }

    public static boolean isMarqueeTipShown(String isBinding) {
        return prefs.getBoolean(marqueeTipKey + isBinding, true);
    }

    /**
     * Stores the current time in milliseconds under the binding-specific key, for
     * isMarqueeTipNotToday to compare.
     */
    public static void setMarqueeTipToday(String isBinding) {
        prefs.putLong(marqueeTipTodayKey + isBinding, System.currentTimeMillis());

    }

    public static boolean isMarqueeTipNotToday(String isBinding) {
        // A missing entry reads as 0, an instant long before today, so a tip never marked reports
        // "not today" and can be shown.
        return !DateUtils.isToday(prefs.getLong(marqueeTipTodayKey + isBinding, 0));

    }

    public static LiveCourseDebitCard getLiveCourseDebitCard() {
        // Unlike getBookProfileInfo there is no fallback object here, so whatever
        // JsonUtils.fromJson yields for missing or unparsable JSON reaches the caller.
        return (LiveCourseDebitCard) JsonUtils.fromJson(prefs.getString(liveCardsKey, ""), (Type) LiveCourseDebitCard.class);
    }

    /**
     * 设置显示直播卡使用情况的dialog记录
     */
    public static void setLiveCardsDialogShown(boolean isShown) {
        prefs.putBoolean(liveCardsDialogKey, isShown);
    }

    public static boolean isLiveCardsDialogShown() {
        return prefs.getBoolean(liveCardsDialogKey, false);
    }

    public static int getCreditCount() {
        return prefs.getInt(creditCountKey, 0);
    }

    public static void setCreditCount(int count) {
        prefs.putInt(creditCountKey, count);
    }

    public static void setLiveCourseDebitCards(List<LiveCourseDebitCard> liveCourseDebitCards) {
        // A null or empty list returns early and leaves both stored card entries as they were, so
        // earlier cards stay readable.
        if(liveCourseDebitCards == null || liveCourseDebitCards.size() < 1){
            return;
        }
        prefs.putString(liveCardsKey, JsonUtils.toJson(liveCourseDebitCards.get(0)));
        prefs.putString("KEY_LIVE_CARDSALL", JsonUtils.toJson(liveCourseDebitCards));
    }

    public static List<LiveCourseDebitCard> getLiveCourseDebitCards() {
        // The TypeToken carries the element type so the JSON is rebuilt as a list of
        // LiveCourseDebitCard objects rather than generic maps.
        return (List<LiveCourseDebitCard>) JsonUtils.fromJson(prefs.getString("KEY_LIVE_CARDSALL", ""),
                new TypeToken<List<LiveCourseDebitCard>>() {
                }.getType());
    }

    public static int getStudentVirtualType() {
        return prefs.getInt(studentVirtualTypeKey, 0);
    }

    /**
     * Parses the stored JSON on every call and returns a new object each time, so edits to the
     * result are kept only if passed back to saveBookProfile. A missing or unparsable entry yields
     * an empty BookProfileReq, whose getBookProfile() callers here check for null.
     */
    public static BookProfileReq getBookProfileInfo() {
        String json = prefs.getString(rvgInfoKey, "");
        BookProfileReq reqBean = (BookProfileReq) JsonUtils.fromJson(json, (Type) BookProfileReq.class);
        if (reqBean == null) {
            reqBean = new BookProfileReq();
        }
        return reqBean;
    }

    /**
     * The base part (region) of the same stored book profile; never null.
     */
    public static BaseBookProfileReq getBookProfile() {
        String json = prefs.getString(rvgInfoKey, "");
        BaseBookProfileReq reqBean = (BaseBookProfileReq) JsonUtils.fromJson(json, (Type) BaseBookProfileReq.class);
        return reqBean == null ? new BaseBookProfileReq() : reqBean;
    }

    /**
     * The id of the student the account is linked to (saved by saveLinkedStudent and at login).
     */
    public static String getLinkedStudentId() {
        return CommonSPCache.getStudentId();
    }

    /**
     * Same value as getLinkedStudentId: both read the id kept in CommonSPCache, not in this file.
     */
    public static String getStudentId() {
        return CommonSPCache.getStudentId();
    }

    /**
     * Replaces the whole stored profile; both getBookProfileInfo and getBookProfile read this
     * entry.
     */
    public static void saveBookProfile(BookProfileReq profileReq) {
        String json = JsonUtils.toJson(profileReq);
        prefs.putString(rvgInfoKey, json);
    }

    public static PackOptions getPackOptions(int grade) {
        // The key must match the one savePackOptions built from options.getGrade(); grade 8 reads
        // "8key_sy_option_suffix".
        String packOptions = prefs.getString(grade + syOptionSuffixKey, "");
        return (PackOptions) JsonUtils.fromJson(packOptions, new TypeToken<PackOptions>() {
        }.getType());
    }

    public static void savePackOptions(PackOptions options) {
        String json = JsonUtils.toJson(options);
        // The JSON is also written to standard output before being stored.
        System.out.println(json);
        prefs.putString((options.getGrade()) + syOptionSuffixKey, json);
    }

    public static int getSyOptionGrade() {
        // -1 means no option grade has been chosen yet.
        return prefs.getInt(syOptionGradeKey, -1);
    }

    public static void setSyOptionGrade(int grade) {
        prefs.putInt(syOptionGradeKey, grade);
    }

    /**
     * Never returns null: a missing or unparsable entry gives a new SchoolConfig.
     */
    public static SchoolConfig getSchoolConfig() {
        SchoolConfig schoolConfig = (SchoolConfig) JsonUtils.fromJson(prefs.getString(schoolConfigKey, ""),
                (Type) SchoolConfig.class);
        if (schoolConfig == null) {
            schoolConfig = new SchoolConfig();
        }
        return schoolConfig;
    }

    public static void saveSchoolConfig(SchoolConfig schoolConfig) {
        // A null config is ignored, so the previously stored config stays in place.
        if (schoolConfig == null) {
            return;
        }
        prefs.putString(schoolConfigKey, JsonUtils.toJson(schoolConfig));
    }

    /**
     * Counts are kept as strings and read back as "" when unset, so callers must handle a
     * non-numeric value.
     */
    public static void setAllExercisedKnowledgePointCount(String count) {
        prefs.putString(allExercisedKnowledgePointCountKey, count);
    }

    public static String getAllExercisedKnowledgePointCount() {
        return prefs.getString(allExercisedKnowledgePointCountKey, "");
    }

    public static void setLeftKnowledgePointCount(String count) {
        prefs.putString(leftKnowledgePointCountKey, count);
    }

    public static String getLeftKnowledgePointCount() {
        return prefs.getString(leftKnowledgePointCountKey, "");
    }

    /**
     * 书本信息中的年级，没有书本信息时为高一
     */
    public static String getGradeFromBook() {
        BookProfileReq bookProfileGrade = getBookProfileInfo();
        // The fallback is used only when there is no profile at all; a profile whose grade is null
        // or empty returns that grade as it is.
        return bookProfileGrade.getBookProfile() == null ? "高一"
                : bookProfileGrade.getBookProfile().getGrade();
    }

    /**
     * Linear search of a freshly parsed profile that returns the first book whose subject equals
     * the argument, or null.
     */
    public static BookProfileReq.BookProfileBean.BooksBean findBook(String subject) {
        BookProfileReq bookProfileGrade = getBookProfileInfo();
        for (int i = 0; i < (bookProfileGrade.getBookProfile() == null ? 0 : bookProfileGrade.getBookProfile().getBooks().size()); i++) {
            BookProfileReq.BookProfileBean.BooksBean book = bookProfileGrade.getBookProfile().getBooks().get(i);

            if (book.getSubject().equals(subject)) {
                return book;
            }
        }
        return null;
    }

    /**
     * These generic accessors share the file with the named keys above, so a caller-chosen key
     * equal to one of them reads or overwrites that value.
     */
    public static boolean getBooleanByKey(String key) {
        return prefs.getBoolean(key, false);
    }

    public static String getPrefString(String key) {
        return prefs.getString(key, "");
    }

    public static void setBooleanByKey(String key, boolean value) {
        prefs.putBoolean(key, value);
    }

    /**
     * Puts a value in front of a comma-separated list unless it is already there. The check is a
     * substring test on the whole stored text, so with "12,3," stored, adding "1" is skipped.
     * Starting from "", adding "a" then "b" gives "a," and then "b,a,". Exceptions are printed and
     * swallowed.
     */
    public static void prependToCsvValue(String key, String value) {
        try {
            if (!TextUtils.isEmpty(value)) {
                String oldValue = getPrefString(key);
                if (!oldValue.contains(value)) {
                    prefs.putString(key, value + "," + oldValue);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setExamList(final String examList) {
        prefs.putString(examListKey, examList);
    }

    public static String getExamList() {
        return prefs.getString(examListKey, "");
    }

    public static void setHasJigou(boolean hasJigou) {
        prefs.putBoolean(hasJigouKey, hasJigou);
    }

    public static boolean hasJigou() {
        return prefs.getBoolean(hasJigouKey, false);
    }

    public static void setJigou(boolean isJigou) {
        prefs.putBoolean(isJigouKey, isJigou);
    }

    public static boolean isJigou() {
        return prefs.getBoolean(isJigouKey, false);
    }

    public static void setLiveCourseMemberActivityId(final String activityId) {
        prefs.putString(memberActivityIdKey, activityId);
    }

    public static String getLiveCourseMemberActivityId() {
        return prefs.getString(memberActivityIdKey, "");
    }

    /**
     * 计数加一，达到 8 后下一次归零；返回新的计数
     */
    public static int incrementVideoScoreCount(String voiceMd5) {
        // One counter per recording, under scoreFunnyVideoKey + "_" + md5. Example: stored 7
        // becomes 8 and 8 is returned; on the next call 8 becomes 0 and 0 is returned.
        int count = prefs.getInt(scoreFunnyVideoKey + "_" + voiceMd5, 0);
        int next = 0;
        if (count != 8) {
            next = count + 1;
        }
        prefs.putInt(scoreFunnyVideoKey + "_" + voiceMd5, next);
        return next;
    }

    /**
     * Removes every entry in the current user's file only; the student id in CommonSPCache is
     * unaffected.
     */
    public static void clear() {
        prefs.clear();
    }


    /**
     * Copies the linked student's fields into this file and the id into CommonSPCache. A null
     * student writes nothing. An empty id keeps the previous id while the other fields are still
     * overwritten, so the stored name and numbers can belong to a different id. The grade is also
     * passed to setLiveChoice, so an empty grade sets the live choice to its default.
     */
    public static void saveLinkedStudent(UserSnapshot.LinkedStudentBean linkedStudent) {
        if (linkedStudent != null) {
            String studentId = linkedStudent.getStudentId();
            if (!TextUtils.isEmpty(studentId)) {
                CommonSPCache.setStudentId(studentId);
            }
            setStudentName(linkedStudent.getStudentName());
            setKaohao(linkedStudent.getKaohao());
            setXuehao(linkedStudent.getXuehao());
            setXuejihao(linkedStudent.getXuejihao());
            prefs.putString(schoolNameKey, linkedStudent.getSchoolName());
            prefs.putString(gradeKey, linkedStudent.getGrade());
            prefs.putString(studentSGradeKey, linkedStudent.getsGrade());
            prefs.putString(schoolIdKey, linkedStudent.getSchoolId());
            setStudentIsVirtual(linkedStudent.isVirtual());
            prefs.putInt(studentVirtualTypeKey, linkedStudent.getVirtualType());
            prefs.putLong(studentBindTimeKey, linkedStudent.getBindTime());
            prefs.putLong(studentChangeBindTimeKey, linkedStudent.getChangeBindTime());
            prefs.putInt(accountTypeKey, linkedStudent.getAccountType());
            setLiveChoice(linkedStudent.getGrade());
        }
    }

    /**
     * A null argument writes nothing and leaves the earlier _jigou values in place.
     */
    public static void saveOrganInfo(UserSnapshot.OrganInfoBean organInfoBean) {
        if (organInfoBean != null) {
            setStudentNameJigou(organInfoBean.getStudentName());
            setStudentIdJigou(organInfoBean.getStudentId());
            setGradeJigou(organInfoBean.getGrade());
            setClassNameJigou(organInfoBean.getClassName());
            setSchoolNameJigou(organInfoBean.getSchoolName());
            setSchoolIdJigou(organInfoBean.getSchoolId());
            setKaohaoJigou(organInfoBean.getKaohao());
            setXuehaoJigou(organInfoBean.getXuehao());
            setXuejihaoJigou(organInfoBean.getXuejihao());
        }
    }

    /**
     * The snapshot must not be null, since its getters are called directly. With organ info
     * present, hasJigou becomes true and the organ fields are saved. Without it, both hasJigou and
     * isJigou become false, but the earlier _jigou detail values are not removed.
     */
    static void saveUserSnapshot(UserSnapshot userSnapshot) {
        saveLinkedStudent(userSnapshot.getLinkedStudent());
        setUserTag(userSnapshot.getUserTag());
        prefs.putBoolean(isMemberKey, userSnapshot.isMember());
        prefs.putBoolean(isExamMemberKey, userSnapshot.isExamMember());
        setLiveMember(userSnapshot.isLiveCourseMember());
        prefs.putBoolean(hasAvailablePackageKey, userSnapshot.isHasAvailableStudyPackage());
        setLiveCourseDebitCards(userSnapshot.getLiveCourseDebitCards());
        setLiveMember(userSnapshot.isLiveCourseMember());
        if (userSnapshot.getOrganInfo() != null) {
            setHasJigou(true);
            saveOrganInfo(userSnapshot.getOrganInfo());
        } else {
            setHasJigou(false);
            setJigou(false);
        }
    }

    /**
     * Null is ignored. The live-course flag is written to both isLiveCourseMemberKey and
     * liveMemberKey, and an empty card list leaves the earlier cards stored.
     */
    public static void saveRePaymentInfo(RePaymentInfo repayment) {
        if (repayment == null) {
            return;
        }
        prefs.putBoolean(isMemberKey, repayment.isIsMember());
        setStudyCoinFloat(repayment.getStudyCoinFloat());
        prefs.putLong(memberStartKey, repayment.getLastMemberBegin());
        prefs.putLong(memberEndKey, repayment.getLastMemberEnd());
        prefs.putBoolean(hasAvailablePackageKey, repayment.isHasAvailableStudyPackage());
        prefs.putLong(liveCourseCardStartKey, repayment.getLastLiveCourseMemberBegin());
        prefs.putLong(liveCourseCardEndKey, repayment.getLastLiveCourseMemberEnd());
        prefs.putBoolean(isLiveCourseMemberKey, repayment.isLiveCourseMember());
        setLiveMember(repayment.isLiveCourseMember());
        setLiveCourseDebitCards(repayment.getLiveCourseDebitCards());

    }

    /**
     * Marks the user as a member for the coupon's window; coupon must not be null, as it is
     * dereferenced without a check.
     */
    public static void saveCoupon(UseCoupon coupon) {
        prefs.putBoolean(isMemberKey, true);
        prefs.putLong(memberStartKey, coupon.getStartTime());
        prefs.putLong(memberEndKey, coupon.getEndTime());
    }

    // ---- values HfsCommonPref keeps here under its own names (one key each)

    /**
     * A student is linked (its id is stored).
     */
    public static boolean isStudentInfoReady() {
        // Reads CommonSPCache, so clear on this file does not change the answer.
        return !TextUtils.isEmpty(CommonSPCache.getStudentId());
    }

    /**
     * The linked student has a name and a grade.
     */
    public static boolean isStudentInfoComplete() {
        // The name comes from this file, but the grade is checked in the stored book profile
        // through isGradeEmpty, not in the linked student's gradeKey.
        return !TextUtils.isEmpty(getStudentName()) && !isGradeEmpty();
    }

    /**
     * Open ids of the student's bindings (saveOpenIds).
     */
    public static List<String> getStudentTags() {
        // Parsed from the JSON list saveOpenIds writes; an empty list when nothing is stored.
        return readList("key_open_ids");
    }

    public static void saveOpenIds(List<String> openIds) {
        prefs.putString("key_open_ids", JsonUtils.toJson(openIds));
    }

    /**
     * Alternate open ids of the student's bindings (saveAlternateOpenIds).
     */
    public static List<String> getStudentBindingTags() {
        return readList("key_alternate_open_ids");
    }

    public static void saveAlternateOpenIds(List<String> openIds) {
        prefs.putString("key_alternate_open_ids", JsonUtils.toJson(openIds));
    }

    /**
     * Generic int access; note the argument order, which is (key, default) here but (value, key)
     * in saveStudentInt.
     */
    public static int getStudentInt(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    public static void saveStudentInt(int value, String key) {
        prefs.putInt(key, value);
    }

    public static float getStudentFloat() {
        return prefs.getFloat("key_student_float", 0f);
    }

    public static void saveStudentFloat(float value) {
        prefs.putFloat("key_student_float", value);
    }

    public static void resetStudentN0() {
        prefs.remove("key_student_n0");
    }

    /**
     * Writes "key_student_int"; it can be read back only with getStudentInt("key_student_int",
     * def).
     */
    public static void setStudentInt(int value) {
        prefs.putInt("key_student_int", value);
    }

    public static long getStudentLongM() {
        return prefs.getLong("key_student_long_m", 0);
    }

    public static String getStudentCacheString() {
        return prefs.getString("key_student_cache_string", "");
    }

    public static String getStudentStringE() {
        return prefs.getString("key_student_string_e", "");
    }

    public static String getStudentStringF() {
        return prefs.getString("key_student_string_f", "");
    }

    public static String getStudentStringH() {
        return prefs.getString("key_student_string_h", "");
    }

    public static String getStudentStringO() {
        return prefs.getString("key_student_string_o", "");
    }

    public static String getStudentStringR() {
        return prefs.getString("key_student_string_r", "");
    }

    public static String getStudentStringS() {
        return prefs.getString("key_student_string_s", "");
    }

    public static String getStudentStringC0() {
        return prefs.getString("key_student_string_c0", "");
    }

    public static String getStudentStringA0() {
        return prefs.getString("key_student_string_a0", "");
    }

    public static String getStudentStringC() {
        return prefs.getString("key_student_string_c", "");
    }

    public static boolean isStudentFlagL() {
        return prefs.getBoolean("key_student_flag_l", false);
    }

    public static boolean isStudentFlagG0() {
        return prefs.getBoolean("key_student_flag_g0", false);
    }

    public static boolean isStudentFlagH0() {
        return prefs.getBoolean("key_student_flag_h0", false);
    }

    public static boolean isStudentFlagJ0() {
        return prefs.getBoolean("key_student_flag_j0", false);
    }

    public static boolean isStudentFlagK0() {
        return prefs.getBoolean("key_student_flag_k0", false);
    }

    /**
     * Each flag accessor uses its own literal key, so a setter affects only a getter with exactly
     * the same key string.
     */
    public static void setStudentFlag(boolean flag) {
        prefs.putBoolean("key_student_flag", flag);
    }

    public static void setStudentFlagH(boolean flag) {
        prefs.putBoolean("key_student_flag_h", flag);
    }

    public static void setStudentFlagK(boolean flag) {
        prefs.putBoolean("key_student_flag_k", flag);
    }

    public static void setStudentFlagD(boolean flag) {
        prefs.putBoolean("key_student_flag_d", flag);
    }

    public static void setStudentStringA(String value) {
        prefs.putString("key_student_string_a", value);
    }

    public static void setStudentStringM(String value) {
        prefs.putString("key_student_string_m", value);
    }

    /**
     * Never returns null: a missing or unparsable entry becomes a new empty ArrayList.
     */
    private static List<String> readList(String key) {
        List<String> list = JsonUtils.fromJson(prefs.getString(key, ""), new TypeToken<List<String>>() {
        }.getType());
        return list == null ? new ArrayList<>() : list;
    }

    // ---- smart practice (study): the study coin of the first practice and its one-time tip

    private static final String hasReceivedStudyCoinKey = "hasReceivedStudyCoin";
    private static final String tipDialogShownKey = "intelligentPracticeTipShown";

    /**
     * Both this flag and the tip flag below default to false and change only through their setters
     * or clear.
     */
    public static boolean isHasReceivedStudyCoin() {
        return prefs.getBoolean(hasReceivedStudyCoinKey, false);
    }

    public static void setHasReceivedStudyCoin(boolean received) {
        prefs.putBoolean(hasReceivedStudyCoinKey, received);
    }

    public static boolean isTipDialogShown() {
        return prefs.getBoolean(tipDialogShownKey, false);
    }

    public static void setTipDialogShown(boolean shown) {
        prefs.putBoolean(tipDialogShownKey, shown);
    }
    // The credit pages' student values (CreditPref). Nothing in the tree sets an alias, so the
    // alias reads "" until a caller stores one.
    public static String getAliasName() {
        return prefs.getString("key_alias_name", "");
    }

    public static float getStudentRatio() {
        return prefs.getFloat("key_student_ratio", 0f);
    }

    public static void setStudentRatio(float ratio) {
        prefs.putFloat("key_student_ratio", ratio);
    }

    public static int getStudentStatus() {
        return prefs.getInt("key_student_status", 0);
    }

    /**
     * Writes "key_student_level", a different entry from the "key_study_level" behind
     * setStudyLevel and getStudyLevel, so getStudyLevel does not see this value.
     */
    public static void setStudentLevel(int level) {
        prefs.putInt("key_student_level", level);
    }
}
