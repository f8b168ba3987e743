package com.allalix.exam;

import android.app.Activity;

import com.allalix.hfs.HfsApp;
import com.allalix.hfs.HfsCommonPref;
import com.allalix.hfs.preference.CommonSPCache;
import com.allalix.hfs.preference.StudentInfoSPCache;
import com.allalix.hfs.preference.UserInfoSPCache;
import com.allalix.yxrequest.config.entity.SchoolConfig;

/**
 * Static wrappers over the shared preference caches. The synchronized methods lock ExamPref.class,
 * so they serialize only with each other.
 */
public class ExamPref {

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
     * Keyed on the current version code, so a new version code reads as not yet recorded until
     * recordVersion runs.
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
     * The first source is used only when student info is both ready and complete. Otherwise the
     * fallback source is used.
     */
    public static String getStudentIdentity() {
        if (HfsCommonPref.isStudentInfoReady() && HfsCommonPref.isStudentInfoComplete()) {
            return StudentInfoSPCache.getStudentNameJigou();
        } else {
            return StudentInfoSPCache.getStudentNameFallback();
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

    /**
     * Exact match against a fixed value. Calling equals on the constant also makes a null stored
     * value return false.
     */
    public static boolean isSpecialCommonValue() {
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
}
