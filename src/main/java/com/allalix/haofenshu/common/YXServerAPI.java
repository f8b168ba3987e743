/*
 * Central table of server endpoint paths, held as public static strings grouped by feature: wrong
 * items, user center, payments and coupons, activities, exams, practices, shopping and config.
 * Most are relative paths beginning with /v2. cdnBaseUrl is a full address, and imageDownloadUrl
 * is joined to ImServerConfig.baseUrl. Placeholders come in two styles, a bare ? segment and named
 * segments such as {examId}, and callers must replace them before sending. Some paths are built
 * from a private base path when the class initializes, and no field is final.
 */
package com.allalix.haofenshu.common;

import com.allalix.haofenshu.im.ImServerConfig;

public class YXServerAPI {

    /**
     * Four named constants; the path fields below do not reference them.
     */
    public enum URLTYPE {
        HAOFENSHU, IM, DISTRIBUTION, RAP
    }

    /**
     * No host part; these relative paths start with a slash followed by the version segment /v2.
     */
    public static String wrongItemsOverviewUrl = "/v2/wrong-items/overview";
    public static String semesterItemsUrl = "/v2/wrong-items/semester-items";
    public static String wrongItemsUrl = "/v2/wrong-items";
    // 标记错题
    public static String wrongItemMarkUrl = "/v2/wrong-items/?/mark";
    // 获取QQ交流群信息
    public static String qqGroupInfoUrl = "/v2/config/qqGroupInfo";

    public static String wrongItemsUsageUrl = "/v2/wrong-items/usage";

    // 错题知识点
    public static String knowledgesUrl = "/v2/knowledge-base/knowledges/?";

    // 视频
    public static String videosUrl = "/v2/knowledge-base/videos/?";

    // 大学页面URL API
    private static  String collegeBasePath = "/v2/mapi/college";

    /**
     * Static fields initialize in source order, so collegeBasePath must stay above its uses;
     * placed below them, this would become "null/target/". The result is /v2/mapi/college/target/,
     * with a trailing slash so a segment can be appended directly.
     */
    public static String collegeTargetUrl = collegeBasePath + "/target/";

    /**
     * Evaluates to /v2/mapi/college/list. Reassigning collegeBasePath later does not update either
     * composed field.
     */
    public static String collegeListUrl = collegeBasePath + "/list";

    // 图片cdn 路径
    public static String cdnBaseUrl = "http://app-cdn.example/";

    // 获取图片列表cdn前缀
    public static String imageDownloadUrl = ImServerConfig.baseUrl + "/nameservice/downloadImage?attachmentId=";

    /**
     * Uses the same ? placeholder as the mark path. It must be replaced by a segment, since an
     * unreplaced ? would start a query string, leaving path /v2/wrong-items/ with query /note.
     */
    public static String wrongItemNoteUrl = "/v2/wrong-items/?/note";

    /**
     * Same string as wrongItemNoteUrl, but a separate field, so a change to the endpoint must be
     * made in both.
     */
    public static String wrongItemNoteSaveUrl = "/v2/wrong-items/?/note";

    // 获取用户快照
    public static String userSnapshotUrl = "/v2/user-center/user-snapshot";

    // 获取账户信息
    public static String accountInfoUrl = "/v2/user-center/account-info";

    // 获取公开信息
    public static String publicInfoUrl = "/v2/user-center/public-info";

    // 修改公开信息
    public static String publicInfoUpdateUrl = "/v2/user-center/public-info";

    // 获取绑定学生信息
    public static String bindStudentInfoUrl = "/v2/user-center/bind-student-info";

    // 修改绑定学生信息
    public static String bindStudentInfoUpdateUrl = "/v2/user-center/bind-student-info";

    // 关联学生
    public static String relatedStudentsUrl = "/v2/user-center/related-students";

    // 用户会话
    public static String sessionsUrl = "/v2/user-center/sessions";

    // 绑定主体信息验证码获取
    public static String bindMsgTokenUrl = "/v2/user-center/bind-msg-token";

    // 修改电话号码
    public static String phoneUrl = "/v2/user-center/phone";

    // 导入用户验证状态
    public static String importedUsersVerificationStatusUrl = "/v2/imported-users/verification-status";

    // 导入用户获取验证短信
    public static String importedUsersVerificationMsgUrl = "/v2/imported-users/verification-msg";

    // 原生用户获取验证短信
    public static String nativeUsersVerificationMsgUrl = "/v2/native-users/verification-msg";

    // 原生用户激活
    public static String nativeUsersActivationUrl = "/v2/native-users/activation";

    // 绑定邮箱
    public static String bindEmailTokenUrl = "/v2/user-center/bind-email-token";

    // 修改邮箱url
    public static String emailUrl = "/v2/user-center/email";

