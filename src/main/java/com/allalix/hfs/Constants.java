/*
 * Holds page paths, URL templates, intent actions and client tags, and builds full H5 URLs from
 * them. buildMobileWebUrl, buildFindUrl, buildSyWebUrl, buildTfbWebUrl and buildWebUrl each
 * prepend the base URL ServiceCreator gives for one URLTYPE at call time. They return an empty
 * string for empty or null input. A few fields are computed during class initialization, so their
 * values are fixed when Constants is first loaded. The nested interfaces group path constants for
 * the mobile site and for operation pages.
 */
package com.allalix.hfs;

import android.text.TextUtils;

import com.allalix.yxrequest.ServiceCreator;
import com.allalix.yxrequest.URLTYPE;

import java.io.Serializable;

/**
 * Description: 常量类.
 */

public class Constants {

    /**
     * Values starting with "#/" are hash routes with no host; callers join them to a base.
     */
    public static final String TASTE_UPGRADE_PAGE = "#/tasteUpgrade";

    public static final String SHARE_UPGRADE_HTML = "shareUpgrade.html";
    public static final String UPGRADE_HELP_PAGE = "#/upgradeHelp";
    public static final String NATIVE_JUMP_PAGE = "#/nativeJump";
    public static final String QUESTION_CLASSIFY_PAGE = "#/questionClassify";
    public static final String QUESTION_COMMON_PAGE = "#/questionCommon";

    /**
     * 分享直播课程的页面
     */
    public static final String LIVE_SHARE_URL_FORMAT = "liveShare.html?cid=%1$s&type=%2$s";
    /**
     * Each format takes two arguments: String.format(LIVE_GROUP_SHARE_URL_FORMAT, "c1", "2") gives
     * "liveGroupShare.html?cid=c1&type=2", still relative.
     */
    public static final String LIVE_GROUP_SHARE_URL_FORMAT = "liveGroupShare.html?cid=%1$s&type=%2$s";
    /**
     * 分享录播课程的页面
     */
    public static final String RECORD_COURSE_URL_FORMAT = "recordCourse.html?cid=%1$s&type=%2$s";

    /**
     * The id is appended right after "id=".
     */
    public static final String SYNCHRONOUS_PK_URL_PREFIX = "synchronouspk.html?id=";

    /**
     * 微信服务号 课程推广
     */
    public static final String WECHAT_COURSE_URL_FORMAT = "https://service.example/%1$s/course?cid=%2$s";
    /**
     * Argument 1 is a path segment and argument 2 the course id; "a" and "9" give
     * ".../a/courseGroup?cid=9", already absolute.
     */
    public static final String WECHAT_COURSE_GROUP_URL_FORMAT = "https://service.example/%1$s/courseGroup?cid=%2$s";
    public static final String WECHAT_TAPED_DETAIL_URL_FORMAT
        = "https://service.example/%1$s/tapedDetail?cid=%2$s";
    /**
     * 手机启动Activity的Action
     */
    public static final String PHONE_LAUNCH_ACTIVITY = "com.allalix.fudao.phone.Launch";
    /**
     * 平板启动Activity的Action
     */
    public static final String TABLET_LAUNCH_ACTIVITY = "com.allalix.fudao.tablet.Launch";

    public static final String CLIENT_ID_PRIMARY = "5962e92fb9375ceb9920ed43";

    public static final String CLIENT_ID_SECONDARY = "5962e98db9375ceb9920ed44";

    public static final String JPUSH_BUNDLE = "jpush_bundle";
    /**
     * 爱辅导首页URL
     */
    public static final String DRAVOTEC_HOMEPAGE_URL = "https://promo.example/v2/#/5cbc186d000050fa5c479957/dravotec/1/dravotec_0315_homepage";

    /**
     * These promo URLs are already absolute, so they need no base.
     */
    public static final String APPSYTFH_PAGE_URL = "https://promo.example/v2/#/5cc52910000050cf00225099/dravotec/1/APPSYTFH5";

    public static final String JZ_APPSYTFH_PAGE_URL = "https://promo.example/v2/#/5dbbd1d5000050cc7a34ba64/dravotec/1/JZ-APPSYTFH59kuai9";

    public static final String COURSE_CUSTOM_ONE_TO_ONE_PAGE = "#/courseCustomOneToOne";

    /**
     * HFS_XS matches the user-agent prefix the mine fragment uses for the student client, and
     * HFS_JZ the one for others.
     */
    public static final String XS_CLIENT_TAG = "HFS_XS";
    public static final String JZ_CLIENT_TAG = "HFS_JZ";

