package com.allalix.hfs.raise;

import android.support.annotation.StringRes;

import com.allalix.hfs.HfsApp;

/**
 * Texts of the practice screens that differ between the parent and the student client.
 */
public class ClientCompat {

    private static boolean isParent() {
        return HfsApp.getInstance().isParentClient();
    }

    /**
     * Inside ClientCompat this nested class shadows java.lang.String.
     */
    public static class String {
        @StringRes
        public static int getLockedNoticeText() {
            return isParent() ? R.string.intelligent_practice_locked_notice_parent
                    : R.string.intelligent_practice_locked_notice_student;
        }
    }
}
