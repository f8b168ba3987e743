/*
 * Sends the user to the screen that matches a credit-task jump code. jumpByCode turns the int into
 * a CreditTaskJumpCode, records the jump in HfsCommonPref, and then hands off to one private
 * helper. Each helper opens an ARouter path, starts an activity from the given context, or
 * delegates to WXUtil, InvitationHelper or LastExamApi. No state is kept, but some destinations
 * need the context to be a particular type: BaseView for the latest report, and BaseActivity
 * inside InvitationHelper.
 */
package com.allalix.hfs.credit.creditTask;

import android.content.Context;
import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.allalix.hfs.AttentionAccountFrom;
import com.allalix.hfs.Constants;
import com.allalix.hfs.HfsCommonPref;
import com.allalix.hfs.api.exam.LastExamApi;
import com.allalix.hfs.base.BaseView;
import com.allalix.hfs.credit.creditTask.activity.ClassMateListActivity;
import com.allalix.hfs.credit.creditTask.enums.CreditTaskJumpCode;
import com.allalix.hfs.credit.give.view.GiftListActivity;
import com.allalix.hfs.h5.WebViewActivity;
import com.allalix.hfs.score.enums.ExamPage;
import com.allalix.hfs.utils.BuyMemberPathHelp;
import com.allalix.hfs.utils.ShieldUtil;
import com.allalix.hfs.utils.WXUtil;

public class CreditTaskJumpUtils {

    /**
     * Unknown codes return before anything is recorded. A known code is marked before navigation,
     * so the mark is set even when the helper then does nothing, as with shielded recharge or
     * member center, or with LIVE_COURSE_MY_COURSE.
     */
    public static void jumpByCode(Context mContext, int code) {

        CreditTaskJumpCode jumpCode = CreditTaskJumpCode.getJumpCode(code);
        if (jumpCode == null) {
            return;
        }

        HfsCommonPref.markCreditTaskJump();

        switch (jumpCode) {
            case USER_PROFILE:
                jumpToMyTab(mContext);
                break;
            case USER_SETTING_ABOUT:
                jumpToAbout(mContext);
                break;
            case SMART_PRACTICE:
                jumpToPractice(mContext);
                break;
            case LIVE_COURSE_MY_COURSE:
                jumpNone(mContext);
                break;
            case LIVE_COURSE:
                jumpToHomeTab(mContext);
                break;
            case HOME_FEED:
                jumpToFeed();
                break;
            case CUO_TI_BEN:
                jumpToErrorBook(mContext);
                break;
            case CUO_TI_BEN_EXPORT:
                jumpToErrorExport(mContext);
                break;
            case EXAM_LIST:
                jumpToExamList(mContext);
                break;
            case HOMEPAGE_KNOWLEDGE_PAPER_MATH:
                jumpToMathPaperList(mContext);
                break;
            case HOMEPAGE_KNOWLEDGE_PAPER_MATH_SET_VERSION:
                jumpToMathPaperSetting(mContext);
                break;
            case HOMEPAGE_KNOWLEDGE_QUESTION_MATH:
                jumpToMathKnowledge(mContext);
                break;
            case HOMEPAGE_KNOWLEDGE_QUESTION_MATH_SET_VERSION:
                jumpToQuestionSetting(mContext);
                break;
            case HOMEPAGE_SYNCHRONOUS_LEARN:
                jumpToSyncLearn(mContext);
                break;
            case CHARGE:
                jumpToRecharge(mContext);
                break;
            case MEMBER_CENTER:
                jumpToMemberCenter(mContext);
                break;
            case LATEST_REPORT:
                jumpToLatestReport(mContext);
                break;
            case GIFT:
                jumpToGiftList(mContext);
                break;
            case INVITATION_STUDENT:
                jumpToClassmateList(mContext);
                break;
            case INVITATION_PARENT:
                jumpToInviteParent(mContext);
                break;
            case FOCUS_BIND_WECHAT:
                // This case has no break and continues into default, which only breaks.
                WXUtil.focusOfficialAccount(mContext, AttentionAccountFrom.OTHER);
            default:
                break;
        }
    }

    private static void jumpToRecharge(Context mContext) {
        // When ShieldUtil reports shielding, the recharge screen is not opened.
        if(ShieldUtil.isShielded()){
            return;
        }
        ARouter.getInstance().build("/user/activity/RechargeActivity").navigation();
    }

