package com.allalix.hfs.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.allalix.hfs.OpenVipUtil;

/**
 * The entry a purchase (course, column, paper) started from, as a path code ("zb001",
 * "zbk_ddxq_qrzf_click", ...): each step records itself; clear() forgets it after the purchase.
 */
public final class BuyPathHelp {

    private static final BuyPathHelp INSTANCE = new BuyPathHelp();

    private String path;

    private BuyPathHelp() {
    }

    public static BuyPathHelp getInstance() {
        return INSTANCE;
    }

    /**
     * The step recorded last, or null.
     */
    public String getPath() {
        return path;
    }

    public void clear() {
        path = null;
    }

    /**
     * Records the step; an empty code keeps the step recorded before.
     */
    public static void recordPath(Context context, String path) {
        if (!TextUtils.isEmpty(path)) {
            INSTANCE.path = path;
        }
    }

    public static void record(Context context, String path) {
        recordPath(context, path);
    }

    public static void addPath(Context context, String path) {
        recordPath(context, path);
    }

    public static void setBuyPath(Context context, String path) {
        recordPath(context, path);
    }

    /**
     * An H5 page's "member detail" button: the member tab of the recharge page, with the page's
     * subject info recorded as the entry the purchase starts from.
     */
    public static void toMemberDetail(Activity activity, String subjectInfo) {
        OpenVipUtil.openVip(activity, null, null, true, subjectInfo);
    }

    /**
     * An H5 page's "become a member" button: the same member tab, where the purchase is made.
     */
    public static void toMemberPay(Activity activity, String subjectInfo) {
        OpenVipUtil.openVip(activity, null, null, true, subjectInfo);
    }
}
