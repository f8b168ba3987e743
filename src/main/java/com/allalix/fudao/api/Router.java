/*
 * Constant strings for the app, grouped into nested classes by feature area. Path constants name
 * screens, fragments and services; key constants name values that go with them. Every path starts
 * with a slash and has at least two segments, while keys are bare words. All members are static
 * final strings set from literals, so the compiler inlines them into callers, and changing a value
 * needs its users recompiled. Several keys in different groups hold the same string, so constants
 * with different names can be interchangeable.
 */
package com.allalix.fudao.api;

/**
 * The outer class has no members of its own; it only namespaces the nested groups, which are
 * reached as Router.Api.versionPath and the like.
 */
public final class Router {

    /**
     * Most of these paths end in /default, and several first segments match the groups used by the
     * other nested classes, such as fd_homework, fd_lesson and fd_tuition.
     */
    public final static class Api {
        public final static String versionPath = "/fd_base_class/version";
        public final static String fudaoApiImplPath = "/fd_base_class/fudaoapiimpl";
        public final static String fdClassApiImplPath = "/fd_class/fdclassapiimpl";
        /**
         * Shares its first segment, fudao_tool, with FudaoTool.loginPath.
         */
        public final static String fudaoToolApiPath = "/fudao_tool/api";
        public static final String appointmentDefaultPath = "/fd_appointment/default";
        public static final String homeworkDefaultPath = "/fd_homework/default";
        public static final String tuitionDefaultPath = "/fd_tuition/default";
        public static final String messageDefaultPath = "/fd_message/default";
        public static final String settingDefaultPath = "/fd_setting/default";
        public static final String lessonDefaultPath = "/fd_lesson/default";
        public static final String replayDefaultPath = "/fd_replay/default";
        /**
         * The segment fd_homePage is mixed case, and string matching is case-sensitive, so it must
         * be copied exactly.
         */
        public static final String homePageDefaultPath = "/fd_homePage/default";
        public static final String resourceDefaultPath = "/fd_resource/default";
        public static final String rtlogPath = "/fd_base_class/rtlog";
    }

    /**
     * Pairs the main and launcher paths with keys named after tabs and routes; the keys carry no
     * slash, so they are not paths themselves.
     */
    public final static class Core {
        public final static String mainActivityPath = "/fd_main/mainActivity";
        public final static String launcherActivityPath = "/fd_launcher/launcherActivity";
        /**
         * Each tab and route key below is a distinct string, so none of them collide within Core.
         */
        public final static String tabKeBiaoKey = "tabKeBiao";
        public final static String tabHomeworkKey = "tabHomework";
        public final static String tabMessageKey = "tabMessage";
        public final static String routeTuitionKey = "routeTuition";
        public final static String growthKey = "growth";
        public final static String reviewKey = "review";
        public final static String mineKey = "mine";
        public final static String one2OneKey = "one2One";
        public final static String routePeriodKey = "routePeriod";
    }

    /**
     * Preview entries for resources, given as both an activity and a fragment path.
     */
    public final static class Resource {
        public final static String previewActivityPath = "/fd_resource/previewActivity";
        /**
         * Uses the first segment fd_exam, unlike the fd_resource paths around it.
         */
        public final static String examPreviewActivityPath = "/fd_exam/previewActivity";
        public final static String resourceItemKey = "resourceItem";
        public final static String resourceBeanKey = "resourceBean";
        public static final String previewFragmentPath = "/fd_resource/previewFragment";
    }