    /**
     * 扫码配置页面
     */
    public static final String GROUP_PROMO_SWEEP_CODE_PAGE = "pages/sweepCodeConfig/sweepCodeConfig?pageTitle=%e6%95%99%e8%82%b2%e8%b5%84%e6%ba%90%e9%9b%86%e4%b8%ad%e8%90%a5&title=%e7%ab%8b%e5%8d%b3%e5%8a%a0%e5%85%a5%e8%af%be%e7%a8%8b%e4%b8%93%e5%b1%9e%e7%a6%8f%e5%88%a9%e7%be%a4&imgPath=https%3a%2f%2fks3-cn-beijing.ksyun.com%2fslwimage%2fODTools%2fyunying%2f%25E5%2585%25AC%25E5%25BC%2580%25E8%25AF%25BE%25E6%258A%25A5%25E5%2590%258D%25E5%2590%258E.png&tipsLine1=%e5%9b%9e%e5%a4%8d%e2%80%9c1%e2%80%9d%e6%88%96%e7%82%b9%e5%87%bb%e6%b5%ae%e7%aa%97%e2%80%94%e8%8e%b7%e5%8f%96%e8%bf%9b%e7%be%a4%e9%93%be%e6%8e%a5&tipsLine2=%e9%80%89%e6%8b%a9%e5%af%b9%e5%ba%94%e7%be%a4%e7%bb%84%e5%85%a5%e7%be%a4&btnText=%e7%82%b9%e5%87%bb%e9%93%be%e6%8e%a5%e7%ab%8b%e5%8d%b3%e5%85%a5%e7%be%a4";

    /**
     * Ends with "id=" for the caller to append an id.
     */
    public static final String ZHIMA_STREET_DETAIL_PAGE = "#/zhimastreetDetail?id=";

    /**
     * 更新降级弹窗的action
     */
    public static final String UPDATE_DEGRADE_POPUP_ACTION = "com.allalix.updateDegradePopup";
    /**
     * Has a slash before the hash, unlike the other "#/" routes.
     */
    public static final String ORDER_LIST_PAGE = "/#/order/orderList";

    /**
     * Package name and deep-link URI of one external app.
     */
    public static final String BANXUE_PACKAGE_NAME = "com.xiaoduo.banxue";
    public static final String BANXUE_LAUNCH_URI = "banxue://xiaoduo/launcher";

    /**
     * Interface fields are implicitly public static final, and Serializable adds no members. Most
     * entries are relative paths, and those ending in "=" expect an id appended. EXAM_EXAMPLE is
     * already a full URL.
     */
    public interface MobileHfsPath extends Serializable {

        String AI_ZWPG = "uni_modules/hfs-fe-uni-module/essayPages/index/index";

        String QUES_PAGES = "questionPages/index/index";

        String PAYMENT_ORDER_LIST = "uni_modules/hfs-fe-uni-module/memberPages/member/orderList";

        String WAIT_PAYMENT_DETAIL = "uni_modules/hfs-fe-uni-module/memberPages/member/member?unpayId=";

        String PAYMENT_DETAIL_SHORT_TO_LONG = "uni_modules/hfs-fe-uni-module/memberPages/member/member";

        String XDBX_INTRO_PAGES = "pages/xdbx/intro";

        String PAGES_INTRO_INDEX = "pages/intro/index"; // 智学落地页

        String PAGES_GROWTH_INDEX = "pages/growth/index"; // 学习成长

        String MEMBER_PAGES = "uni_modules/hfs-fe-uni-module/memberPages/member/member";   // 会员购买页

        String MINE_COMPARISON = "pages/mine/comparison";   // 我的对比页-家长端

        String MINE_COMPARISON_STU = "pages/mine/studentComparison";   // 我的对比页-学生端

        String EXPORT_EXAM_RECORDER = "pages/export/record";   // 导出考试记录页面

        String AGREEMENT_INDEX = "pages/agreement/index";   // 隐私协议弹窗页面

        String PAGES_PERSON_LIST = "pages/agreement/personInfoList";   // 个人信息清单弹窗页面

        String PAGE_3RD_LIBS_LIST = "pages/agreement/3rdLibsList";   // 第三方SDK基本信息弹窗页面

        String PAGES_PAPER_DETAIL_INDEX =  "pages/paperDetail/index?examId="; // 新的试卷分析页面

