/*
 * Sends analytics events through LogUtils.report, filing each under a category string and passing
 * either a number as text or "@" when there is no value. Static methods report at once. The
 * instance methods for ad and zbk show events first check per-style maps of keys already seen, so
 * a key is reported once until the matching clear method empties its map. getInstance creates the
 * shared instance lazily, and the maps live as long as it does.
 */
package com.allalix.hfs.utils;

import com.allalix.log.LogUtils;

import java.util.HashMap;
import java.util.Map;

public class BossStatisticsUtils {

    private static BossStatisticsUtils instance;

    /**
     * Each keysNNN map is a set of keys already reported for ad style NNN; only key presence
     * matters, and the stored Boolean is always true.
     */
    private Map<String, Boolean> keys101 = new HashMap<>();

    private Map<String, Boolean> keys105 = new HashMap<>();

    private Map<String, Boolean> keys501 = new HashMap<>();

    private Map<String, Boolean> keys104 = new HashMap<>();

    private Map<String, Boolean> keys102 = new HashMap<>();

    private Map<String, Boolean> zbkShownKeys = new HashMap<>();

    public static BossStatisticsUtils getInstance() {
        if (instance == null) {
            instance = new BossStatisticsUtils();
        }
        return instance;
    }

    /**
     * Reports under the cjbg category with "@" in the value slot; logCjbgWithValue sends the
     * number as a decimal string instead, e.g. 42 becomes "42".
     */
    public static void logCjbg(String event, String commonText) {
        LogUtils.report(event, "cjbg", commonText, "@");
    }

    public static void logCjbgWithValue(String event, String commonText, long value) {
        LogUtils.report(event, "cjbg", commonText, value + "");
    }

    public static void logZbk(String event, String commonText) {
        LogUtils.report(event, "zbk", commonText, "@");
    }

    public static void logZbkWithValue(String event, String commonText, long value) {
        LogUtils.report(event, "zbk", commonText, value + "");
    }

    /**
     * Styles without a map, such as 401, fall through the switch and nothing is cleared; the zbk
     * map is emptied only by clearZbkShown.
     */
    public void clearKeys(int style) {
        switch (style) {
            case 101:
                keys101.clear();
                break;
            case 105:
                keys105.clear();
                break;
            case 501:
                keys501.clear();
                break;
            case 104:
                keys104.clear();
                break;
            case 102:
                keys102.clear();
                break;
        }
    }

    /**
     * Returns true when the event should be reported. For styles 101, 102, 104, 105 and 501, the
     * first call with a key records it and returns true, and later calls with that key return
     * false, e.g. markOnce(101, "a") gives true, then false. Styles 1, 2, 401, 403 and 601 to 604,
     * and any style not listed, return true on every call.
     */
    private boolean markOnce(int style, String key) {
        switch (style) {
            case 101:
                if (keys101.containsKey(key)) {
                    return false;
                }
                keys101.put(key, true);
                break;
            case 105:
                if (keys105.containsKey(key)) {
                    return false;
                }
                keys105.put(key, true);
                break;
            case 501:
                if (keys501.containsKey(key)) {
                    return false;
                }
                keys501.put(key, true);
                break;
            case 401:
            case 403:
            case 601:
            case 602:
            case 603:
            case 604:
            case 1:
            case 2:
                return true;
            case 104:
                if (keys104.containsKey(key)) {
                    return false;
                }
                keys104.put(key, true);
                break;
            case 102:
                if (keys102.containsKey(key)) {
                    return false;
                }
                keys102.put(key, true);
                break;
        }
        return true;
    }

    public static void logGgClick(String key) {
        LogUtils.report("gg_click", "gg", key, "@");
    }

    public static void logH5ShareClick(String key) {
        LogUtils.report("h5_h5ym_fx_click", "h5", key, "@");
    }

    public void logGgShowOnce(int style, String key) {
        if (!markOnce(style, key)) {
            return;
        }
        LogUtils.report("gg_show", "gg", key, "@");
    }

    public void logGgShowFail(int type, int code) {
        // Joins type and code with an underscore, e.g. type 3 and code 5 give "3_5";
        // logGgShowFailDetail puts the source between them.
        LogUtils.report("gg_show_fail", "gg", type + "_" + code, "@");
    }

    public void logGgShowFailDetail(int type, String source, int code) {
        LogUtils.report("gg_show_fail", "gg", type + "_" + source + "_" + code, "@");
    }

    public static void logGg(String key1, String key2) {
        LogUtils.report(key1, "gg", key2, "@");
    }

    public void logZbkShowOnce(String key) {
        if (!markZbkShown(key)) {
            return;
        }
        LogUtils.report("zbk_show", "zbk", key, "@");
    }

    public void logZbkClick(String key) {
        LogUtils.report("zbk_click", "zbk", key, "@");
    }

    private boolean markZbkShown(String key) {
        if (zbkShownKeys.containsKey(key)) {
            return false;
        }
        zbkShownKeys.put(key, true);
        return true;
    }

    public void clearZbkShown() {
        zbkShownKeys.clear();
    }

    public void logKsStjxCtbbKnock() {
        LogUtils.reportEvent("ks_stjx_ctbb_knock");
    }

    public void logKsGxhctbxzXzctbClick() {
        LogUtils.reportEvent("ks_gxhctbxz_xzctb_click");
    }

    public void logKsGxhctbxzCkctbClick() {
        LogUtils.reportEvent("ks_gxhctbxz_ckctb_click");
    }
}
