/*
 * Singleton front end for event logging under the "boss_log" tag. init builds a file printer that
 * writes to a bossLog folder in the app's external cache, then registers the template, printer,
 * decoder, URL config and uploader with the shared YxLogger helper under that tag. The log and
 * logNumber methods pass their fields to BossLogUtils, which joins them with "&" and logs them
 * under the same tag. init must run before setEnabled or stopLocation, because those methods use
 * fields that init sets.
 */
package com.allalix.bosslog;

import android.content.Context;

import com.allalix.bosslog.location.LocationHandler;
import com.allalix.bosslog.printer.BossLogDecoder;
import com.allalix.bosslog.printer.BossLogFlattener;
import com.allalix.bosslog.printer.BossLogPrinter;
import com.allalix.bosslog.service.BossUploader;
import com.allalix.bosslog.service.BossUrlConfig;
import com.allalix.bosslog.wrapper.BossLogWrapper;
import com.allalix.bosslog.wrapper.DefaultBossEventLogTemplate;
import com.allalix.commonlog.YxLogger;
import com.allalix.commonlog.backup.BackupStrategy3;
import com.allalix.commonlog.printer.OnLogPrinterListener;
import com.allalix.commonlog.printer.YxFilePrinter;
import com.allalix.commonlog.template.BaseLogTemplate;

import java.io.File;

public class BossLog {
    public static final String TAG = "boss_log";
    /**
     * Created eagerly when the class loads, and the private constructor leaves getInstance as the
     * only way to reach it.
     */
    private static BossLog instance = new BossLog();
    private BossLogUtils utils = new BossLogUtils();
    private BackupStrategy3 backupStrategy;
    private YxFilePrinter filePrinter;
    private LocationHandler locationHandler;

    public static BossLog getInstance() {
        return instance;
    }

    private BossLog() {
    }

    public void init(Context context, BaseLogTemplate template){
        init(context, template, null);
    }

    public void init(Context context, BaseLogTemplate template, OnLogPrinterListener listener) {
        // getExternalCacheDir can return null when external storage is unavailable, and a null
        // parent makes File resolve "bossLog" against the current directory instead.
        String logPath = new File(context.getExternalCacheDir(), "bossLog").getAbsolutePath();
        // The same strategy object is used as both backup strategy and backup callback below, and
        // setEnabled later drives it directly.
        backupStrategy = new BackupStrategy3(TAG, logPath);
        locationHandler = new LocationHandler(context);

        DefaultBossEventLogTemplate bossEventLogTemplate = new DefaultBossEventLogTemplate(context, locationHandler);
        BossLogPrinter printer = new BossLogPrinter();
        printer.setListener(listener);
        // Lines are shaped by BossLogFlattener, which wraps the caller's template together with
        // the event template built on the location handler. File names come from the generator
        // YxLogger builds from the same path and template.
        filePrinter = new YxFilePrinter.Builder(logPath)
                .setFileNameGenerator(YxLogger.getInstance().createFileNameGenerator(logPath, template))
                .setBackupStrategy(backupStrategy)
                .setBackupCallback(backupStrategy)
                .setLogPrinter(printer)
                .setFlattener(new BossLogFlattener(new BossLogWrapper(template, bossEventLogTemplate)))
                .build();

        // Every component is keyed by TAG, and BossLogUtils.getTag also returns TAG, so its log
        // calls reach this printer.
        YxLogger.getInstance().getLogHelper()
                .addTemplate(TAG, template)
                .addPrinter(TAG, filePrinter)
                .addDecoder(TAG, new BossLogDecoder())
                .addUrlConfig(TAG, new BossUrlConfig())
                .addUploader(TAG, new BossUploader());
    }

    /**
     * 记录 value1
     */
    public void log(String value1){
        utils.log(value1);
    }

    /**
     * 记录 value1 ，value2， value3
     */
    public void log(String value1, String value2, String value3){
        utils.log(value1, value2, value3);
    }

    /**
     * 记录 value1，value2，value3，value4 (value4 as text, e.g. "@" for none)
     */
    public void log(String value1, String value2, String value3, String value4){
        utils.log(value1, value2, value3, value4);
    }

    /**
     * 记录 event，value4
     */
    public void logNumber(String event, long value4){
        // Fills the two middle fields with "@", so logNumber("play", 5) sends play, @, @ and 5.
        utils.log(event, "@", "@", "" + value4);
    }

    /**
     * 记录 value1，value2，value3，value4
     */
    public void logNumber(String value1, String value2, String value3, long value4){
        utils.log(value1, value2, value3, "" + value4);
    }

    /**
     * Passes the flag to the backup strategy and then asks the file printer to back up and close
     * its current file. Each call does both steps whatever the flag is.
     */
    public void setEnabled(Boolean enabled){
        backupStrategy.requestBackup(enabled);
        filePrinter.backupAndClose();
    }

    public void stopLocation(){
        locationHandler.requestLocation();
    }

}
