package com.allalix.hfs;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;

import android.app.AlertDialog;

import com.alibaba.android.arouter.launcher.ARouter;
import com.allalix.hfs.utils.BuyMemberPathHelp;
import com.allalix.hfs.utils.ShieldUtil;
import com.allalix.hfs.utils.UmengEvent;
import com.allalix.yxrequest.payments.entity.Coupons;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Entry points that send the user to the membership purchase page (the recharge screen, member tab).
 */
public final class OpenVipUtil {

    static final String RECHARGE_PATH = "/user/activity/RechargeActivity";
    static final String EXTRA_PAGE = "extra_page";
    static final String EXTRA_RED_PACKET = "extra_red_packet";
    static final int PAGE_MEMBER = 0;
    static final String SHIELD_TIP = "暂不支持使用该功能";

    private OpenVipUtil() {
    }

    public static void openVip(Activity activity) {
        openVip(activity, null, true);
    }

    /**
     * Opens the member tab of the recharge page, with the red packet (coupon) if one is given.
     * With checkShield set, a shielded (review) account gets a "not supported" tip instead.
     */
    public static void openVip(Activity activity, Coupons redPacket, boolean checkShield) {
        openVip(activity, redPacket, null, checkShield, null);
    }

    /**
     * As above; eventId (if any) is counted as a click event and buyPath (if any) is recorded as
     * the entry the purchase starts from.
     */
    public static void openVip(Activity activity, Coupons redPacket, String eventId, boolean checkShield,
                               String buyPath) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (checkShield && ShieldUtil.isShield()) {
            showVipTip(activity, SHIELD_TIP);
            return;
        }
        if (!TextUtils.isEmpty(eventId)) {
            UmengEvent.onEvent(activity, eventId);
        }
        if (!TextUtils.isEmpty(buyPath)) {
            BuyMemberPathHelp.recordPath(activity, buyPath);
        }
        ARouter.getInstance().build(RECHARGE_PATH)
                .withInt(EXTRA_PAGE, PAGE_MEMBER)
                .withSerializable(EXTRA_RED_PACKET, redPacket)
                .navigation(activity);
    }

    /**
     * Tells the user (e.g. on the student client, which cannot buy) where membership content is.
     */
    public static void showVipTip(Activity activity, String tip) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setMessage(tip)
                .setPositiveButton("知道了", null)
                .show();
    }

    /**
     * The tip with callbacks (the member centre closes itself on either): the button runs
     * onConfirm, a cancel (back, when cancelable) runs onCancel.
     */
    public static void showVipTip(Activity activity, boolean cancelable, Function0<Unit> onConfirm,
                                  Function1<DialogInterface, Unit> onCancel, String tip) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setMessage(tip)
                .setCancelable(cancelable)
                .setPositiveButton("知道了", (dialog, which) -> onConfirm.invoke())
                .setOnCancelListener(onCancel::invoke)
                .show();
    }
}
