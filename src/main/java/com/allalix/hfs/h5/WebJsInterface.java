/*
 * Lists the calls a web page's JavaScript can make into the app, such as opening pages, sharing,
 * payment and statistics hooks. An object implementing these methods becomes visible to script
 * once it is registered with WebView.addJavascriptInterface, under the name chosen at
 * registration. Every method returns void, so a script call gets undefined back and no value flows
 * to the page through the return. The interface is package-private, so only code in this package
 * can implement it.
 */
package com.allalix.hfs.h5;

import android.webkit.JavascriptInterface;

/**
 * js与java交互接口
 */
interface WebJsInterface {

    @JavascriptInterface
    void open(String href);

    /**
     * Script calls arrive on a WebView background thread rather than the UI thread, so an
     * implementation that touches views has to post that work to the main thread.
     */
    @JavascriptInterface
    void finishPage();//关闭页面

    @JavascriptInterface
    void targetChange(boolean skip);//目标修改

    @JavascriptInterface
    void getWebCookie();//获取cookie

    @JavascriptInterface
    void reLogin();//重新登录

    @JavascriptInterface
    void setTitle(String title);//设置标题

    @JavascriptInterface
    void loadFinish();//页面加载完成

    @JavascriptInterface
    void setShareForecastScore(String urlJson);

    @JavascriptInterface
    void onlineCustomer();//在线客服

    @JavascriptInterface
    void toService();

    @JavascriptInterface
    void toServiceWithId(String json);

    @JavascriptInterface
    void redirectLogin();//重新登陆

    @JavascriptInterface
    void memberIntro();//会员简介页面

    @JavascriptInterface
    void memberPay();//跳转支付页面

    @JavascriptInterface
    void classTravel();//课程行程表

    @JavascriptInterface
    void errorBook();//跳转错题本页面

    @JavascriptInterface
    void turnPeriod();//切换学段

    @JavascriptInterface
    void questionAnalysis();//错题解析

    @JavascriptInterface
    void resultReport();//成绩报告

    @JavascriptInterface
    void onlineTutor();

    @JavascriptInterface
    void upgradeFirst();//升级

    @JavascriptInterface
    void upgradeSecond();//升级

    @JavascriptInterface
    void upgradeThird();//升级

    @JavascriptInterface
    void upgradeFourth();//升级

    @JavascriptInterface
    void coinDetail();//嗨币详情

    @JavascriptInterface
    void myWallet();//我的钱包

    @JavascriptInterface
    void coinPay();//哈币支付

    @JavascriptInterface
    void newMemberDetail(String json);//跳转会员详情

    @JavascriptInterface
    void newMemberPay(String json);//跳转支付页面

    @JavascriptInterface
    void updateUserInfo(String userInfo);//刷新信息

    @JavascriptInterface
    void turnFeedColumn(String columnId);//跳转到栏目

    @JavascriptInterface
    void turnLiveCourse(String liveUrl);//跳转到直播课程页

    @JavascriptInterface
    void improveScore();//提高成绩

    @JavascriptInterface
    void setting();//设置页面

    @JavascriptInterface
    void personalInfo();//个人信息页

    @JavascriptInterface
    void improveScorePlan();//提高成绩分计划页

    @JavascriptInterface
    void improveScoreReport();//提高成绩分报告页

    @JavascriptInterface
    void turnMiniProgram(String[] param);//跳转到小程序

    @JavascriptInterface
    void myAssessment();//定制化测评列表页

    @JavascriptInterface
    void psychoAssessment();//心理测评列表页

    /**
     * Both int parameters receive numbers from script, which the bridge converts to the Java int
     * type.
     */
    @JavascriptInterface
    void feedLikeStat(int feedId, int action);

    @JavascriptInterface
    void prizeActivity();//参加抽奖活动

    @JavascriptInterface
    void feedDetailStat(String type);

    @JavascriptInterface
    void feedLikeCount(int action, int type);

    @JavascriptInterface
    void commitPointsTask(String params);

    @JavascriptInterface
    void setUserProfile(String profile);//引导完善个人信息弹窗

    @JavascriptInterface
    void memberDetail();//跳转会员详情

    @JavascriptInterface
    void setShareBadgeUrl(String url);

    @JavascriptInterface
    void showShare(boolean show);//是否显示分享标志

    @JavascriptInterface
    void toShare(String shareJson);

    @JavascriptInterface
    void shareRedPacket(
            final String[] params);

    @JavascriptInterface
    void sharePage(final String[] params);

    @JavascriptInterface
    void hideNavigationBar(String hide);//隐藏导航栏

    @JavascriptInterface
    void subjectAnalysis();//分学科提分分析图表

    @JavascriptInterface
    void exportErrorBook();//导出错题本

    @JavascriptInterface
    void simulationResult();//智能模考报告列表

    @JavascriptInterface
    void UMengEvent(String eventName);//友盟统计计数

    @JavascriptInterface
    void adJump(String deliverJson);

    @JavascriptInterface
    void goBack(String goHomeJson);

    @JavascriptInterface
    void followWechat(String[] array);//关注微信公众号

    @JavascriptInterface
    void followFdWechat();//关注微信公众号

    @JavascriptInterface
    void saveImage(String array);//保存图片

    @JavascriptInterface
    void wakeQQ(String qq);//唤醒qq
}