        String PAPERS_EXPORT = "pages/export/index"; // 导出错题

        String KNOWLEDGE_PAGES = "knowledgePages/paperDownload/index";

        String KNOWLEDGE_POINT_CARD = "knowledgePages/paperDetail/knowledgeCard?id=";
        
        String PRACTICE_PAGES_INDEX = "practicePages/index/index";
        
        String ENGLISH_WORDS_INDEX = "englishWords/index/index";

        /**
         * 新的考试列表
         */
        String EXAM = "uni_modules/hfs-fe-uni-module/examPages/index/index";

        /**
         * 考试记录
         */
        String EXAM_PAGES_RECORD = "uni_modules/hfs-fe-uni-module/examPages/examRecord/index";
        
        /**
         * 小程序考试记录 示例数据
         */
        String EXAM_EXAMPLE = "https://app.example/uni_modules/hfs-fe-uni-module/examPages/academicReport/reportExample?current=0";
        
        /**
         * 练习详情
         */
        String AFTER_EXAM_HOMEWORK = "#/postExamPracticePages/index-mobile";
    }

    /**
     * 运营需求点
     */

    public interface OperationPath extends Serializable {

         /**
          * Hash routes joined to a base by the caller; THEME_DETAILES and ARTICLE_DETAILS end in
          * "=" for an id.
          */
         String NEW_OPERATION = "#/uni_modules/hfs-fe-uni-module/pages/new/operation";

        String TUI_JIAN = "#/uni_modules/hfs-fe-uni-module/pages/introduction/operation";

        String GROUP_OPEN = "#/uni_modules/hfs-fe-uni-module/pages/group/open";

        String THEME_DETAILES = "#/pages/find/themeDetails?current=0&themeId=";

        String ARTICLE_DETAILS = "#/pages/find/articleDetails?id=";
    }



    /**
     * Read once at class load, while the build methods read the base on every call. This field and
     * the next three URLs are computed then. PRIVACY_POLICY_URL also calls HfsApp.getInstance() at
     * that point, so the app instance must exist before Constants is first used. For a parent
     * client it becomes the base plus "privacypolicy.html?client=p&hasCheckbox=", with the
     * checkbox value left for the caller.
     */
    public static final String WEB_URL_BASE = ServiceCreator.getBaseUrl(URLTYPE.WEB_URL);

    /**
     * 隐私协议
     */
    public static final String PRIVACY_POLICY_URL = buildWebUrl("privacypolicy.html?" +
            (HfsApp.getInstance().isParentClient() ? "client=p&" : "") + "hasCheckbox=");

    /**
     * 使用许可协议
     */
    public static final String USE_LICENSE_URL = buildWebUrl("uselicense.html");

    /**
     * 儿童隐私政策
     */
    public static final String CHILDREN_PRIVACY_POLICY_URL = buildWebUrl("childrenPrivacypolicy.html");
    /**
     * 拼接H5地址
     */
    public static String buildMobileWebUrl(String url) {
        // Empty or null input gives "" rather than the bare base. Otherwise the path is appended
        // with no slash inserted: "pages/mine/index" gives base + "pages/mine/index".
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        return ServiceCreator.getBaseUrl(URLTYPE.MOBILE_WEB_URL) + url;
    }
    /**
     * 拼接发现页的地址
     */
    public static String buildFindUrl(String url) {
        // Same empty-input rule, on the FIND_URL base.
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        return ServiceCreator.getBaseUrl(URLTYPE.FIND_URL) + url;
    }
    /**
     * 拼接SY H5地址
     */
    public static String buildSyWebUrl(String url) {
        // Same rule, on the SY_WEB_URL base.
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        return ServiceCreator.getBaseUrl(URLTYPE.SY_WEB_URL) + url;
    }

    /**
     * 拼接TFB地址
     */
    public static String buildTfbWebUrl(String url) {
        // Same rule, on the TFB_WEB_URL base.
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        return ServiceCreator.getBaseUrl(URLTYPE.TFB_WEB_URL) + url;
    }

    /**
     * An H5 page of the web site: "#/university/" or "liveShare.html?cid=%1$s&type=%2$s" comes back
     * on the WEB_URL base, the same rule as buildWebUrl.
     */
    public static String getH5Url(String url) {
        return buildWebUrl(url);
    }

    /**
     * An H5 page of the mobile site ("#/liankao/ctb", "practicePages/index/index"), the same rule
     * as buildMobileWebUrl.
     */
    public static String buildH5Url(String url) {
        return buildMobileWebUrl(url);
    }

