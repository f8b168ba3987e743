package com.allalix.hfs;

import com.allalix.hfs.preference.CommonSPCache;
import com.allalix.hfs.preference.StudentInfoSPCache;
import com.allalix.yxrequest.student.Student;

/**
 * The account state the knowledge and paper pages check before a download: a bound child
 * (student) and membership, read from the signed-in account's preferences; and the bound student's
 * name, grade and school stage (period) the knowledge, homework and follow-read requests are sent with.
 */
public class KnowledgePref {

    private KnowledgePref() {
    }

    /** The account has a student bound to it. */
    public static boolean isChildBound() {
        return HfsCommonPref.isBindStudent();
    }

    /** The account's membership is in force. */
    public static boolean isVip() {
        return HfsCommonPref.isMember();
    }

    /** The bound student's grade by name ("初二"), "" when none is stored. */
    public static String getGrade() {
        return StudentInfoSPCache.getGrade2();
    }

    /**
     * The school stage (小学/初中/高中) of the bound student's grade, as the knowledge base names it;
     * an unknown or missing grade counts as the "other" grade.
     */
    public static String getPeriod() {
        String gradeName = getGrade();
        for (Student.Grade grade : Student.Grade.values()) {
            if (grade.getName().equals(gradeName)) {
                return Student.Grade.getKnowledgeGrade(grade.getValue());
            }
        }
        return Student.Grade.getKnowledgeGrade(Student.Grade.OTHER.getValue());
    }

    /** The bound student's name. */
    public static String getStudentName() {
        return StudentInfoSPCache.getStudentName();
    }

    /**
     * The folder under the external cache's "pagers" that paper and question downloads go into
     * (the paper-download setting; PagerDownloadHelper writes there).
     */
    public static String getPaperDownloadPath() {
        return CommonSPCache.getPaperDownloadSetting();
    }

    /** The folder question-list downloads go into: the same one as papers. */
    public static String getDownloadPath() {
        return getPaperDownloadPath();
    }

    /** The folder the download manager lists: the one downloads are written into. */
    public static String getPaperFolder() {
        return getPaperDownloadPath();
    }

    /**
     * Papers and questions can be downloaded; in the shielded (review) mode the paid downloads
     * are not offered.
     */
    public static boolean isDownloadEnabled() {
        return !com.allalix.hfs.utils.ShieldUtil.isPayShielded();
    }

    private static final String KEY_PLAYED_OWN_RECORD = "english_follow_read_played_own_record";

    /**
     * The knowledge version the follow-read book is fetched by: the press version of the bound
     * student's English book ("" when none is set).
     */
    public static String getKnowledgeVersion() {
        return StudentInfoSPCache.getPressVersion("英语");
    }

    /**
     * The course (school stage, e.g. 初中) an English book is set for: the bound student's stage.
     */
    public static String getCourseId() {
        return getPeriod();
    }

    /** Whether the student has once played back an own follow-read take (the hint then hides). */
    public static boolean hasPlayedOwnRecord() {
        return StudentInfoSPCache.getBooleanByKey(KEY_PLAYED_OWN_RECORD);
    }

    public static void setPlayedOwnRecord() {
        StudentInfoSPCache.setBooleanByKey(KEY_PLAYED_OWN_RECORD, true);
    }
}