    // 查询账户充值信息url
    public static String paymentInfoUrl = "/v2/user-center/payment-info";

    // 绑定用户名 修改用户名
    public static String usernameUrl = "/v2/user-center/username";

    // 绑定密码
    public static String passwordUrl = "/v2/users/password";

    // 找回密码 获取短信验证码
    public static String retrievingMsgCodeUrl = "/v2/users/retrieving-msg-code";

    //找回密码 验证短信验证码
    public static String retrievingMsgTokenUrl = "/v2/users/retrieving-msg-token";

    //找回密码 重置密码
    public static String forgotPasswordUrl = "/v2/users/forgot-password";

    //忘记密码 获取匹配学生
    public static String matchedStudentsUrl = "/v2/users/matched-students";

    //忘记密码 绑定孩子信息
    public static String bindStudentUrl = "/v2/users/bind-student";

    //充值记录
    public static String chargeRecordsUrl = "/v2/payments/charge-records";

    //学习币获取与消费记录
    public static String studyCoinRecordsUrl = "/v2/payments/study-coin-records";

    //学习币信息
    public static String studyCoinUrl = "/v2/payments/study-coin";

    //商品列表
    public static String goodsListUrl = "/v2/payments/goods-list";

    // 优惠券路径
    //  优惠券活动页
    public static String couponActivitiesUrl = "/v2/mapi/payments/coupons/activities";

    //  优惠券组使用记录
    public static String couponGroupUseRecordsUrl = "/v2/mapi/payments/coupons/coupon-groups/{couponGroupId}/use-records";

    //  获取优惠券
    public static String couponsUrl = "/v2/mapi/payments/coupons";

    //  领取优惠券
    public static String couponReceivesMobileUrl = "/v2/mapi/payments/coupons/receives";

    //  领取优惠券
    public static String couponReceivesUrl = "/v2/payments/coupons/receives";

    //  使用优惠券
    public static String couponUsesUrl = "/v2/payments/coupons/uses";

    //付款通用url
    public static String paymentsUrl = "/v2/payments/";

    //付款基础前缀
    public static String paymentsBaseUrl = "/v2/payments/";

    //付款时校验会员码
    public static String memberCodeVerificationUrl = "/v2/payments/member-code-verification";

    // 活动页面URL API
    public static String activitiesUrl = "/v2/mapi/activities";

    /**
     * Ends with a slash, so a segment appended without a leading slash gives /v2/mapi/activities/
     * followed by that segment.
     */
    public static String activityDetailBaseUrl = "/v2/mapi/activities/";

    public static String currentActivityUrl = "/v2/mapi/activities/current";

    //查看辅导服务套餐状态
    public static String mentoringPackageStatusUrl = "/v2/practices/mentorings/package-status";


    //考试报告
    private static String examBasePath = "/v2/exam";

    // 考试趋势
    public static String examTrendsUrl = examBasePath + "/trends";

    /**
     * examBasePath is private and joined here at class initialization, giving
     * /v2/exam/{examId}/overview. The {examId} segment must be replaced before use.
     */
    public static String examOverviewUrl = examBasePath + "/{examId}/overview";

    /**
     * Two placeholders, giving /v2/exam/{examId}/{paperId}/question-detail; both must be filled.
     */
    public static String examQuestionDetailUrl = examBasePath +
                    "/{examId}/{paperId}/question-detail";

    public static String examOverallAnalysisUrl = examBasePath + "/{examId}/overall-analysis";

    public static String examSameLevelAnalysisUrl = examBasePath + "/{examId}/same-level-analysis";

    public static String examBeatAnalysisUrl = examBasePath + "/{examId}/beat-analysis";

    public static String examHistoryBeatAnalysisUrl = examBasePath + "/{examId}/history-beat-analysis";

    public static String examSimulationUrl = examBasePath + "/{examId}/simulation";

    /**
     * Share variant of the simulation path: /v2/exam/{examId}/simulation/share.
     */
    public static String examSimulationShareUrl = examBasePath + "/{examId}/simulation/share";

    public static String examCrossUrl = examBasePath + "/{examId}/cross";

    public static String examCrossShareUrl = examBasePath + "/{examId}/cross/share";


    // 考试详情
    public static String examPaperDetailUrl = examBasePath + "/{examId}/{paperId}/detail";

    // 考试进步趋势
    public static String examBeatTrendsUrl = examBasePath + "/{examId}/{paperId}/beat-trends";

    // 考试年级信息
    public static String examGradeInfoUrl = examBasePath + "/{examId}/{paperId}/grade-info";

    // 考试知识点分析
    public static String examKnowledgeAnalysisUrl = examBasePath +
                    "/{examId}/{paperId}/knowledge-analysis";

    // 获取单科试题统计情况
    public static String examQuestionOverviewUrl = examBasePath +
                    "/{examId}/{paperId}/question-overview";


