/*
 * Uploads finished log files from one directory, one file at a time, each as a single POST. A file
 * must end in .full (set by BackUpListener) or .upd. Empty or unparsable files are deleted, and a
 * per-day count kept in NetWorkLog.getCounts() caps how many are sent. Before posting, a .full
 * file is renamed to <millis>.upd, so a failed post leaves a .upd file that a later pass sends
 * again without renaming it; the posted file is deleted only on a response code of 0.
 */
package com.allalix.networklog.printer;

import android.util.Log;

import com.allalix.network.YxHttpResult;
import com.allalix.networklog.NetWorkLog;
import com.allalix.networklog.net.entity.Logs;
import com.allalix.networklog.net.request.LogService;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import retrofit2.Call;

/**
 * 上传任务
 */

public class UploadTask implements Runnable {
    private LogService logService;
    private String path;

    public UploadTask(String path) {
        this.path = path;
        // NetWorkLog must be set up before a task is constructed, or this throws; each task
        // creates its own service.
        if (NetWorkLog.getInstance().networkManager == null) {
            throw new NullPointerException("logutils has not init!");
        }
        logService = NetWorkLog.getInstance().networkManager.create(LogService.class);
    }

    @Override
    public void run() {
        // Any runtime exception ends this pass and skips the remaining files, but it is caught so
        // the executor thread survives.
        try {
            uploadDirectory();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void uploadDirectory() {
        File directory = new File(path);
        if (!directory.exists()) {
            return;
        }
        File[] files = directory.listFiles();
        if (files == null || files.length == 0) {
            return;
        }
        for (File file : files) {
            uploadFile(file);
        }
    }

    /**
     * 上传文件
     */
    private int uploadFile(File file) {
        if (!isUploadable(file)) {
            logMessage("&&还不能上传：" + file.getName());
            return UPLOAD_INVALID_STATUS;
        }
        // This is checked before the limit, so an empty file is removed without using one of the
        // day's uploads.
        if (file.length() == 0) {
            logMessage("&&文件异常，被删除");
            if (!file.delete()) {
                logMessage("&&文件删除失败");
            }
            return UPLOAD_INVALID_STATUS;
        }
        // This also advances today's counter in getCounts(); a false result leaves the file for later.
        if (!checkUploadLimit()) {
            logMessage("&&次数超过限制");
            return UPLOAD_INVALID_STATUS;
        }

        Logs logs = FileUtils.loadLogs(file);
        // The limit check has already run, so a file deleted here has used one of today's uploads.
        if (logs == null) {
            logMessage("&&文件内容异常，被删除");
            if (!file.delete()) {
                logMessage("文件删除失败");
            }
            return UPLOAD_INVALID_STATUS;
        }
        logs.setAppVersion(NetWorkLog.getInstance().getAppName());
        logs.setType(NetWorkLog.getInstance().getVersionCode());
        logs.setPlatform(1);
        logs.setDeviceId(NetWorkLog.getInstance().getDeviceKey());
        return uploadLogs(file, logs);
    }

    /**
     * After any reset the counts map holds only today's key. A missing key (new day or first run)
     * or a stored 0 resets it to 1 and allows the upload. Otherwise the limit is the target's
     * countLimit, or 100 when there is no target or the limit is 0 or less: with a limit of 3, a
     * stored 2 becomes 3 and passes, while a stored 3 fails.
     */
    private boolean checkUploadLimit() {
        if (NetWorkLog.getInstance().getCounts() != null && NetWorkLog.getInstance().getCounts()
                .containsKey(formatDate(System.currentTimeMillis()))) {
            int counts = NetWorkLog.getInstance().getCounts().get(formatDate
                    (System.currentTimeMillis()));
            if (counts == 0) {
                NetWorkLog.getInstance().getCounts().clear();
                NetWorkLog.getInstance().getCounts().put(formatDate(System.currentTimeMillis()),
                        1);
                return true;
            } else {
                int countLimit = 0;
                if (NetWorkLog.getInstance().getTarget() != null) {
                    countLimit = NetWorkLog.getInstance().getTarget().getCountLimit();
                }
                if (counts < (countLimit <= 0 ? 100 : countLimit)) {
                    NetWorkLog.getInstance().getCounts().put(formatDate(System.currentTimeMillis()), counts + 1);
                    return true;
                }
            }
        } else {
            NetWorkLog.getInstance().getCounts().clear();
            NetWorkLog.getInstance().getCounts().put(formatDate(System.currentTimeMillis()), 1);
            return true;
        }
        return false;
    }

    public static String formatDate(long date) {
        String dateStr = "";
        // A time of 0 or below gives an empty string; otherwise the result is the day as
        // yyyy-MM-dd in the default time zone, which serves as the key in the counts map.
        if (date > 0) {
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            dateStr = dateFormat.format(new Date(date));
        }
        return dateStr;
    }

    /**
     * 上传文件
     */
    private int uploadLogs(File file, Logs logs) {
        if (!file.getName().endsWith(UPLOAD_EXTENSION)) {
            file = renameToUpload(file);
            // If the rename fails, the method returns before any request is sent, and the file
            // keeps its old name.
            if (file == null) {
                return UPLOAD_INVALID_STATUS;
            }
        }

        Call<YxHttpResult> call = logService.postLog(logs);
        YxHttpResult result = null;
        try {
            // The request runs on this thread; a network IOException leaves result null, which
            // counts as failure.
            result = call.execute().body();
        } catch (IOException e) {
        }

        // The file is deleted only on success; on failure it stays for a later pass.
        int ret = UPLOAD_FAILURE;
        if (result != null && result.getCode() == 0) {
            file.delete();
            logMessage("&&上传成功");
            ret = UPLOAD_SUCCESS;
        } else {
            logMessage("&&上传失败");
        }
        return ret;
    }

    /**
     * 删除老文件.
     *
     * @param now
     */
    private void deleteOldFiles(long now) {
        File directory = new File(path);
        if (!directory.exists()) {
            return;
        }
        if (!directory.isDirectory()) {
            return;
        }
        File[] files = directory.listFiles();
        if (files == null || files.length == 0) {
            return;
        }
        for (File file : files) {
            if (file.isFile()) {
                if (file.lastModified() <= now) {
                    file.delete();
                    logMessage("&&批量删除降级文件" + file.getName());
                }
            } else if (file.isDirectory()) {
                deleteOldFiles(now);
            }
        }
    }

    private File renameToUpload(File src) {
        // The new name is the current time in milliseconds plus .upd, in the same directory; null
        // reports a failed rename.
        File upload = new File(src.getParent(), System.currentTimeMillis() + UPLOAD_EXTENSION);
        String formerName = src.getName();
        if (src.renameTo(upload)) {
            logMessage("&&文件名修改为" + formerName + " to " + upload.getName());
            return upload;
        } else {
            return null;
        }
    }

    private boolean isUploadable(File file) {
        return file.getName().endsWith(FULL_EXTENSION) || file.getName().endsWith(UPLOAD_EXTENSION);
    }

    private void logMessage(String message) {
        Log.e("UploadTask.", message);
    }

    /**
     * UPLOAD_INVALID_STATUS and UPLOAD_FAILURE share the value -1, so the int returned by
     * uploadFile cannot tell them apart.
     */
    private final static int UPLOAD_INVALID_STATUS = -1;
    private final static int UPLOAD_SUCCESS = 0;
    private final static int UPLOAD_FAILURE = -1;
    private final static String FULL_EXTENSION = ".full";
    private final static String UPLOAD_EXTENSION = ".upd";
}
