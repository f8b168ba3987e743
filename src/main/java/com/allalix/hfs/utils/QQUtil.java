package com.allalix.hfs.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * QQ: joining a QQ group (by its join key, through QQ's group link) and opening a QQ chat.
 */
public final class QQUtil {

    private static final String JOIN_GROUP_LINK = "mqqopensdkapi://bizAgent/qm/qr?url="
            + "http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D";
    private static final String CHAT_LINK = "mqqwpa://im/chat?chat_type=wpa&uin=";

    private QQUtil() {
    }

    /**
     * Asks QQ to join the group of the join key. Without a key the group number is copied for the
     * user to search. False when QQ is missing (the user is told).
     */
    public static boolean joinQQGroup(String groupNumber, String joinKey, Context context) {
        if (TextUtils.isEmpty(joinKey)) {
            if (!TextUtils.isEmpty(groupNumber)) {
                ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setPrimaryClip(ClipData.newPlainText("qq", groupNumber));
                Toast.makeText(context, "QQ群号已复制：" + groupNumber, Toast.LENGTH_SHORT).show();
            }
            return false;
        }
        return open(context, JOIN_GROUP_LINK + joinKey);
    }

    public static boolean joinGroup(String groupNumber, String joinKey, Context context) {
        return joinQQGroup(groupNumber, joinKey, context);
    }

    /**
     * Opens a QQ chat with the given QQ number (uin, else the page's parameter).
     */
    public static boolean openQQ(String uin, String param, Context context) {
        String number = TextUtils.isEmpty(uin) ? param : uin;
        if (TextUtils.isEmpty(number)) {
            return false;
        }
        return open(context, CHAT_LINK + number);
    }

    private static boolean open(Context context, String link) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            Toast.makeText(context, "未安装手机QQ或安装的版本不支持", Toast.LENGTH_SHORT).show();
            return false;
        }
    }
}