    // 给老師評論戳贊
    public static String examCommentThankUrl = examBasePath +
                    "/{examId}/comments/{commentId}/thank";

    // 给老師評論送花
    public static String examCommentFlowerUrl = examBasePath +
                    "/{examId}/comments/{commentId}/flower";

    // 追问老师
    public static String teachersUrl = "/v2/teachers/";

    /**
     * usersSessionsUrl below is built from this field at initialization, giving
     * /v2/users/sessions. Because the field is not final, reassigning it afterwards leaves that
     * value unchanged.
     */
    public static String usersUrl = "/v2/users";

    // 登录
    public static String usersSessionsUrl = usersUrl + "/sessions";


    // 获取针对性练习薄弱知识点列表
    public static String weakKnowledgesUrl = "/v2/practices/weak-knowledges";

    // 获取针对性练习已练习知识点列表
    public static String practisedKnowledgesUrl = "/v2/practices/practised-knowledges";

    // 改进计划概览
    public static String improvePlanOverviewUrl = "/v2/practices/improve-plan/overview";

    /**
     * Fixed path with no placeholder, unlike the three mentoring paths that follow.
     */
    public static String mentoringsListUrl = "/v2/practices/mentorings/list";

    /**
     * {practiceId} is the only placeholder used in the mentoring and specifics practice paths.
     */
    public static String mentoringQuestionsUrl = "/v2/practices/mentorings/{practiceId}/questions";

    public static String mentoringAnalysesUrl = "/v2/practices/mentorings/{practiceId}/analyses";

    public static String mentoringResponseUrl = "/v2/practices/mentorings/{practiceId}/response";



    /**
     * specificsSubjectItemsAltUrl further down repeats this same string.
     */
    public static String specificsSubjectItemsUrl = "/v2/practices/specifics/subject-items";

    public static String specificsUrl = "/v2/practices/specifics";

    public static String specificsQuestionsUrl = "/v2/practices/specifics/{practiceId}/questions";

    public static String specificsAnalysesUrl = "/v2/practices/specifics/{practiceId}/analyses";

    public static String specificsResponseUrl = "/v2/practices/specifics/{practiceId}/response";

    public static String practicesPackageStatusUrl = "/v2/practices/package-status";


    /**
     * improvePlanUrl, improvePlanCreateUrl, improvePlanUpdateUrl, improvePlanRemoveUrl and
     * improvePlanReadUrl all hold /v2/practices/improve-plan; only the field names tell them apart
     * here.
     */
    public static String improvePlanUrl = "/v2/practices/improve-plan";

    public static String improvePlanCreateUrl = "/v2/practices/improve-plan";

    public static String specificsPackageStatusUrl = "/v2/practices/specifics/package-status";

    /**
     * Sub-paths of the improve plan, each a fixed segment under /v2/practices/improve-plan with no
     * placeholder.
     */
    public static String improvePlanCuotibenUrl = "/v2/practices/improve-plan/cuotiben";

    public static String improvePlanQuestionUrl = "/v2/practices/improve-plan/question";

    public static String improvePlanKnowledgeUrl = "/v2/practices/improve-plan/knowledge";

    public static String improvePlanOverallKnowledgeUrl = "/v2/practices/improve-plan/overall-knowledge";

    public static String improvePlanUpdateUrl = "/v2/practices/improve-plan";

    public static String improvePlanRemoveUrl = "/v2/practices/improve-plan";

    public static String improvePlanReadUrl = "/v2/practices/improve-plan";


    /**
     * The four Alt fields repeat paths defined above character for character: subject items,
     * mentorings list and the two analyses paths.
     */
    public static String specificsSubjectItemsAltUrl = "/v2/practices/specifics/subject-items";

    public static String mentoringsListAltUrl = "/v2/practices/mentorings/list";

    public static String specificsAnalysesAltUrl = "/v2/practices/specifics/{practiceId}/analyses";

    /**
     * Like mentoringAnalysesUrl, this needs {practiceId} replaced.
     */
    public static String mentoringAnalysesAltUrl = "/v2/practices/mentorings/{practiceId}/analyses";

    // 模拟
    public static String shoppingSimulationUrl ="/v2/shopping/simulation";

    // 分析
    public static String shoppingAnalysisUrl = "/v2/shopping/analysis";

    // 跨班
    public static String shoppingCrossClassUrl = "/v2/shopping/cross-class";

    // 成绩分析
    public static String shoppingFullAnalysisUrl = "/v2/shopping/full-analysis";

    // 学生端横幅
    public static String studentBannersUrl = "/v2/config/student/banners";

    //启动页配置
    public static String bootPageUrl = "/v2/config/boot-page/";

    //学校配置
    public static String schoolConfigUrl = "/v2/config/school";

}
