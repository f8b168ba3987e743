/*
 * Builds the TTAdConfig used to initialise the bytedance ad SDK, taking the app name, debug flag,
 * multi-process flag and download-tip preference from the ADJgSdk singleton. Both builders apply
 * the same settings and differ only in the custom controller. One wraps the current ADJgInitConfig
 * in a new AdCustomController. The other takes whatever controller TTSYInitManager holds.
 */
package cn.jiguang.jgssp.adapter.toutiao.helper;

import android.os.Build;
import android.text.TextUtils;

import cn.jiguang.jgssp.ADJgSdk;
import cn.jiguang.jgssp.adapter.toutiao.TTSYInitManager;
import cn.jiguang.jgssp.config.ADJgInitConfig;
import cn.jiguang.jgssp.util.ADJgLogUtil;
import cn.jiguang.jgssp.util.ADJgPackageUtil;

import com.bytedance.sdk.openadsdk.TTAdConfig;

public class AdConfigFactory {
    public static int lastValue = -1;

    public static TTAdConfig createConfig(String adapterAppId, String adapterAppName){

        ADJgInitConfig config = ADJgSdk.getInstance().getConfig();
        boolean supportMultiProcess=false;
        // Any exception thrown here is logged and leaves multi-process support false, including a
        // NullPointerException from a null config.
        try {
            supportMultiProcess = config.isMultiprocess();
        } catch (Exception e) {
            ADJgLogUtil.e("当前聚合版本不支持设置多进程");
        }
        // A null or empty adapterAppName falls back to the host app's name, read from the SDK
        // context. The debug flag mirrors the aggregator's own setting.
        TTAdConfig build = new TTAdConfig.Builder()
                .appId(adapterAppId)
                .appName(TextUtils.isEmpty(adapterAppName)?ADJgPackageUtil.getAppName(ADJgSdk.getInstance().getContext()):adapterAppName)
                .titleBarTheme(0)
                .allowShowNotify(true)
                .debug(ADJgSdk.getInstance().isDebug())
                .directDownloadNetworkType(getDownloadNetworkTypes())
                .supportMultiProcess(supportMultiProcess)
                .customController(new AdCustomController(config))
                .build();

        return build;

    }

    /**
     * Uses the same settings as createConfig, but privacy answers follow the controller supplied
     * by TTSYInitManager rather than one built from the current ADJgInitConfig.
     */
    public static TTAdConfig createConfigWithCustomController(String adapterAppId, String adapterAppName){

        ADJgInitConfig config = ADJgSdk.getInstance().getConfig();
        boolean supportMultiProcess=false;
        try {
            supportMultiProcess = config.isMultiprocess();
        } catch (Exception e) {
            ADJgLogUtil.e("当前聚合版本不支持设置多进程");
        }
        TTAdConfig build = new TTAdConfig.Builder()
                .appId(adapterAppId)
                .appName(TextUtils.isEmpty(adapterAppName)?ADJgPackageUtil.getAppName(ADJgSdk.getInstance().getContext()):adapterAppName)
                .titleBarTheme(0)
                .allowShowNotify(true)
                .debug(ADJgSdk.getInstance().isDebug())
                .directDownloadNetworkType(getDownloadNetworkTypes())
                .supportMultiProcess(supportMultiProcess)
                .customController(TTSYInitManager.getInstance().getCustomController())
                .build();

        return build;

    }

    /**
     * True below API 24 (Android 7.0).
     */
    public static boolean isBelowAndroid7(){
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.N;
    }

    /**
     * Log text for devices below 7.0 that skip initialisation.
     */
    public static String versionWarning = "设备系统小于7.0，跳过初始化";
    // 直接下载允许的网络类型，取决于下载提示设置
    public static int[] getDownloadNetworkTypes() {
        int result = ADJgSdk.getInstance().getDownloadTip();
        // A tip of 2 yields an empty array, so no network type is passed to
        // directDownloadNetworkType. A tip of 0 yields all five listed types. 1 or any other value
        // falls to the default and allows only type 4. A new array is returned on each call.
        switch (result) {
            case 2:
                return new int[]{};
            case 0:
                return new int[]{4, 2, 3, 5, 1};
            default:
                return new int[]{4};
        }
    }
}
