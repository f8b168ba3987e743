package com.allalix.hfs;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.allalix.hfs.api.exam.LastExamApi;
import com.allalix.hfs.base.BaseView;
import com.allalix.hfs.h5.WebViewActivity;
import com.allalix.hfs.preference.UserInfoSPCache;
import com.allalix.hfs.score.enums.ExamPage;
import com.allalix.hfs.utils.WXUtil;
import com.allalix.yxrequest.config.entity.AdData;
import com.m7.imkfsdk.KeFuUtil;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * The parts of IntentHelp that both clients share: opening H5 pages and ads in the in-app browser,
 * the exam pages and the WeChat mini program. Each client adds its own prize, login and logout
 * pages.
 */
public abstract class AbstractIntentHelp implements IntentHelp {

    /**
     * Original id of the WeChat mini program opened by openWxMiniApp (a setting of the WeChat
     * service).
     */
    public static String MINI_PROGRAM_ID = "YOUR_MINI_PROGRAM_ID";

    /**
     * Access id of the general customer-service entry (a setting of the chat service).
     */
    public static String CUSTOMER_SERVICE_ID = "YOUR_CUSTOMER_SERVICE_ID";

    protected AdData adData;

    /**
     * Opens the pages of the latest exam through the exam module's provider.
     */
    protected final ExamPageHelper examPageHelper = new ExamPageHelper();

    public static class ExamPageHelper {
        public void openExamPage(BaseView view, ExamPage page) {
            LastExamApi api = ARouter.getInstance().navigation(LastExamApi.class);
            if (api != null) {
                api.openLastExam(view, page);
            }
        }
    }

    @Override
    public Intent createPageIntent(Context context, String page) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url", page);
        return intent;
    }

    @Override
    public Intent createAdIntent(Context context, AdData adData) {
        if (adData == null || TextUtils.isEmpty(adData.getTarget())) {
            return null;
        }
        return createPageIntent(context, adData.getTarget());
    }

    @Override
    public Intent createAdDetailIntent(Context context, AdData adData) {
        return createAdIntent(context, adData);
    }

    @Override
    public void openPage(Context context, String page) {
        if (TextUtils.isEmpty(page)) {
            return;
        }
        context.startActivity(createPageIntent(context, page));
    }

    @Override
    public IntentHelp withAdData(Context context, AdData adData) {
        this.adData = adData;
        return this;
    }

    /**
     * Intent of an ad's page (null when the ad has no target); the feed, mine and popup ads use it.
     */
    public Intent getAdIntent(Context context, AdData adData) {
        return createAdIntent(context, adData);
    }

    public Intent buildIntent(Context context, AdData adData) {
        return createAdIntent(context, adData);
    }

    /**
     * The helper that opens an ad (this one, holding the ad); buildIntent then gives its intent.
     */
    public AbstractIntentHelp getAdNavigator(Context context, AdData adData) {
        this.adData = adData;
        return this;
    }

    /**
     * The same as getAdNavigator; toIntent then gives the ad's intent.
     */
    public AbstractIntentHelp process(Context context, AdData adData) {
        return getAdNavigator(context, adData);
    }

    public Intent toIntent(Context context, AdData adData) {
        return createAdIntent(context, adData);
    }

    /**
     * The same as getAdNavigator; attachAdData then gives the ad's intent (null without a target).
     */
    public AbstractIntentHelp createIntent(Context context, AdData adData) {
        return getAdNavigator(context, adData);
    }

    public Intent attachAdData(Context context, AdData adData) {
        return createAdIntent(context, adData);
    }

    /**
     * The screen where the signed-in parent or student binds a student account
     * (/user/bind/activity/BindStudentActivity); callers add "is_special" and start it.
     */
    public static Intent createBindStudentIntent(Context context) {
        Intent intent = new Intent();
        intent.setClassName(context.getPackageName(), "com.allalix.user.bind.activity.BindStudentActivity");
        return intent;
    }

    /**
     * Opens the "follow our WeChat official account" page; from is the entry's code (empty: other).
     */
    public void startFollowWechat(Context context, String from) {
        WXUtil.openAttentionAccountPage(context,
                AttentionAccountFrom.ZC.getFrom().equals(from) ? AttentionAccountFrom.ZC : AttentionAccountFrom.OTHER);
    }

    /**
     * Customer-service chat of the given entry (access id), as the signed-in user.
     */
    public void startCustomService(Context context, String accessId) {
        KeFuUtil.startChat(accessId, UserInfoSPCache.getNickname(), HfsCommonPref.getUserId(), context);
    }

    /**
     * The app's general customer-service entry.
     */
    public void startCustomerService(Context context) {
        startCustomService(context, CUSTOMER_SERVICE_ID);
    }

    public void startOnlineService(Context context) {
        startCustomService(context, CUSTOMER_SERVICE_ID);
    }

    /**
     * The user withdrew consent to the privacy policy: the local session is ended (the caller then
     * closes the app's screens).
     */
    public void revokeAuthorization(Context context) {
        openMainPage(context);
    }

    /**
     * Opens the WeChat mini program at the given path (its home page when null).
     */
    protected void openWxMiniApp(Context context, String path) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, HfsApp.getInstance().getWxId());
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = MINI_PROGRAM_ID;
        if (!TextUtils.isEmpty(path)) {
            req.path = path;
        }
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
        api.sendReq(req);
    }

    // == exam: the knowledge block of the score report opens the practice of a subject
    /**
     * The intelligent practice screen of the client (parent or student), on the given subject
     * (Subject value).
     */
    public com.alibaba.android.arouter.facade.Postcard buildRaiseRoute(Context context, int subjectCode) {
        return com.alibaba.android.arouter.launcher.ARouter.getInstance()
                .build(HfsApp.getInstance().isParentClient() ? "/raise/practice_parent_activity" : "/raise/practice_student_activity")
                .withInt("subject_code", subjectCode);
    }
}
