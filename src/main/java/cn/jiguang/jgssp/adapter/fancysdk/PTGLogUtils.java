/*
 * Holds a debug switch and a tag prefix for the adapter's log calls. The two-argument d builds a
 * combined tag only while isDebug is true.
 */
package cn.jiguang.jgssp.adapter.fancysdk;

public class PTGLogUtils {

    public static boolean isDebug = false;
    public static final String TAG = "JGFancyLog";

    public static void d(String tag, String msg) {
        if (isDebug) {
            String logTag = TAG + "_" + tag;
        }
    }

    public static void d(String msg) {
        d(TAG, msg);
    }

}
