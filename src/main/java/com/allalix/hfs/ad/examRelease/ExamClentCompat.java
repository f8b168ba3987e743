package com.allalix.hfs.ad.examRelease;

import com.allalix.hfs.HfsApp;
import com.allalix.hfs.R;

/**
 * The exam-release texts differ between the two clients: the parent client speaks about the child
 * ("p_" strings), the student client to the student ("s_" strings). Each method returns the string
 * resource for the running client; the format arguments are the same for both.
 */
public final class ExamClentCompat {

    private ExamClentCompat() {
    }

    private static boolean parent() {
        return HfsApp.getInstance() != null && HfsApp.getInstance().isParentClient();
    }

    public static final class String {

        private String() {
        }

        /** Greeting over the popup; %1$s is the student's name. */
        public static int nameTip() {
            return parent() ? R.string.p_exam_release_name_tip : R.string.s_exam_release_name_tip;
        }

        /** Title of the home exam-release card; %1$s is the student's name. */
        public static int getTitleRes() {
            return parent() ? R.string.p_exam_release_title : R.string.s_exam_release_title;
        }

        /** Level 4 (low) opening sentence; %1$s is the weakest subject. */
        public static int lowTip() {
            return parent() ? R.string.p_exam_release_low_tip : R.string.s_exam_release_low_tip;
        }

        public static int goodSignUpTip() {
            return parent() ? R.string.p_exam_release_good_sign_up : R.string.s_exam_release_good_sign_up;
        }

        public static int midHighSignUpTip() {
            return parent() ? R.string.p_exam_release_mid_high_sign_up : R.string.s_exam_release_mid_high_sign_up;
        }

        public static int midLowSignUpTip() {
            return parent() ? R.string.p_exam_release_mid_low_sign_up : R.string.s_exam_release_mid_low_sign_up;
        }

        public static int lowSignUpTip() {
            return parent() ? R.string.p_exam_release_low_sign_up : R.string.s_exam_release_low_sign_up;
        }

        public static int badSignUpTip() {
            return parent() ? R.string.p_exam_release_bad_sign_up : R.string.s_exam_release_bad_sign_up;
        }
    }
}
