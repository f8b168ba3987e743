/*
 * Process-wide singleton that writes network log lines to files under the app's files/http
 * directory through a YxFilePrinter. init must run first: it stores the context, template and app
 * details, then builds the printer with a name generator and a BackUpListener callback. log()
 * throws until init has run. File names join two template values, with "0" used when the template
 * or a value is missing, then a time stamp and the .ing suffix. flush stops the backup callback.
 */
package com.allalix.networklog;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.allalix.network.YxNetworkManager;
import com.allalix.networklog.data.NetWorkTarget;
import com.allalix.networklog.printer.BackUpCallback;
import com.allalix.networklog.printer.BackUpListener;
import com.allalix.networklog.printer.BaseNetWorkTemplate;
import com.allalix.networklog.printer.FileNameGenerator;
import com.allalix.networklog.printer.FileUtils;
import com.allalix.networklog.printer.YxFilePrinter;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class NetWorkLog {
    public static final String SEPARATOR = "-";
    public static final String AMPERSAND = "&";
    public static final String ING_SUFFIX = ".ing";
    public static final String FULL_SUFFIX = ".full";
    public static final String UPD_SUFFIX = ".upd";
    private static final String TAG = "NetWorkLog";
    private static final String DEFAULT_TIMESTAMP = "0";
    private static final String DEFAULT_CHANNEL = "0";
    private static final String DEFAULT_DEVICE_ID = "0";
    private static final NetWorkLog INSTANCE = new NetWorkLog();
    private String httpDir;
    private Context context;
    private BaseNetWorkTemplate template;
    private YxFilePrinter filePrinter;
    public YxNetworkManager networkManager;
    /**
     * HashMap shared by reference with callers of getCounts; setCounts swaps in a different map
     * object.
     */
    private Map<String, Integer> counts = new HashMap<>();
    private BackUpCallback backUpCallback;
    private String appName;
    private int versionCode;
    private String deviceKey;
    private NetWorkTarget target;

    public String getHttpDir() {
        return httpDir;
    }

    public static NetWorkLog getInstance() {
        return INSTANCE;
    }

    public Map<String, Integer> getCounts() {
        return counts;
    }

    public void setCounts(Map<String, Integer> counts) {
        this.counts = counts;
    }

    public String getAppName() {
        return appName;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getDeviceKey() {
        return deviceKey;
    }

    public NetWorkTarget getTarget() {
        return target;
    }

    /**
     * Returns the template's title, or "0" when there is no template or the title is null or
     * empty; this value is the first segment of each generated file name.
     */
    public String getTimestamp() {
        String result = DEFAULT_TIMESTAMP;
        if (template != null) {
            String temp = template.getTitle();
            if (!TextUtils.isEmpty(temp)) {
                result = temp;
            }
        }
        return result;
    }

    /**
     * Same fallback rule applied to the template's body, which becomes the second segment of the
     * name.
     */
    public String getChannel() {
        String result = DEFAULT_CHANNEL;
        if (template != null) {
            String temp = template.getBody();
            if (!TextUtils.isEmpty(temp)) {
                result = temp;
            }
        }
        return result;
    }

    public void init(Context context, BaseNetWorkTemplate template, YxNetworkManager networkManager, String appName, int versionCode, String deviceKey) {
        this.context = context;
        this.template = template;
        this.networkManager = networkManager;
        this.appName = appName;
        this.versionCode = versionCode;
        this.deviceKey = deviceKey;
        // Log files live in <files dir>/http; the same path goes to the printer and to the
        // generator's search for an existing .ing file.
        this.httpDir = new File(this.context.getFilesDir(), "http").getAbsolutePath();
        Log.e(TAG, "httpDir====" + httpDir);
        // The listener is handed the singleton, which is this same object whenever init is called
        // on INSTANCE.
        backUpCallback = new BackUpListener(getInstance());
        filePrinter = new YxFilePrinter.Builder(httpDir)
                .setFileNameGenerator(createFileNameGenerator(httpDir))
                .setBackUpCallback(backUpCallback)
                .build();
        // With no manager passed, YxNetworkManager.init("test") is called, but the networkManager
        // field stays null.
        if (networkManager == null) {
            YxNetworkManager.init("test");
        }

    }

    public void setTarget(NetWorkTarget target) {
        this.target = target;
    }

    public void log(String log) {
        Log.e(TAG, log);
        // The line has already gone to logcat before this check, so a call before init still
        // prints it and then throws.
        if (filePrinter == null) throw new NullPointerException("the networkLog not init");
        filePrinter.print(log);
    }

    /**
     * Each generator keeps its own isFirst flag. On its first call it reuses an .ing file that
     * FileUtils.findIngFileName finds in the directory, if there is one. Otherwise, and on every
     * later call, it builds a fresh name: title "t", body "c" and time 12345 give "t-c-12345.ing".
     */
    private FileNameGenerator createFileNameGenerator(final String finalDir) {

        return new FileNameGenerator() {
            boolean isFirst = true;

            @Override
            public String generateName(long timeStamp) {
                StringBuilder nameBuilder = new StringBuilder();
                nameBuilder.append(getTimestamp())
                        .append(SEPARATOR)
                        .append(getChannel())
                        .append(SEPARATOR)
                        .append(timeStamp)
                        .append(ING_SUFFIX);
                String name2;
                if (isFirst) {
                    isFirst = false;
                    name2 = FileUtils.findIngFileName(finalDir);
                    if (name2 != null) {
                        return name2;
                    }
                }
                return nameBuilder.toString();
            }

            @Override
            public boolean isEnabled() {
                return false;
            }
        };
    }

    /**
     * Only stops the backup callback; does nothing before init, while backUpCallback is still
     * null.
     */
    public void flush() {
        if (backUpCallback != null)
            backUpCallback.stop();
    }
}
