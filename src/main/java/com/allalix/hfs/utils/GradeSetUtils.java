package com.allalix.hfs.utils;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.allalix.hfs.KnowledgePref;

/**
 * Checks, when a grade-based feature opens, that the bound student's grade is set. The feature's
 * requests are sent with that grade; without one the grade screen is opened so it can be set.
 */
public class GradeSetUtils {

    /** The screen where the student's grade is set. */
    static final String GRADE_SET_PATH = "/user/activity/ModifyStudentGradeActivity";
    /** The feature that asked for the grade ("zyds", "kypk", "tbx"...), passed on to the grade screen. */
    static final String KEY_FROM = "from";

    private GradeSetUtils() {
    }

    /**
     * Returns true when a grade is stored. Otherwise opens the grade screen, telling it which
     * feature asked, and returns false.
     */
    public static boolean checkGrade(Context context, String from) {
        if (!TextUtils.isEmpty(KnowledgePref.getGrade())) {
            return true;
        }
        ARouter.getInstance()
                .build(GRADE_SET_PATH)
                .withString(KEY_FROM, from)
                .navigation(context);
        return false;
    }

    /** Same check as checkGrade. */
    public static boolean checkGradeSet(Context context, String from) {
        return checkGrade(context, from);
    }
}
