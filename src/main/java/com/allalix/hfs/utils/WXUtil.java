package com.allalix.hfs.utils;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.allalix.hfs.AbstractIntentHelp;
import com.allalix.hfs.AttentionAccountFrom;
import com.allalix.hfs.Constants;
import com.allalix.hfs.HfsApp;
import com.allalix.hfs.h5.WebViewActivity;
import com.tencent.mm.opensdk.modelbiz.SubscribeMessage;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Calls into the WeChat app through the WeChat OpenSDK, under the app id from HfsApp.getWxId().
 * Every call that asks WeChat for something returns the SDK's own answer (false when WeChat is
 * missing or refused the request) and tells the user when WeChat is not installed.
 */
public final class WXUtil {

    /** Mini program version to open: the released one. */
    public static final int MINI_PROGRAM_TYPE = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
    /** Version passed by the H5 and tool entries; the released one as well. */
    public static final int pendingScene = MINI_PROGRAM_TYPE;

    static final String NOT_INSTALLED_TIP = "请先安装微信";
    static final String LOGIN_SCOPE = "snsapi_userinfo";
    static final String ACCOUNT_COPIED_TIP = "公众号名称已复制到剪切板，请前往微信-添加朋友-添加公众号-粘贴-关注";

    private WXUtil() {
    }

    private static IWXAPI api(Context context) {
        String appId = HfsApp.getInstance().getWxId();
        IWXAPI api = WXAPIFactory.createWXAPI(context.getApplicationContext(), appId, true);
        api.registerApp(appId);
        return api;
    }

    /** The api when WeChat is installed; otherwise null, after telling the user. */
    private static IWXAPI installedApi(Context context) {
        IWXAPI api = api(context);
        if (!api.isWXAppInstalled()) {
            Toast.makeText(context, NOT_INSTALLED_TIP, Toast.LENGTH_SHORT).show();
            return null;
        }
        return api;
    }

    public static boolean isWeChatInstalled(Context context) {
        return api(context).isWXAppInstalled();
    }

    /** Opens the WeChat app; false (and a tip) when it could not be opened. */
    public static boolean openWeChat(Context context) {
        IWXAPI api = installedApi(context);
        return api != null && api.openWXApp();
    }

    /** Asks WeChat for a login code (answered through the WXEntryActivity callback) with the given state. */
    public static boolean requestLogin(Context context, String state) {
        IWXAPI api = installedApi(context);
        if (api == null) {
            return false;
        }
        SendAuth.Req req = new SendAuth.Req();
        req.scope = LOGIN_SCOPE;
        req.state = state;
        return api.sendReq(req);
    }

    /** Copies the official account name to the clipboard and opens WeChat to follow it there. */
    public static boolean copyAccountNameAndOpenWeChat(Context context, String accountName) {
        if (!TextUtils.isEmpty(accountName)) {
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setPrimaryClip(ClipData.newPlainText("account", accountName));
            Toast.makeText(context, ACCOUNT_COPIED_TIP, Toast.LENGTH_LONG).show();
        }
        return openWeChat(context);
    }

    public static boolean openMiniProgram(Context context, String userName, String path) {
        return launchMiniProgram(context, userName, path, null, MINI_PROGRAM_TYPE);
    }

    public static boolean launchMiniProgram(Context context, String userName, String path) {
        return launchMiniProgram(context, userName, path, null, MINI_PROGRAM_TYPE);
    }

    /** Joins the course's WeChat group through its mini program: key is the program's id, value the page path. */
    public static boolean launchWx(Context context, String wxKey, String wxValue) {
        return launchMiniProgram(context, wxKey, wxValue, null, MINI_PROGRAM_TYPE);
    }

    /**
     * Opens a mini program page (userName is the program's original id; a blank one means the app's
     * own, AbstractIntentHelp.MINI_PROGRAM_ID); extData, if any, goes along to the program.
     */
    public static boolean launchMiniProgram(Context context, String userName, String path, String extData,
                                            int miniProgramType) {
        IWXAPI api = installedApi(context);
        if (api == null) {
            return false;
        }
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = TextUtils.isEmpty(userName) ? AbstractIntentHelp.MINI_PROGRAM_ID : userName;
        if (!TextUtils.isEmpty(path)) {
            req.path = path;
        }
        if (!TextUtils.isEmpty(extData)) {
            req.extData = extData;
        }
        req.miniprogramType = miniProgramType;
        return api.sendReq(req);
    }

    /** The mini program page handed over by an ad or H5 entry. */
    public static boolean shareAdToWeChat(Context context, String userName, String path, String extData,
                                          int miniProgramType) {
        return launchMiniProgram(context, userName, path, extData, miniProgramType);
    }

    /** Asks WeChat for a one-time subscribe message (template HfsApp.getWxTemplateId()) for the scene. */
    public static boolean launchWeChatAndSubscribe(Context context, int scene) {
        IWXAPI api = installedApi(context);
        if (api == null) {
            return false;
        }
        SubscribeMessage.Req req = new SubscribeMessage.Req();
        req.scene = scene;
        req.templateID = HfsApp.getInstance().getWxTemplateId();
        return api.sendReq(req);
    }

    /** Opens the "follow our official account" page, telling it where the user came from. */
    public static void openAttentionAccountPage(Context context, AttentionAccountFrom from) {
        String url = Constants.buildMobileWebUrl(Constants.ATTENTION_WECHAT_PAGE) + "?from=" + from.getFrom();
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra(WebViewActivity.EXTRA_URL, url);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void focusOfficialAccount(Context context, AttentionAccountFrom from) {
        openAttentionAccountPage(context, from);
    }
}
