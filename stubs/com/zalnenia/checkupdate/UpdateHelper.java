// Stand-in for the app-update checker (com.zalnenia.checkupdate.UpdateHelper). The check with
// callbacks asks the version address set up (GET url?appVersion=&pageType=, answered as
// {"code":0,"data":{"needUpdate","forceUpgrade","version","copy","url"}}) and reports what comes
// back: a newer version shows a plain update prompt (a forced one can't be put off) and its closing
// calls onUpdateDismissed; no newer version calls onNoUpdate; a failed request or a refusal calls
// onFailed. Its tips are left to the callers.
package com.zalnenia.checkupdate;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class UpdateHelper {

    private static String checkUrl;
    private static int versionCode;
    private static String apkPath;

    public static void setup(String url, int currentVersionCode, String apkSavePath) {
        checkUrl = url;
        versionCode = currentVersionCode;
        apkPath = apkSavePath;
    }

    /** Background check at start-up: only keeps the address; the screens' checks ask it. */
    public static void checkUpdate(String url, int currentVersionCode, String apkSavePath) {
        setup(url, currentVersionCode, apkSavePath);
    }

    /**
     * Check with callbacks: onUpdateDismissed when the update prompt is closed, onNoUpdate when the
     * installed version is current, onFailed when the check fails. The callbacks run on the main
     * thread.
     */
    public static void checkUpdate(Context context, int mode, boolean showNoUpdateTip, boolean forceCheck,
                                   Runnable onUpdateDismissed, Runnable onNoUpdate, Runnable onFailed) {
        String url = checkUrl + "?appVersion=" + versionCode + "&pageType=" + mode;
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            JSONObject data = null;
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                try (InputStream in = connection.getInputStream()) {
                    ByteArrayOutputStream body = new ByteArrayOutputStream();
                    byte[] buffer = new byte[4096];
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        body.write(buffer, 0, n);
                    }
                    JSONObject answer = new JSONObject(body.toString("UTF-8"));
                    data = answer.optInt("code", -1) == 0 ? answer.optJSONObject("data") : null;
                } finally {
                    connection.disconnect();
                }
            } catch (Exception e) {
                data = null;
            }
            JSONObject info = data;
            main.post(() -> {
                if (info == null) {
                    run(onFailed);
                } else if (!info.optBoolean("needUpdate")) {
                    run(onNoUpdate);
                } else {
                    showUpdate(context, info, onUpdateDismissed);
                }
            });
        }, "update-check").start();
    }

    private static void showUpdate(Context context, JSONObject info, Runnable onUpdateDismissed) {
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            run(onUpdateDismissed); // the screen that asked has closed: no prompt to show
            return;
        }
        boolean force = info.optBoolean("forceUpgrade");
        String downloadUrl = info.optString("url");
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle("发现新版本 " + info.optString("version"))
                .setMessage(info.optString("copy"))
                .setCancelable(!force)
                .setPositiveButton("立即更新", (dialog, which) -> {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(downloadUrl));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                })
                .setOnDismissListener(dialog -> run(onUpdateDismissed));
        if (!force) {
            builder.setNegativeButton("以后再说", null);
        }
        builder.show();
    }

    private static void run(Runnable callback) {
        if (callback != null) {
            callback.run();
        }
    }
}