    /**
     * 拼接WEBH5地址
     */
    public static String buildWebUrl(String url) {
        // Used by the class-load URLs above and by getH5Url.
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        return ServiceCreator.getBaseUrl(URLTYPE.WEB_URL) + url;
    }

    /**
     * 试卷预览页面前缀
     */
    private static final String BOOK_PREVIEW_PAGE_PREFIX = "#/book/preview?examId=";

    public static final String QUICK_GET_START_PAGE = "#/quick/get/start";

    /**
     * 跳转客服中心
     */
    public static final String CUSTOMER_SERVICE_PAGE_PREFIX = "#/customer/service?deviceId=";

    /**
     * 大学页面前缀
     */
    public static final String UNIVERSITY_PAGE_PREFIX = "#/university/";

    /**
     * 大学预测页面前缀
     */
    public static final String UNIVERSITY_FORECAST_PAGE_PREFIX = "#/university/forecast/";

    public static final String SHIFEN_ANALYSE_PAGE = "#/shifenAnalyse";

    public static final String UNIVERSITY_INTRODUCTION_PAGE = "#/university/introduction";
    /**
     * 下载页面
     */
    public static final String DOWNLOAD_PAGE = "download.html";
    public static final String DOWNLOAD_PARENT_PAGE = "downloadParent.html";

    // 听说专项课
    public static final String LISTEN_CARD_PAGE = "#/listenCard?type=1";

    /**
     * Callers append the isHidden value.
     */
    public static String VIP_PRIVILEGE_PAGE_PREFIX = "#/vipPrivilege?isHidden=";

    /**
     * 计算值
     */
    public static final String CALCULATION_PAGE = "#/calculation";

    /**
     * 提分攻略
     */
    public static final String IMPROVE_CHEATS_PAGE = "#/improveCheats";

    /**
     * 充值会员
     */
    public static final String RECHARGE_PAGE = "#/recharge?main=0";

    public static final String PAPER_HELP_PAGE = "#/paperHelp";

    /**
     * 暑假作业介绍页
     */
    public static final String SUMMER_HOMEWORK_INTRO_PAGE = "#/summer/homework/intro";

    /**
     * Ends with "?" so the caller appends the query parameters.
     */
    public static final String OPTIMIZATION_PAGE_PREFIX = "#/optimization?";

    /**
     * 关注微信H5页面
     */
    public static final String ATTENTION_WECHAT_PAGE = "#/attentionWethat";

    /**
     * 暑假作业下载页
     */
    public static final String SUMMER_HOMEWORK_DOWNLOAD_PAGE = "#/summer/homework/download";

    /**
     * 查看已购买的联考ctb页面
     */
    public static final String BOUGHT_CTB_PAGE = "#/liankao/ctb/boughted";

    /**
     * 分享给老师
     */
    public static final String SHARE_TEACHER_WECHAT_PAGE = "#/shareTeacherWechat";

    /**
     * 分享有奖
     */
    public static final String SHARE_RED_PAGE = "#/shareRed";

    /**
     * 获取红包
     */
    public static final String RED_PACKET_HTML_TEMPLATE = "getRedPacket.html?u={userId}&g={couponId}";

    /**
     * 试卷预览页面地址
     */
    public static String buildBookPreviewPage(String examId, String subject) {
        // Returns a relative hash route with no base and no empty check. Values are joined as
        // given, without URL encoding: "e1" and "math" give
        // "#/book/preview?examId=e1&subject=math".
        return BOOK_PREVIEW_PAGE_PREFIX + examId + "&subject=" + subject;
    }

    /**
     * 智能练习分析页面地址
     */
    public static final String buildSmartAnalyseUrl(String practiceId, int from) {
        // The path is never empty, so the result is always the mobile base plus the query: "p9"
        // and 2 give base + "smartPractice/practice/smartAnalyse?practiceId=p9&from=2".
        return buildMobileWebUrl("smartPractice/practice/smartAnalyse?practiceId=" + practiceId + "&from=" + from);
    }

    /**
     * 智能练习首页地址
     */
    public static final String buildSmartPracticeUrl(String practiceId, int from) {
        // Same pattern for the practice home: "p9" and 1 give base +
        // "smartPractice/index/index?practiceId=p9&from=1".
        return buildMobileWebUrl("smartPractice/index/index?practiceId=" + practiceId + "&from=" + from);
    }
}
