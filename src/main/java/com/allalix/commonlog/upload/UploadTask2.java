/*
 * Runs as a background job that walks one log directory and uploads each finished log file through
 * the uploader registered for its log type, deleting files that are empty or fail to decode. The
 * first file whose upload returns a positive time point stops the pass. Every file modified at or
 * before that time is then deleted, subdirectories included, the time is passed to
 * YxLogger.markRecorded, and the remaining files are uploaded once more. Decoder and uploader are
 * looked up on each file from the YxLogger singleton's log helper by logType, so both must be
 * registered before run is called.
 */
package com.allalix.commonlog.upload;

import android.util.Log;

import com.allalix.commonlog.YxLogger;
import com.allalix.commonlog.upload.decode.LogData;
import com.allalix.commonlog.utils.FileUtils;

import java.io.File;

public class UploadTask2 implements Runnable {

    private String logType;
    private String logDir;
    /**
     * Passed unchanged as the first argument of every Uploader.upload call made by this task.
     */
    private boolean uploadFlag;

    public UploadTask2(String logType, String logDir, boolean uploadFlag) {
        this.logType = logType;
        this.logDir = logDir;
        this.uploadFlag = uploadFlag;
    }

    @Override
    public void run() {
        // Any exception from the pass is printed and swallowed, runtime ones from the decoder or
        // uploader included, so the run simply ends.
        try {

            uploadDirectory();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 上传日志目录
     */
    private void uploadDirectory() {
        File dir = new File(logDir);
        if (!dir.exists()) {
            return;
        }

        File[] children = dir.listFiles();
        if (children == null || children.length == 0) {
            return;
        }

        // Stays 0 when every visited file returns a non-positive value. For example, with a.full
        // returning 0 and b.upd returning 1700, the loop stops at b.upd and leaves later files for
        // the cleanup branch.
        long recordedTime = 0;

        // 遇到第一个返回降级时间的文件即停止
        for (File file : children) {
            recordedTime = uploadFile(file);

            if (recordedTime > 0) {
                break;
            }
        }

        if (recordedTime > 0) {
            // 删除降级时间点之前的文件
            deleteOlderFiles(recordedTime);
            YxLogger.getInstance().markRecorded(recordedTime);
            logDebug("&&记录降级时间：" + recordedTime);

            // 重新上传文件
            children = dir.listFiles();
            if (children == null || children.length == 0) {
                return;
            }
            for (File file : children) {
                uploadFile(file);
            }
        }
    }

    /**
     * 上传日志文件
     */
    private long uploadFile(File file) {
        // 检查文件是否可上传
        if (!isUploadable(file)) {
            logDebug("&&还不能上传：" + file.getName());
            // -1, like any non-positive result, tells uploadDirectory to move on to the next file.
            return -1;
        }

        // 检查文件长度是否为0
        long fileSize = file.length();
        // A zero-length file is deleted before any decoding. If delete fails, only a log line is
        // written and the file is met again on the next run.
        if (fileSize == 0) {
            // 文件不合法，删除
            logDebug("&&文件异常，被删除");
            if (!file.delete()) {
                logDebug("文件删除失败");
            }
            return -1;
        }

        // 检查文件是否可被解析
        LogData logData = FileUtils.decodeFile(file,
                YxLogger.getInstance().getLogHelper().getDecoder(logType));
        // A null from the decoder is treated as an invalid file and handled like the zero-length
        // case.
        if (logData == null) {
            // 文件不合法，删除
            logDebug("&&文件内容异常，被删除");
            if (!file.delete()) {
                logDebug("文件删除失败");
            }
            return -1;
        }
        logDebug("&&开始上传");
        // Only this path can return a positive time point, and the value comes straight from the
        // uploader.
        return uploadLogData(file, logData);
    }

    /**
     * 上传 LogData
     */
    private long uploadLogData(File file, LogData logData) {
        return YxLogger.getInstance().getLogHelper().getUploader(logType).
                upload(uploadFlag, file, logData);
    }

    /**
     * 删除降级日志
     */
    private void deleteOlderFiles(final long recordedTime) {
        deleteOlderFiles(new File(logDir), recordedTime);
    }

    /**
     * Recurses into subdirectories. The boundary is inclusive: a file whose lastModified equals
     * recordedTime is also deleted. recordedTime is compared directly with File.lastModified(),
     * which counts milliseconds since the epoch.
     */
    private void deleteOlderFiles(File dir, final long recordedTime) {
        if (!dir.exists()) {
            return;
        }
        if (!dir.isDirectory()) {
            return;
        }

        File[] children = dir.listFiles();
        if (children == null || children.length == 0) {
            return;
        }
        for (File childFile : children) {
            if (childFile.isFile()) {
                // 根据时间戳删除
                if (childFile.lastModified() <= recordedTime) {
                    childFile.delete();
                    logDebug("&&批量删除降级文件" + childFile.getName());
                }
            } else if (childFile.isDirectory()) {
                deleteOlderFiles(childFile, recordedTime);
            }
        }
    }

    /**
     * 是否允许上传该文件
     */
    private boolean isUploadable(File file) {
        // Only names ending in .full or .upd pass. A name ending in .ing, the suffix
        // FileUtils.findIngFileName looks for, returns false here.
        return file.getName().endsWith(".full")
                || file.getName().endsWith(".upd");
    }

    private void logDebug(String msg) {
        // The flag is read on every call, so a change on YxLogger takes effect at once.
        if (YxLogger.getInstance().debugEnabled) {
            Log.d("UploadTask.", msg);
        }
    }


}