    /**
     * Homework screens and the keys that describe a homework item: its type, id and name, plus the
     * PDF preview model and path.
     */
    public final static class Homework {
        public final static String evaluationActivityPath = "/fd_homework/evaluationActivity";
        public final static String doHomeworkActivityPath = "/fd_homework/doHomeworkActivity";
        public final static String homeworkListActivityPath = "/fd_homework/homeworkListActivity";
        /**
         * The names after the segment here and in previewPdfFragmentPath start with a capital
         * letter, unlike the other homework paths; lookups must match that case.
         */
        public static final String previewPdfActivityPath = "/fd_homework/PreviewPdfActivity";
        public static final String previewPdfModelKey = "previewPdfModel";
        public static final String previewPdfPathKey = "previewPdfPath";
        public static final String homeworkTypeKey = "homeworkType";
        public static final String homeworkIdKey = "homeworkId";
        public static final String homeworkNameKey = "homeworkName";
        public static final String previewPdfFragmentPath = "/fd_homework/PreviewPdfFragment";
    }

    /**
     * Phone and pad variants of the same home fragment, differing only in the name after
     * fd_appointment.
     */
    public final static class Appointment {
        public final static String phoneHomeFragmentPath = "/fd_appointment/phoneHomeFragment";
        public final static String padHomeFragmentPath = "/fd_appointment/padHomeFragment";
    }

    /**
     * This group spans two first segments: fd_fudao for the teacher list, dail listener, device
     * check and supervise entries, and fd_fudao_agora for the net check and device-list entries.
     */
    public final static class Fudao {
        public final static String teacherListActivityPath = "/fd_fudao/teacherListActivity";
        /**
         * One of only two paths with three segments; the other is Other.creditMallActivityPath.
         */
        public final static String dailListenerPath = "/fd_fudao/dail/listener";
        public static final String checkDeviceFragmentPath = "/fd_fudao/checkDeviceFragment";
        public static final String isShowBackKey = "isShowBack";
        public static final String superviseActivityPath = "/fd_fudao/superviseActivity";
        /**
         * Holds pageContainerId, a different string from Tuition.containerIdKey, so the two keys
         * are not interchangeable.
         */
        public static final String pageContainerIdKey = "pageContainerId";

        public static final String deviceCheckTypeKey = "deviceCheckType";
        public static final String netCheckActivityPath = "/fd_fudao_agora/netCheckActivity";
        public static final String autoCheckDeviceActivityPath = "/fd_fudao_agora/autoCheckDeviceActivity";
        public static final String checkDeviceListActivityPath = "/fd_fudao_agora/checkDeviceListActivity";
        public static final String checkDeviceListFragmentPath = "/fd_fudao_agora/checkDeviceListFragment";
        /**
         * The generic string title; any other constant set to title would read the same value.
         */
        public static final String titleKey = "title";
    }


    /**
     * Phone, pad and huixue variants of the user screen, plus a privacy dialog fragment.
     */
    public final static class User {
        public final static String phoneUserPath = "/fd_user/phoneUserActivity";
        public final static String padUserPath = "/fd_user/padUserActivity";
        public final static String huixueUserPath = "/fd_user/huixueUserActivity";
        public static final String privacyDialogFragmentPath = "/fd_user/privacyDialogFragment";
    }


    /**
     * Payment, contract and order entries under fd_tuition; cmbc-named paths and keys sit beside
     * the plain ones as separate strings.
     */
    public final static class Tuition {
        public static final String tuitionPath = "/fd_tuition/tuitionActivity";
        /**
         * tuitionFromKey, goodsPaymentFromKey, cmbcFromKey, contractConfirmFromKey and
         * Lesson.fromKey all hold from, so any of them reads and writes the same value.
         */
        public static final String tuitionFromKey = "from";
        public static final String goodsPaymentPath = "/fd_tuition/goodsPaymentActivity";
        public static final String goodsPaymentFromKey = "from";
        /**
         * keyPeriodPackage and cmbcKeyPeriodPackage are different strings, so a value stored under
         * one is not found under the other.
         */
        public static final String keyPeriodPackageKey = "keyPeriodPackage";
        public static final String cmbcGoodsPaymentPath = "/fd_tuition/cmbcGoodsPaymentActivity";
        public static final String cmbcKeyPeriodPackageKey = "cmbcKeyPeriodPackage";
        public static final String cmbcFromKey = "from";
        public static final String doudouPlanFragmentPath = "/fd_tuition/doudouPlanFragment";
        public static final String containerIdKey = "containerId";
        public static final String orderContainerPath = "/fd_tuition/orderContainerActivity";
        public static final String needShieldKey = "needShield";
        public static final String buySuccessPath = "/fd_tuition/buySuccessActivity";
        public static final String contractConfirmActivityPath = "/fd_tuition/contractConfirmActivity";
        public static final String contractConfirmFragmentPath = "/fd_tuition/contractConfirmFragment";
        public static final String contractConfirmFromKey = "from";
        /**
         * Same string, contractId, as Setting.contractIdKey.
         */
        public static final String tuitionContractIdKey = "contractId";

