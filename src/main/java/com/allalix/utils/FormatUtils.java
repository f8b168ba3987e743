/*
 * Formats numbers and labels for display and answers a few app questions, mostly by forwarding to
 * CommonUtils with fixed arguments. Difficulty labels, question names, the username check, the
 * emptiness test and the version lookup do their own work here. Nothing is stored between calls
 * except the two compiled patterns. Pattern objects are immutable, so any thread may use them.
 */
package com.allalix.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import java.util.Collection;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Number and label formatting of the score screens, with the screen and app helpers they use.
 */
public final class FormatUtils {

    /**
     * matches() must cover the whole name, so "ab_1" passes, while "ab1" (three characters) and
     * "ab-cd" (hyphen) fail.
     */
    private static final Pattern USERNAME = Pattern.compile("^[A-Za-z0-9_]{4,20}$");
    /**
     * One or more digits and nothing else, so "12" matches while "" and "12a" do not.
     */
    private static final Pattern DIGITS = Pattern.compile("^\\d+$");

    private FormatUtils() {
    }

    public static int dpToPx(Context context, float dp) {
        return CommonUtils.dpToPx(context, dp);
    }

    /**
     * Another name for dpToPx; both reach the same conversion.
     */
    public static int dp2px(Context context, float dp) {
        return CommonUtils.dpToPx(context, dp);
    }

    public static int getScreenWidth(Context context) {
        return CommonUtils.getScreenWidth(context);
    }

    /** At most two decimals, no trailing zeros. */
    public static String formatNumber(double value) {
        return CommonUtils.formatNumber(value);
    }

    public static String formatScore(double value) {
        return CommonUtils.formatScore(value);
    }

    /** Exactly digits decimals. */
    public static String formatDecimal(double value, int digits) {
        return CommonUtils.formatDecimal(value, digits);
    }

    /** At most digits decimals, no trailing zeros. */
    public static String format(double value, int digits) {
        return CommonUtils.formatNumber(value, digits);
    }

    public static String format(double value) {
        // Passes 1 as the digits count to the same helper that format(value, digits) uses.
        return CommonUtils.formatNumber(value, 1);
    }

    /**
     * Gives the same result as formatNumber(value).
     */
    public static String toNumberString(double value) {
        return CommonUtils.formatNumber(value);
    }

    /** A difficulty 0..1 with two decimals. */
    public static String formatDifficulty(double difficulty) {
        return CommonUtils.formatDecimal(difficulty, 2);
    }

    /** The label of a difficulty level 1 (容易) to 5 (困难); other values give "". */
    public static String getDifficultyLabel(float level) {
        // The int literal is widened to float, so only exact whole levels match: 2.0f gives "较易",
        // while 2.5f or 0 falls through to "".
        if (level == 1) {
            return "容易";
        } else if (level == 2) {
            return "较易";
        } else if (level == 3) {
            return "中等";
        } else if (level == 4) {
            return "较难";
        } else if (level == 5) {
            return "困难";
        }
        return "";
    }

    public static String difficultyName(float level) {
        return getDifficultyLabel(level);
    }

    /** A bare question number as 第n题; any other name as it is. */
    public static String formatQuestionName(String name) {
        // The null check comes before the matcher, so it never sees null. "12" becomes "第12题",
        // "12a" is returned unchanged and null becomes "".
        if (name != null && DIGITS.matcher(name).matches()) {
            return "第" + name + "题";
        }
        return name == null ? "" : name;
    }

    public static int parseInt(String text, int defaultValue) {
        return CommonUtils.parseInt(text, defaultValue);
    }

    /** 4 to 20 letters, digits or underscores. */
    public static boolean isValidUsername(String name) {
        return name != null && USERNAME.matcher(name).matches();
    }

    /** Null, an empty text, collection or map. */
    public static boolean isEmpty(Object value) {
        // The checks run in order: null, then text length through TextUtils, then collections and
        // maps. Any other object, such as an array or a number, gives false, even an empty array.
        if (value == null) {
            return true;
        }
        if (value instanceof CharSequence) {
            return TextUtils.isEmpty((CharSequence) value);
        }
        if (value instanceof Collection) {
            return ((Collection<?>) value).isEmpty();
        }
        if (value instanceof Map) {
            return ((Map<?, ?>) value).isEmpty();
        }
        return false;
    }

    public static String join(Collection<?> items, char separator) {
        return CommonUtils.join(items, separator);
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        return CommonUtils.isAppInstalled(context, packageName);
    }

    public static String getVersionName(Context context) {
        try {
            // Flags 0 fetches only the basic info of this app's own package. A null versionName
            // and NameNotFoundException both give "".
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
