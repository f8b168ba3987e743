/*
 * Static facade over the app's preference caches for exam screens: every method reads or writes
 * through UserInfoSPCache, StudentInfoSPCache, CommonSPCache or HfsApp and holds no state of its
 * own. The lower half adds screen-facing names that forward to the upper methods, plus per-exam
 * tip flags built as a prefix joined to the exam id. Several forwarding names share one store, so
 * a value written through one is read back by its partner, e.g. setDetailMode then getDetailMode.
 */
package com.allalix.exam;

import android.app.Activity;

import com.allalix.hfs.HfsApp;
import com.allalix.hfs.HfsCommonPref;
import com.allalix.hfs.preference.CommonSPCache;
import com.allalix.hfs.preference.StudentInfoSPCache;
import com.allalix.hfs.preference.UserInfoSPCache;
import com.allalix.yxrequest.config.entity.SchoolConfig;

public class ExamPref {

    /**
     * The synchronized methods lock on ExamPref.class, which orders them only against each other;
     * unsynchronized methods touching the same caches are not covered by that lock.
     */
    public static synchronized void saveUserValue(String subject, String value) {
        UserInfoSPCache.setErrorMode(subject, value);

    }

    public static void saveStudentToken(String key) {
        StudentInfoSPCache.setMarqueeTipToday(key);
    }


    public static synchronized String getUserValue(String subject) {
        return UserInfoSPCache.getErrorMode(subject);
    }

    /**
     * This check and recordVersion both pass the running app's version code, tying the stored
     * record to that version.
     */
    public static boolean isVersionRecorded(Activity activity) {
        return UserInfoSPCache.isActivityPopShown(activity, HfsApp.getInstance().getVersionCode());
    }

    public static String getUserName() {
        return UserInfoSPCache.getTask();
    }

    public static String getStudentId() {
        return StudentInfoSPCache.getStudentNameJigou();
    }

    public static int getUserLevel() {
        return UserInfoSPCache.getWrongRemindHour();
    }

    public static int getUserScore() {
        return UserInfoSPCache.getWrongRemindMinute();
    }

    public static void saveStudentKey(String key) {
        StudentInfoSPCache.dismissMarqueeTip(key);
    }

    /**
     * Returns getStudentNameJigou only when student info is both ready and complete; if either
     * check fails it falls back to getStudentName.
     */
    public static String getStudentIdentity() {
        if (HfsCommonPref.isStudentInfoReady() && HfsCommonPref.isStudentInfoComplete()) {
            return StudentInfoSPCache.getStudentNameJigou();
        } else {
            return StudentInfoSPCache.getStudentName();
        }
    }

    public static boolean isUserVerified() {
        return UserInfoSPCache.isWrongRemindRing();
    }

    public static boolean isUserOptedOut() {
        return UserInfoSPCache.isWrongRemindShake();
    }

    public static boolean isStudentEnabled() {
        return StudentInfoSPCache.isMember();
    }

    public static void recordVersion(Activity activity) {
        UserInfoSPCache.resetActivityPopShow(activity, HfsApp.getInstance().getVersionCode());
    }

    public static float getStudentScale() {
        return StudentInfoSPCache.getStudyCoinFloat();
    }

    public static void saveUserToken(String token) {
        UserInfoSPCache.setExamPushOpenShowTime(token);
    }

    public static synchronized void saveUserFlag(boolean flag) {
        UserInfoSPCache.setErrorGabage(flag);
    }

    public static String getCommonValue() {
        return CommonSPCache.getCommonValue();
    }

    public static boolean isSpecialCommonValue() {
        // Calls equals on the literal, so a null common value gives false instead of throwing.
        return "571358d800000a870f52e711".equals(getCommonValue());
    }

    public static boolean isStudentKeyCached(String key) {
        return StudentInfoSPCache.isMarqueeTipShown(key);
    }

    public static boolean isStudentApp() {
        return HfsApp.getInstance().isStudentClient();
    }

    public static synchronized boolean isUserFlagSet() {
        return UserInfoSPCache.isErrorGabage();
    }

    public static boolean hasStudentEntry(String key) {
        return StudentInfoSPCache.isMarqueeTipNotToday(key);
    }

    public static void saveSchoolConfig(SchoolConfig config) {
        StudentInfoSPCache.saveSchoolConfig(config);
    }

