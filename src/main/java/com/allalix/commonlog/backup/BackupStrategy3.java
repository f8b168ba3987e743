/*
 * Decides when xlog's file printer should back up the current log file, then finishes each backup.
 * It renames the file from .ing to .full and, when the template allows uploads, queues an
 * UploadTask2 on FileTaskExecutor. A file is backed up on request, once it is older than five
 * minutes, above 5120 bytes, or when its name does not start with the template's log name.
 * requestBackup and onBackedUp share the forceBackup and shouldUpload flags.
 */
package com.allalix.commonlog.backup;

import android.util.Log;

import com.elvishew.xlog.printer.file.backup.BackupStrategy;
import com.allalix.commonlog.FileTaskExecutor;
import com.allalix.commonlog.YxLogger;
import com.allalix.commonlog.upload.UploadTask2;
import com.allalix.commonlog.utils.FileUtils;

import java.io.File;

public class BackupStrategy3 implements BackupStrategy, BackupCallback {

    private static final int MAX_SMALL_FILE_SIZE = 5120;
    private static final int MAX_FILE_AGE_MS = 300000;
    private boolean forceBackup;
    private String logName;
    private String uploadKey;
    /**
     * A value of -1 means unknown; shouldBackup then reads the time from the file name.
     */
    private long fileCreateTime = -1;
    private boolean shouldUpload = true;

    public BackupStrategy3(String logName, String uploadKey) {
        this.logName = logName;
        this.uploadKey = uploadKey;
    }

    @Override
    public boolean shouldBackup(File file) {
        if (forceBackup)
            return true;

        // 文件创建超过五分钟也要备份
        if (fileCreateTime < 0) {
            // The first check only records the time, so age is first tested on the next call. The
            // name must hold a numeric timestamp, or parseLong throws.
            fileCreateTime = Long.parseLong(FileUtils.getTimestampFromName(file.getName()));
        } else if (System.currentTimeMillis() - fileCreateTime > MAX_FILE_AGE_MS) {
            // Example: a file created at 0 and checked at 300001 ms is past the 300000 ms limit,
            // so it is backed up and the time is cleared for the next file.
            fileCreateTime = -1;
            if (YxLogger.getInstance().debugEnabled)
                Log.d("BackupStrategy3", "文件创建了太久，需要备份准备上传");
            return true;
        }
        // Example: a 6000-byte file is backed up; a 4000-byte file is backed up only if its name
        // does not start with the template's log name.
        if (file.length() > MAX_SMALL_FILE_SIZE) {
            return true;
        } else {
            if (file.getName().startsWith(YxLogger.getInstance().getLogHelper().getTemplate(logName).getLogName())) {
                return false;
            }
            return true;
        }
    }

    @Override
    public void onBackedUp(File file) {
        forceBackup = false;
        // The next file's creation time is read from its own name.
        fileCreateTime = -1;
        //文件不存在时跳过重命名
        if (file != null && file.exists()) {
            //备份完成后将文件重命名（.ing->.full）
            String fileName = FileUtils.stripExtension(file.getName());
            File newFile = new File(file.getParent(), fileName + YxLogger.FULL_SUFFIX);
            // A failed rename is only logged; the upload below is still queued.
            if (!file.renameTo(newFile))
                Log.e("BackupStrategy3", "备份失败");
        }

        if (!YxLogger.getInstance().getLogHelper().getTemplate(logName).isUploadEnabled()) {
            return;
        }

        UploadTask2 uploadTask = new UploadTask2(logName, uploadKey, shouldUpload);
        FileTaskExecutor.execute(uploadTask);
        // The task has already captured the flag, so a requestBackup(false) affects only this one
        // upload.
        shouldUpload = true;
    }

    /**
     * Forces the next shouldBackup to return true, and sets whether the upload after that backup
     * should send.
     */
    public void requestBackup(boolean shouldUpload) {
        this.forceBackup = true;
        this.shouldUpload = shouldUpload;
    }
}