        public static final String paymentIdKey = "paymentId";
    }

    /**
     * chatUsernameKey and usernameKey both hold username, so a value stored under one is found
     * under the other; realname and displayName are separate strings.
     */
    public final static class Message {
        public final static String tabPath = "/fd_message/tabFragment";
        public final static String chatPath = "/fd_message/chatActivity";
        public final static String contactsPath = "/fd_message/contactsActivity";
        public final static String chatUsernameKey = "username";
        public final static String realnameKey = "realname";
        public final static String usernameKey = "username";
        public final static String displayNameKey = "displayName";
        public final static String chatDialogPath = "/fd_message/chatDialogFragment";

    }


    /**
     * Holds only the login path under fudao_tool.
     */
    public final static class FudaoTool {

        public final static String loginPath = "/fudao_tool/login";
    }


    /**
     * Setting screens, fragments and protocol activities under fd_setting.
     */
    public final static class Setting {
        public final static String settingActivityPath = "/fd_setting/settingActivity";
        public final static String settingContainerFragmentPath = "/fd_setting/settingContainerFragment";
        public final static String settingDialogFragmentPath = "/fd_setting/settingDialogFragment";
        public final static String unSignProtocolPath = "/fd_setting/unSignProtocolActivity";
        public final static String lessonProtocolPath = "/fd_setting/lessonProtocolActivity";
        public static final String contractIdKey = "contractId";
    }

    /**
     * The largest group. Lesson, credit, package, video, recommendation and exam entries all share
     * fd_lesson, and Activity and Fragment paths sit side by side, told apart only by their
     * suffix.
     */
    public final static class Lesson {
        /**
         * OfflineLessonFragment here and GrowthFragment below begin with a capital letter after
         * the segment, unlike the camel-case names around them.
         */
        public final static String offlineLessonPath = "/fd_lesson/OfflineLessonFragment";
        public final static String curriculumPath = "/fd_lesson/curriculumActivity";
        public final static String fromKey = "from";
        public final static String lessonTimeKey = "lessonTime";
        public final static String lessonsFragmentPath = "/fd_lesson/lessonsFragment";
        public final static String studentFdTabPath = "/fd_lesson/studentFdTabFragment";
        public final static String parentFdTabPath = "/fd_lesson/parentFdTabFragment";
        public final static String lessonIdKey = "lessonId";
        public final static String isFormalKey = "isFormal";
        public final static String lessonDetailPath = "/fd_lesson/lessonDetailActivity";
        public final static String lessonInfoKey = "lessonInfo";
        public final static String creditTaskPath = "/fd_lesson/creditTaskFragment";
        public final static String creditDetailPath = "/fd_lesson/creditDetailFragment";
        public final static String creditStrategyPath = "/fd_lesson/creditStrategyActivity";
        public static final String standardPackageDetailPath = "/fd_lesson/standardPackageDetailActivity";
        public static final String packageInfoKey = "packageInfo";