    public static SchoolConfig getSchoolConfig() {
        return StudentInfoSPCache.getSchoolConfig();
    }
    // ---- Names the exam screens call. Each reads or writes the same store as the method above
    // ---- that it delegates to.

    public static SchoolConfig getScoreConfig() {
        return getSchoolConfig();
    }

    /**
     * Reads StudentInfoSPCache.isMember, which is a different source from the
     * HfsCommonPref.isMember that ExamFunctionEntrance checks.
     */
    public static boolean isMember() {
        return isStudentEnabled();
    }

    /**
     * The name shown once the student binding is confirmed.
     */
    public static String getBoundStudentName() {
        return StudentInfoSPCache.getStudentNameJigou();
    }

    /**
     * Returns the same value as getBoundStudentName and getStudentId.
     */
    public static String getAlternateStudentName() {
        return getBoundStudentName();
    }

    public static String getStudentName() {
        return StudentInfoSPCache.getStudentName();
    }

    public static String getDetailMode(String subject) {
        return getUserValue(subject);
    }

    public static void setDetailMode(String subject, String mode) {
        saveUserValue(subject, mode);
    }

    public static String getPushDialogTime() {
        return UserInfoSPCache.getExamPushOpenShowTime();
    }

    /**
     * Writes through setExamPushOpenShowTime, the setter paired with the getExamPushOpenShowTime
     * read in getPushDialogTime.
     */
    public static void setPushDialogTime(String time) {
        saveUserToken(time);
    }

    public static boolean isShowGarbageHelp() {
        return isUserFlagSet();
    }

    public static void setShowGarbageHelp(boolean show) {
        saveUserFlag(show);
    }

    /**
     * A once-a-day tip (key) shows until markHidden(key) runs today.
     */
    public static boolean shouldShow(String key) {
        return hasStudentEntry(key);
    }

    public static void markHidden(String key) {
        saveStudentToken(key);
    }

    /**
     * The key is the prefix joined to the id with no separator, e.g. exam "e1" checks
     * "scoreTipe1"; this stays true until hideScoreTip("e1") has stored that key.
     */
    public static boolean isShowScoreTip(String examId) {
        return !isStudentKeyCached(SCORE_TIP + examId);
    }

    public static boolean isShowPublishingTip(String examId) {
        return !isStudentKeyCached(PUBLISHING_TIP + examId);
    }

    /**
     * Closing the report's marquee calls this and {@link #hidePublishingTip}, so both of its tips
     * stay hidden for that exam.
     */
    public static void hideScoreTip(String examId) {
        saveStudentKey(SCORE_TIP + examId);
    }

    public static void hidePublishingTip(String examId) {
        saveStudentKey(PUBLISHING_TIP + examId);
    }

    /**
     * Score and publishing keys use different prefixes, so hiding one tip for an exam leaves the
     * other showing.
     */
    private static final String SCORE_TIP = "scoreTip";
    private static final String PUBLISHING_TIP = "publishingTip";

    // ---- Error-book review reminder (ErrorSettingActivity writes, ErrorRemindActivity reads).

    public static int getRemindHour() {
        // getRemindHour and getRemindMinute read through getWrongRemindHour and
        // getWrongRemindMinute, the getters paired with the setters used by setRemindHour and
        // setRemindMinute below.
        return getUserLevel();
    }

    public static int getRemindMinute() {
        return getUserScore();
    }

    public static boolean isRemindBySound() {
        return isUserVerified();
    }

    public static boolean isRemindByVibrate() {
        return isUserOptedOut();
    }

    /**
     * 0 silent, 1 every day, 2 every week.
     */
    public static int getRemindType() {
        return UserInfoSPCache.getWrongRemindType(0);
    }

    public static void setRemindHour(int hour) {
        UserInfoSPCache.setWrongRemindHour(hour);
    }

    public static void setRemindMinute(int minute) {
        UserInfoSPCache.setWrongRemindMinute(minute);
    }

    public static void setRemindType(int type) {
        UserInfoSPCache.setWrongRemindType(type);
    }

    public static void setRemindBySound(boolean on) {
        UserInfoSPCache.setWrongRemindRing(on);
    }

    public static void setRemindByVibrate(boolean on) {
        UserInfoSPCache.setWrongRemindShake(on);
    }
}
