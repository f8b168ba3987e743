package com.allalix.hfs.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.allalix.hfs.Constants;
import com.allalix.utils.ToastUtils;

/**
 * From the student client to the parent client: opens the parent app when it is installed,
 * otherwise its download page.
 */
public class ParentJumpUtil {

    /** The package of the parent client. */
    public static final String PARENT_PACKAGE = "com.allalix.hfs4p";

    public static void jumpToParentApp(Context context) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(PARENT_PACKAGE);
        if (intent == null) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(Constants.buildWebUrl("download.html")));
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtils.showToast(context, "请先安装家长端");
        }
    }
}
