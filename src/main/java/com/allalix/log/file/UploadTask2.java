/*
 * Uploads queued action files from one directory to the log server, one file at a time, on
 * whatever thread runs it. For each file with a .full or .upd suffix, checkAndUpload asks the
 * server for permission. It reads the actions, gives a .full file a fresh .upd name and posts the
 * actions, deleting the file once the server acknowledges the matching message id. If a permission
 * reply carries a degradation time not yet recorded, the first pass stops. Every file modified at
 * or before that time is then deleted from the whole tree, the time is saved through YxLogger, and
 * the remaining files are tried once more. The constructor needs YxLogger's network manager to be
 * set already.
 */
package com.allalix.log.file;

import android.text.TextUtils;
import android.util.Log;

import com.allalix.log.LogUtils;
import com.allalix.log.YxLogger;
import com.allalix.log.log.LogService;
import com.allalix.log.log.entity.ActionAck;
import com.allalix.log.log.entity.PermissionResult;
import com.allalix.log.log.request.BossActions;
import com.allalix.log.log.request.PermissionReq;
import com.allalix.log.utils.FileUtils;
import com.allalix.network.YxHttpResult;

import java.io.File;
import java.io.IOException;

import retrofit2.Call;

public class UploadTask2 implements Runnable {

    /**
     * Directory scanned for pending files; uploadPending reads only its direct children, while
     * deleteDegraded also descends into subdirectories.
     */
    private String filePath;

    /**
     * Retrofit client built once in the constructor from YxLogger's shared network manager.
     */
    private LogService logService;

    public UploadTask2(String filePath) {
        this.filePath = filePath;
        // Fails fast with a NullPointerException when the logger has no network manager, so the
        // task must be created after the logger is set up.
        if (YxLogger.getInstance().networkManager == null) {
            throw new NullPointerException("logutils has not init!");
        }
        logService = YxLogger.getInstance().networkManager.create(LogService.class);
    }

    @Override
    public void run() {
        // Exceptions from the pass are caught and dropped, so run() never throws; files not yet
        // deleted stay on disk.
        try {
            uploadPending();
        } catch (Exception e) {

        }
    }

    private void uploadPending() {
        File file = new File(filePath);
        if (!file.exists()) return;
        if (!file.isDirectory()) return;
        File[] files = file.listFiles();
        if (files == null || files.length == 0) return;
        // A positive value is a server degradation time; the -1 and 0 returned by checkAndUpload
        // both mean carry on with the next file.
        long degrade = 0;
        for (File temp : files) {
            // The first positive degradation time stops this loop, so later files are not asked
            // about until the second pass.
            degrade = checkAndUpload(temp);
            if (degrade > 0)
                break;
        }
        // The directory is listed again after the purge so deleted files are not retried; the
        // second pass ignores return values, so a new degradation time found there is not acted
        // on.
        if (degrade > 0) {
            deleteDegraded(degrade);
            YxLogger.getInstance().saveDegradationTime(degrade);
            logMessage("&&记录降级时间：" + degrade);
            files = file.listFiles();
            if (files == null || files.length == 0) return;
            for (File temp:files){
                checkAndUpload(temp);
            }
        }
    }

    /**
     * Returns a degradation time above zero when the caller must purge old files; otherwise
     * returns -1, or the 0 that upload gives for a sent file. Unlisted suffixes, empty files and
     * unreadable content are dealt with before any network call.
     */
    private long checkAndUpload(File file) {
        if (!isUploadable(file)) {
            logMessage("&&还不能上传：" + file.getName());
            return -1;
        }
        // An empty file cannot hold actions, so it is deleted rather than retried.
        if (file.length() == 0) {
            logMessage("&&文件异常，被删除");
            if (!file.delete()) {
                logMessage("&&文件删除失败");
            }
            return -1;
        }

        BossActions actions = FileUtils.readActions(file);
        if (actions == null) {
            logMessage("&&文件内容异常，被删除");
            if (!file.delete()) {
                LogUtils.error("文件删除失败");
            }
            return -1;
        }
        // The name prefix is sent as the key of the permission request; a key from the reply
        // replaces it before upload.
        String uploadKey = FileUtils.getNamePrefix(file.getName());
        logMessage("&&获取权限:" + file.getName());
        Call<YxHttpResult<PermissionResult>> call = logService.requestPermission(new PermissionReq(uploadKey));
        YxHttpResult<PermissionResult> result = null;
        try {
            // Synchronous call that blocks the running thread; an IOException leaves result null,
            // which is handled like a refused request.
            result = call.execute().body();
        } catch (IOException e) {
            LogUtils.error("uploadFile", e.getMessage());
        }
        if (result == null) {
            logMessage("&&请求权限失败");
            return -1;
        }
        // Codes 0 and 2 both count as granted; any other code, or a permission value other than 1,
        // ends in -1 and leaves the file in place.
        if (result.getCode() == 0 || result.getCode() == 2) {
            logMessage("&&请求权限成功");
            PermissionResult permission = result.getData();
            if (permission.getPermission() == 1) {
                long degradeTime = permission.getDegradationTime();
                // A time that is already recorded is not returned again, so the second pass goes
                // on to the age check instead of stopping. For example, a reply of 1000 not yet
                // recorded returns 1000; once uploadPending has saved it, another reply of 1000
                // passes through.
                if (degradeTime > 0 && !YxLogger.getInstance().hasDegradationTime(degradeTime)) {
                    logMessage("&&需要降级 " + degradeTime);
                    return degradeTime;
                }
                // Files last modified at or before the degradation time are dropped instead of
                // uploaded; with a time of 0 only files whose lastModified is 0 match.
                if (file.lastModified() <= degradeTime) {
                    file.delete();
                    logMessage("&&删除降级文件 " + file.getName());
                    return -1;
                }
                // The server-issued key replaces the name prefix and is written into the actions
                // before they are posted.
                uploadKey = permission.getUploadKey();
                if (TextUtils.isEmpty(uploadKey)) {
                    logMessage("&&请求权限失败 key = null");
                    return -1;
                } else {
                    actions.setUploadKey(uploadKey);
                    return upload(file, actions);
                }
            }
        } else {
            logMessage("&&请求权限失败");
            return -1;
        }
        return -1;
    }

