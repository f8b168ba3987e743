/*
 * Routes app-level navigation requests. openPrizePage maps a prize's type to an Intent for a
 * member-upgrade, red-packet or web page, or opens an exam page in place, and then starts any
 * Intent it built. openPageWithFlag and openMainPage both tear down the login session (cookies,
 * user info, push registration) when a user is logged in. Only openPageWithFlag then relaunches
 * the login screen in a fresh task.
 */
package com.allalix.haofenshu.impl;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.allalix.haofenshu.utils.PrefUtil;
import com.allalix.hfs.AbstractIntentHelp;
import com.allalix.hfs.Constants;
import com.allalix.hfs.HfsApp;
import com.allalix.hfs.base.BaseView;
import com.allalix.hfs.h5.WebViewActivity;
import com.allalix.hfs.preference.CommonSPCache;
import com.allalix.hfs.score.enums.ExamPage;
import com.allalix.networkmodule.enums.PrizeType;
import com.allalix.push.YxPush;
import com.allalix.utils.ToastUtils;
import com.allalix.yxrequest.activities.entity.Prize;

public class IntentHelpImpl extends AbstractIntentHelp {

    @Override
    public void openPrizePage(Context context, Prize prize) {
        Intent intent = null;

        // Prize types without a case here fall to default, which only shows a toast asking the
        // user to upgrade.
        switch (PrizeType.getEnum(prize.getType())){
            case TasteUpgrade://会员体验升级
                intent = new Intent().setClassName(context, "com.allalix.user.mine.activity.MemberUpgradeActivity");
                // The URL is the built base, a slash, then the stored upgrade parameter; with
                // parameter abc it ends in #/tasteUpgrade/abc.
                intent.putExtra("url", Constants.buildWebUrl("#/tasteUpgrade") + "/" + PrefUtil.getUpgradeParam());
                intent.putExtra("title", prize.getName());
                break;

            case Coupon://红包分享页面
                intent = new Intent().setClassName(context, "com.allalix.user.mine.activity.RedPacketShareActivity");
                intent.putExtra("url", Constants.buildWebUrl("#/shareRed"));
                intent.putExtra("title", prize.getName());
                break;

            case CommonHtml://公共的html页面
                intent = new Intent(context, WebViewActivity.class);
                // Common pages share one base URL and are told apart by the activity id appended
                // after a slash.
                intent.putExtra("url", prize.getActivityUrl() + "/" + prize.getActivityId());
                break;

            case RawHtml://自定义html页面
                intent = new Intent(context, WebViewActivity.class);
                intent.putExtra("url", prize.getActivityUrl());
                break;

            case Native://app内置页面

                // Only an activity URL exactly equal to the string 999 opens an exam page, and
                // context must implement BaseView or the cast throws; any other Native value does
                // nothing.
                if (TextUtils.equals("999", prize.getActivityUrl()))
                    examPageHelper.openExamPage((BaseView) context, ExamPage.PAPER_ANALYSIS);//试卷、解析
                break;

            default:
                Toast.makeText(context, "请升级最新版查看活动！", Toast.LENGTH_SHORT).show();
                break;
        }

        // Native and unmatched types leave intent null, so nothing is started here.
        if (intent!=null){
            context.startActivity(intent);
        }
    }

    @Override
    public void openSecondaryPage(Context context) {
        openWxMiniApp(context, null);
    }

    @Override
    public void openPageWithFlag(Context context, boolean showErrorMsg) {
        // Logged-out callers return at once, so a second call neither clears state again nor
        // stacks another login screen.
        if (!HfsApp.isUserLogin()) {
            return;
        }
        HfsApp.getInstance().taskStatusMap.clear();
        CommonSPCache.setSessionFlag(false);
        HfsApp.clearCookie();
        HfsApp.clearUserInfo();
        HfsApp.setIsLogin(false);
        YxPush.instance.logoutUser();
        YxPush.instance.clearState();
        if(showErrorMsg){
            ToastUtils.showToast(context, "登录状态异常");
        }
        com.alibaba.android.arouter.facade.Postcard postcard1 = ARouter.getInstance().build("/app/loginActivity");
        // completion resolves the route path to its destination class; without it getDestination
        // would be unset.
        LogisticsCenter.completion(postcard1);
        Intent intent = new Intent(context, postcard1.getDestination());
        // NEW_TASK lets a non-Activity context start the screen, and CLEAR_TASK drops the existing
        // back stack so the user cannot go back into logged-in pages.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    @Override
    public void openMainPage(Context context) {
        if (!HfsApp.isUserLogin()) {
            return;
        }
        // Same teardown as openPageWithFlag, except it also resets the profile flag, keeps
        // taskStatusMap, and starts no screen.
        CommonSPCache.setSessionFlag(false);
        CommonSPCache.setProfileFlag(false);
        HfsApp.clearCookie();
        HfsApp.clearUserInfo();
        HfsApp.setIsLogin(false);
        YxPush.instance.logoutUser();
        YxPush.instance.clearState();
    }
}
