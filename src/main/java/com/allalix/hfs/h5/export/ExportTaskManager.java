/*
 * Process-wide holder of the export queue. It keeps one current task, a list of pending tasks, the
 * registered ExportListeners and a static screen wake lock. Tasks enter with addTask, and
 * pollNextTask moves the head into currentTask. onExportComplete records the finished file,
 * prepends the task to the persisted history and notifies listeners. stopExport releases the wake
 * lock, clears all task state and finishes the Android task whose id is in taskId. Static helpers
 * build file paths under the export directory inside the app file directory.
 */
package com.allalix.hfs.h5.export;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.os.PowerManager;

import com.google.gson.reflect.TypeToken;
import com.allalix.hfs.HfsApp;
import com.allalix.hfs.h5.export.entity.ExportTaskEntity;
import com.allalix.hfs.preference.UserInfoSPCache;
import com.allalix.hfs.utils.UmengEventParamsUtil;
import com.allalix.networkmodule.utils.JsonUtils;
import com.allalix.utils.FileUtil;
import com.allalix.utils.ListUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.FilenameUtils;
import org.apache.commons.io.filefilter.FileFileFilter;

/**
 * 导出任务的管理类，负责导出任务的状态管理和维护
 */
public class ExportTaskManager {
    /**
     * Created lazily on the first getInstance call and shared by every caller afterwards.
     */
    private static ExportTaskManager instance;
    private ExportTaskEntity currentTask = null;
    private List<ExportTaskEntity> pendingTasks = new ArrayList<>();
    private List<ExportListener> listeners = new ArrayList<>();
    public static String exportDirName = "examExport";
    /**
     * Static and shared by all callers. acquireWakeLock does nothing while a lock is held, and
     * releaseWakeLock nulls the field so the next acquire creates a fresh lock.
     */
    private static PowerManager.WakeLock wakeLock;
    /**
     * Zero means no Android task id has been set, and finishExportActivity then only clears the
     * task state.
     */
    public static int taskId = 0;

    private static String logTag = "HFS-EXPORT";

    public static ExportTaskManager getInstance() {
        if (instance == null) {
            instance = new ExportTaskManager();
        }
        return instance;
    }


    /**
     * The newest task goes to index 0. Missing or unparsable history starts a new list.
     */
    private void saveCurrentTaskToHistory() {
        String historyData = UserInfoSPCache.getTask();
        List<ExportTaskEntity> list = JsonUtils.fromJson(historyData, new TypeToken<List<ExportTaskEntity>>() {
        }.getType());
        if (list == null) {
            list = new ArrayList<>();
        }
        list.add(0, currentTask);
        UserInfoSPCache.setTask(JsonUtils.toJson(list));
    }

    /**
     * 如果任务被标记为取消，就停止导出
     */
    public boolean cancelIfRequested() {
        if (ListUtils.isEmpty(pendingTasks) && currentTask == null) {
            return false;
        }
        // The current task is checked if there is one, otherwise the head of the queue.
        boolean isCancelTask = (currentTask == null ? pendingTasks.get(0) : currentTask).isCancelExport();
        if (isCancelTask) {
            stopExport();
        }
        return isCancelTask;
    }

    public void finishExportActivity() {
        // Runs before the taskId check, so state is cleared and listeners are refreshed even when
        // there is no task to finish.
        resetTasks();
        if (taskId == 0) {
            return;
        }
        ActivityManager activityManager = (android.app.ActivityManager) HfsApp.getInstance().getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.AppTask> taskList = activityManager.getAppTasks();
        for (ActivityManager.AppTask task : taskList) {
            // Compares against each app task's id and finishes and removes the matching one.
            if (taskId == task.getTaskInfo().id) {
                task.finishAndRemoveTask();
            }
        }
    }

    /**
     * 清空任务列表，并通知所有监听者刷新
     */
    public void resetTasks() {
        pendingTasks.clear();
        currentTask = null;
        for (int i = 0; listeners != null && i < listeners.size(); i++) {
            listeners.get(i).refreshHistoryData();
        }
    }

    /**
     * 获取正在处理中的任务和所有正在等待的任务
     */
    public List<ExportTaskEntity> getAllTasks() {
        List<ExportTaskEntity> list = new ArrayList<ExportTaskEntity>();
        if (currentTask != null) {
            list.add(currentTask);
        }
        list.addAll(pendingTasks);
        return list;
    }

    /**
     * 获取下一个发起导出的任务，并将其从等待队列中移除
     */
    public synchronized ExportTaskEntity pollNextTask() {
        // Takes the list head. It returns null and clears currentTask when the queue is empty, so
        // repeated calls past the end leave no stale current task.
        currentTask = ListUtils.isEmpty(pendingTasks) ? null : pendingTasks.iterator().next();
        if (currentTask != null) {
            pendingTasks.remove(currentTask);
        }
        return currentTask;
    }