    /**
     * 批量删除降级的文件
     *
     * @param degrade 降级时间
     */
    private void deleteDegraded(long degrade) {
        deleteDegraded(new File(filePath), degrade);
    }

    /**
     * Walks the tree depth first and deletes each regular file whose lastModified is at or before
     * degrade, at any depth; directories themselves are kept.
     */
    private void deleteDegraded(File file, long degrade) {
        if (!file.exists()) return;
        if (!file.isDirectory()) return;
        File[] files = file.listFiles();
        if (files == null || files.length == 0) return;
        for (File temp : files) {
            if (temp.isFile()) {
                if (temp.lastModified() <= degrade) {
                    temp.delete();
                    logMessage("&&批量删除降级文件" + temp.getName());
                }
            } else if (temp.isDirectory()) {
                deleteDegraded(temp, degrade);
            }
        }
    }

    /**
     * Returns 0 only when the server answers code 0, echoes the same msgId and reports
     * submitStatus 1, and the file is then deleted. Any other outcome returns -1 and keeps the
     * file, which by then carries a .upd name.
     */
    private int upload(File file, BossActions actions) {
        // A .full file is renamed to a timestamped .upd name before its first attempt; a .upd file
        // keeps its name, so its msgId stays the same on a retry.
        if (!file.getName().endsWith(ERROR_FILE_SUFFIX)) {
            file = addUpdSuffix(file);
            if (file == null) {
                return -1;
            }
        }
        // The msgId comes from the name after any rename and must match the one echoed in the
        // acknowledgement.
        String msgId = FileUtils.getMsgId(file.getName());
        actions.setMsgId(msgId);
        logMessage("&&开始上传文件 msgId = " + msgId);
        Call<YxHttpResult<ActionAck>> call = logService.uploadActions(actions);
        YxHttpResult<ActionAck> result = null;
        try {
            result = call.execute().body();
        } catch (IOException e) {
            LogUtils.error("uploadActions", e.getMessage());
        }
        if (result != null && result.getCode() == 0) {
            ActionAck actionAck = result.getData();
            if (TextUtils.equals(actionAck.getMsgId(), msgId)) {
                if (actionAck.getSubmitStatus() == 1) {
                    logMessage("&&上传成功，删除文件：" + file.getName());
                    if (!file.delete()) {
                        LogUtils.error("文件删除失败");
                    }
                    return 0;
                }
            }
        }
        logMessage("&&上传失败");
        return -1;
    }


    private static final String INPUT_FILE_SUFFIX = ".full";
    private static final String ERROR_FILE_SUFFIX = ".upd";

    /**
     * Builds "<prefix>-<current millis>.upd" in the same directory; a prefix "abc" at millis 12345
     * gives "abc-12345.upd". A failed rename returns null, and upload then gives up on the file.
     */
    private File addUpdSuffix(File file) {
        String uploadKey = FileUtils.getNamePrefix(file.getName());
        File newFile = new File(file.getParent(), uploadKey + "-" + System.currentTimeMillis() + ERROR_FILE_SUFFIX);
        String oldName = file.getName();
        if (file.renameTo(newFile)) {
            logMessage("&&文件名修改为" + oldName + " to " + newFile.getName());
            return newFile;
        } else {
            return null;
        }
    }


    /**
     * Only names ending in .full or .upd qualify; every other file in the directory is left
     * untouched.
     */
    private boolean isUploadable(File file) {
        return file.getName().endsWith(INPUT_FILE_SUFFIX) || file.getName().endsWith(ERROR_FILE_SUFFIX);
    }

    /**
     * Writes through Log.e only while LogUtils reports debug mode.
     */
    private void logMessage(String message) {
        if (LogUtils.isDebug())
            Log.e("UploadTask.", message);
    }
}
