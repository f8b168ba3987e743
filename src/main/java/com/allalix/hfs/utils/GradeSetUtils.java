package com.allalix.hfs.utils;

import android.app.Activity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.allalix.hfs.preference.StudentInfoSPCache;

/**
 * Features that depend on the school grade (timeline, homework master, English PK) check it when
 * they open: a student without a grade is sent to the grade screen first.
 */
public final class GradeSetUtils {

    private static final String GRADE_ROUTE = "/user/activity/ModifyStudentGradeActivity";

    private GradeSetUtils() {
    }

    /**
     * @param from the feature that asks (e.g. "tbx"), passed on to the grade screen
     */
    public static void checkGrade(Activity activity, String from) {
        if (activity == null || !StudentInfoSPCache.isGradeEmpty()) {
            return;
        }
        ARouter.getInstance().build(GRADE_ROUTE).withString("from", from).navigation(activity);
    }
}
