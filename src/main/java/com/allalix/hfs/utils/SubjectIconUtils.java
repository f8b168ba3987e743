package com.allalix.hfs.utils;

import android.support.annotation.DrawableRes;

import com.allalix.hfs.knowledge.R;
import com.allalix.yxrequest.enums.Subject;

/**
 * The icon of a subject by its name: the subject's own icon when it is enabled (unlocked, or
 * simply shown), a grey one when not.
 */
public class SubjectIconUtils {

    private SubjectIconUtils() {
    }

    /**
     * A name with no icon of its own (not one of the nine Subject values) gets the generic icon
     * when enabled.
     */
    @DrawableRes
    public static int getSubjectIcon(String subjectName, boolean enabled) {
        if (!enabled) {
            return R.drawable.wron_icon_gray;
        }
        int value = Subject.getSubjectValue(subjectName);
        if (value < Subject.Chinese.getValue() || value > Subject.Geography.getValue()) {
            return R.drawable.wron_icon_qt;
        }
        return Subject.getSubjectIcon(value);
    }
}