    private static void jumpToClassmateList(Context context) {
        Intent intent = new Intent(context, ClassMateListActivity.class);
        context.startActivity(intent);
    }

    private static void jumpToErrorBook(Context mContext) {
        ARouter.getInstance().build("/error/ErrorSubjectListActivity").navigation();
    }

    private static void jumpToErrorExport(Context mContext) {
        ARouter.getInstance().build("/error/ErrorExportActivity").navigation();
    }

    private static void jumpToGiftList(Context mContext) {
        Intent intent = new Intent(mContext, GiftListActivity.class);
        mContext.startActivity(intent);
    }

    private static void jumpToExamList(Context mContext) {
        ARouter.getInstance().build("/exam/HistoryExamActivity").navigation();
    }

    private static void jumpToMathPaperList(Context mContext) {
        // The subject is passed as a fixed string extra under key_subject_name, while the two
        // knowledge jumps below use key_subject instead.
        ARouter.getInstance().build("/knowledge/ExamPaperListActivity")
                .withString("key_subject_name", "数学").navigation();
    }

    private static void jumpToMathPaperSetting(Context mContext) {
        ARouter.getInstance().build("/knowledge/ExamPaperConfigSettingActivity")
                .withString("key_subject_name", "数学").navigation();
    }

    private static void jumpToMathKnowledge(Context mContext) {
        ARouter.getInstance().build("/knowledge/SubjectKnowledgeActivity")
                .withString("key_subject", "数学").navigation();
    }

    private static void jumpToQuestionSetting(Context mContext) {
        // 1001 is passed unchanged under key_config_type.
        ARouter.getInstance().build("/knowledge/ExamQuestionSettingActivity")
                .withString("key_subject", "数学")
                .withInt("key_config_type", 1001)
                .navigation();
    }

    private static void jumpToLatestReport(Context mContext) {
        // The context is cast to BaseView, so a context that does not implement it throws
        // ClassCastException here.
        ARouter.getInstance().navigation(LastExamApi.class).openLastExam((BaseView) mContext, ExamPage.SCORE_REPORT);
    }

    private static void jumpToHomeTab(Context mContext) {
        // NEW_TASK together with CLEAR_TASK clears the existing task and restarts the main
        // activity on tab 1. jumpToMyTab does the same with tab 3.
        ARouter.getInstance().build("/app/mainActivity").withFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TASK)
                .withInt("launch_tab_key", 1).navigation();
    }

    private static void jumpToMemberCenter(Context mContext) {
        if(ShieldUtil.isShielded()){
            return ;
        }
        // The purchase path is recorded under its tag before navigation, and only when shielding
        // is off.
        BuyMemberPathHelp.recordPath(mContext, "hy109");
        ARouter.getInstance().build("/app/memberCenter").navigation();
    }

    private static void jumpToMyTab(Context mContext) {
        ARouter.getInstance().build("/app/mainActivity").withFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TASK)
                .withInt("launch_tab_key", 3).navigation();
    }

    /**
     * Does nothing, so LIVE_COURSE_MY_COURSE codes only record the jump mark.
     */
    private static void jumpNone(Context mContext) {

    }

    private static void jumpToAbout(Context mContext) {
        ARouter.getInstance().build("/user/activity/AboutActivity").navigation();
    }

    private static void jumpToPractice(Context mContext) {
        // Opens the H5 page built from this path inside WebViewActivity. jumpToSyncLearn opens the
        // same URL.
        Intent intent = new Intent(mContext, WebViewActivity.class);
        intent.putExtra("url", Constants.buildH5Url("practicePages/index/index"));
        mContext.startActivity(intent);
    }

    private static void jumpToSyncLearn(Context mContext) {
        Intent intent = new Intent(mContext, WebViewActivity.class);
        intent.putExtra("url", Constants.buildH5Url("practicePages/index/index"));
        mContext.startActivity(intent);
    }

    // HOME_FEED
    private static void jumpToFeed() {
        // Unlike the two other main-activity jumps, this one sets no flags; it picks tab 0 and
        // asks for the feed position.
        ARouter.getInstance().build("/app/mainActivity").withInt("launch_tab_key", 0)
                .withBoolean("show_feed_position", true).navigation();
    }

    private static void jumpToInviteParent(Context mContext) {
        // A new helper is made for each call. It returns silently unless the context is a
        // BaseActivity.
        InvitationHelper helper = new InvitationHelper(mContext);
        helper.inviteParent();
    }
}