    /**
     * 释放唤醒锁
     */
    public void releaseWakeLock() {
        if (wakeLock == null) {
            return;
        }
        // Called only on a lock that acquireWakeLock obtained and has not yet released.
        wakeLock.release();
        wakeLock = null;
    }

    /**
     * 停止导出：释放唤醒锁并结束导出任务
     */
    public void stopExport() {
        releaseWakeLock();
        finishExportActivity();
    }

    /**
     * 获取试卷文件
     */
    public static File getExamPdfFile(Context context, String examName, String paperUid) {

        // Resolves to examExport, then the path prefix plus the exam name as a directory, then
        // paperUid.pdf inside it.
        File file = new File(FileUtil.getAppFileDir(context), getTaskPath(examName) + File.separator + paperUid + ".pdf");
        return file;

    }

    /**
     * 获取导出目录下指定任务的目录
     */
    public static File getExportDir(Context context, String taskName) {

        File file = new File(FileUtil.getAppFileDir(context), exportDirName + File.separator + taskName);
        return file;

    }

    /**
     * 获取合并后的试卷文件对象
     */
    public static File getTaskPdfFile(Context context, String taskName) {

        // Uses the same relative path as getExportFile plus ".pdf". ExamWebFragment passes the
        // same name to both, so the merged PDF sits next to the base export path.
        File file = new File(FileUtil.getAppFileDir(context), buildRelativePath(taskName) + ".pdf");

        return file;
    }

    private static String getTaskPath(String examName) {
        return buildRelativePath(examName);
    }

    public void addTask(ExportTaskEntity entity) {
        pendingTasks.add(entity);
    }

    private static String getPathPrefix() {
        return "";
    }

    private static String buildRelativePath(String examName) {
        return exportDirName + File.separator + getPathPrefix() + examName;
    }


    /**
     * When a task is current, it reports an event for types 1 to 3, sets the status to 1, stores
     * filePath and prepends the task to the history. The callback runs after the history is saved
     * and before the listeners refresh. It runs even when no task is current.
     */
    public void onExportComplete(Context context, String filePath, Function0<Unit> unitFunction0) {

        if (currentTask != null) {

            switch (currentTask.getType()) {
                case 1:
                    UmengEventParamsUtil.INSTANCE.reportEvent(context, "", null);
                    break;
                case 2:
                    UmengEventParamsUtil.INSTANCE.reportEvent(context, "", null);
                    break;
                case 3:
                    UmengEventParamsUtil.INSTANCE.reportEvent(context, "", null);

            }
            currentTask.setStatus(1);
            currentTask.setFilePath(filePath);

            saveCurrentTaskToHistory();
        }

        if (unitFunction0 != null) {
            unitFunction0.invoke();
        }
        for (int i = 0; listeners != null && i < listeners.size(); i++) {
            listeners.get(i).refreshHistoryData();
        }
    }


    /**
     * 获取任务对应的文件对象（不带扩展名）
     */
    public static File getExportFile(Context context, String taskName) {

        File file = new File(FileUtil.getAppFileDir(context), getTaskPath(taskName));
        return file;
    }

    public void deleteExportFiles(Context context) {

        File dir = new File(FileUtil.getAppFileDir(context) + File.separator + exportDirName);
        if (dir.exists()) {
            // The directory filter is null, so only files directly inside the export directory are
            // listed, such as merged task PDFs. Files in subdirectories are not searched.
            Collection<File> files = FileUtils.listFiles(dir, new FileFileFilter() {
                @Override
                public boolean accept(File file) {
                    if (FilenameUtils.isExtension(file.getName(), "pdf")) {
                        return true;
                    }
                    return false;
                }
            }, null);

            for (File file : files) {
                try {
                    // A file that fails to delete is skipped, and the remaining files are still
                    // processed.
                    FileUtils.delete(file);
                } catch (IOException e) {
                }
            }
        }


    }

    public void removeListener(ExportListener exportListener) {
        listeners.remove(exportListener);
    }

    public void addListener(ExportListener exportListener) {
        // Duplicates are ignored, so a listener that registers again is notified only once.
        if (!listeners.contains(exportListener)) {
            listeners.add(exportListener);
        }
    }

    /**
     * 获取唤醒锁
     */
    @SuppressLint("InvalidWakeLockTag")
    public void acquireWakeLock(Context context) {
        // Returns early if a lock is already held, so nested acquires need only one release.
        if (wakeLock != null) {
            return;
        }
        // SCREEN_BRIGHT_WAKE_LOCK keeps the screen on at full brightness. ON_AFTER_RELEASE resets
        // the user-activity timer on release, so the screen stays on briefly afterwards. acquire()
        // without a timeout holds the lock until releaseWakeLock.
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        //不允许休眠
        wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK |
                PowerManager.ON_AFTER_RELEASE, "MyWakeLock");
        wakeLock.acquire();
    }


    public void logMessage(String message) {
    }
}