        /**
         * The video player path and its three keys: URL, title and start time.
         */
        public static final String libVideoPlayPath = "/fd_lesson/libVideoPlayActivity";
        public static final String videoPlayUrlKey = "videoPlayUrl";
        public static final String videoPlayTitleKey = "videoPlayTitle";
        public static final String videoPlayStartTimeKey = "videoPlayStartTime";
        public final static String recommendPackageListPath = "/fd_lesson/recommendPackageListActivity";
        public final static String recommendPackageListFragmentPath = "/fd_lesson/recommendPackageListFragment";
        public final static String growthFragmentPath = "/fd_lesson/GrowthFragment";
        public static final String examPaperListPath = "/fd_lesson/examPaperListActivity";
        public static final String rateBookPath = "/fd_lesson/rateBookActivity";
        public static final String preCourseDetailPath = "/fd_lesson/preCourseDetailActivity";
        public static final String courseIdKey = "courseId";
        public static final String courseTeachInfoKey = "courseTeachInfo";
    }


    /**
     * url, lessonType and needLogin are each defined more than once across the replay, local, pad
     * and playback-list constants, and each copy holds the same string, so swapping one for
     * another changes nothing.
     */
    public final static class Replay {
        public static final String playbackPath = "/fd_replay/playbackActivity";
        public static final String playbackTitleKey = "playbackTitle";
        public static final String playbackTypeKey = "playbackType";
        public static final String isHuixueKey = "isHuixue";
        public final static String replayPath = "/fd_replay/replayActivity";
        public final static String replayUrlKey = "url";
        public final static String replayLessonTypeKey = "lessonType";
        public final static String replayNeedLoginKey = "needLogin";
        public final static String localReplayPath = "/fd_replay/localReplayActivity";
        public final static String localUrlKey = "url";
        public final static String localLessonTypeKey = "lessonType";
        public final static String localNeedLoginKey = "needLogin";
        public final static String padPlaybackPath = "/fd_replay/padPlaybackActivity";
        public final static String padUrlKey = "url";
        public final static String lessonPlaybackListPath = "/fd_replay/lessonPlaybackListActivity";
        public final static String lessonIdKey = "lessonId";
        public final static String lessonTypeKey = "lessonType";
        /**
         * key_lesson_type and key_lesson_id use snake case with a key_ prefix, so they are
         * different strings from lessonTypeKey and lessonIdKey and do not match them.
         */
        public final static String keyLessonTypeKey = "key_lesson_type";
        public final static String keyLessonIdKey = "key_lesson_id";
        public static final String myPlaybackPath = "/fd_replay/myPlaybackActivity";
        public static final String playbackAndDownloadPath = "/fd_replay/playbackAndDownloadActivity";
        public final static String isLocalKey = "isLocal";
        public final static String startTimeKey = "startTime";


    }

    /**
     * Keys and paths that fit no other group.
     */
    public final static class Other {
        /**
         * The only path under the first segment fd_hfs4p.
         */
        public final static String bindActivityPath = "/fd_hfs4p/bindActivity";
        public static final String indexKey = "index";
        /**
         * The one key whose value starts with a capital letter and repeats the constant's own
         * name.
         */
        public final static String aboutFragmentVersionKey = "AboutFragmentVersionKey";
        /**
         * The status bar color keys for appointment, student mine, review and growth are four
         * separate strings.
         */
        public final static String appointmentStatusBarColorKey = "appointmentStatusBarColor";
        public final static String studentMineStatusBarColorKey = "studentMineStatusBarColor";
        public final static String reviewStatusBarColorKey = "reviewStatusBarColor";
        public static final String growthStatusBarColorKey = "growthStatusBarColor";
        public final static String teacherIdKey = "teacherId";
        public static final String chosenGoodsFragmentPath = "/fd_growth_center/chosenGoodsFragment";
        /**
         * Three segments and no fd_ prefix, unlike every other path here.
         */
        public static final String creditMallActivityPath = "/credit/activity/CreditMallActivity";
    }
}
