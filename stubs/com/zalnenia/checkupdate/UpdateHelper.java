// Stand-in for the app-update checker (com.zalnenia.checkupdate.UpdateHelper). The update server is
// not asked: every check ends as "no newer version", and the callback-taking check reports that
// through its no-update callback.
package com.zalnenia.checkupdate;

import android.content.Context;

public class UpdateHelper {

    private static String checkUrl;
    private static int versionCode;
    private static String apkPath;

    public static void setup(String url, int currentVersionCode, String apkSavePath) {
        checkUrl = url;
        versionCode = currentVersionCode;
        apkPath = apkSavePath;
    }

    /** Background check at start-up; there is no newer version to download. */
    public static void checkUpdate(String url, int currentVersionCode, String apkSavePath) {
        setup(url, currentVersionCode, apkSavePath);
    }

    /**
     * Check with callbacks: onUpdateDismissed when an update dialog is closed, onNoUpdate when the
     * installed version is current, onFailed when the check fails. Always answers onNoUpdate.
     */
    public static void checkUpdate(Context context, int mode, boolean showNoUpdateTip, boolean forceCheck,
                                   Runnable onUpdateDismissed, Runnable onNoUpdate, Runnable onFailed) {
        if (onNoUpdate != null) {
            onNoUpdate.run();
        }
    }
}
