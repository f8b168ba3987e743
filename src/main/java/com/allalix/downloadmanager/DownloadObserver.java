/*
 * Turns each change notification into a progress snapshot for one download. onChange reads the
 * first row matching the stored download id through DownloadHelper, copies its status, sizes,
 * local URI, media type and modification time into an UpdateInfo, and posts that to the handler as
 * MSG_DOWNLOAD_CHANGED. setDownloadManager must be called before the first change arrives, and
 * setDownloadId2 selects which record is read. release drops the handler and clears its pending
 * messages.
 */
package com.allalix.downloadmanager;

import android.database.ContentObserver;
import android.database.Cursor;
import android.os.Handler;
import android.os.Message;

import com.allalix.logging.Logger;

import java.io.Serializable;

public class DownloadObserver extends ContentObserver {

    private static final String TAG = "DownloadObserver";

    /**
     * Value of Message.what for every snapshot posted by onChange, so the receiving handler can
     * tell these messages apart.
     */
    public static final int MSG_DOWNLOAD_CHANGED = 1001;
    /**
     * The same handler is passed to super, so onChange runs on its thread and the result is posted
     * back to that same handler.
     */
    private Handler handler = null;// 更新进度条的handler
    /**
     * Read on every change and defaults to 0 until setDownloadId2 is called.
     */
    private long downloadId;
    private DownloadHelper downloadManager;



    /**
     * Creates a content observer.
     *
     * @param handler The handler to run {@link #onChange} on.
     */
    public DownloadObserver(Handler handler) {
        super(handler);
        this.handler = handler;
    }

    public void setDownloadId2(long downloadId) {
        this.downloadId = downloadId;
    }

    public void setDownloadManager(DownloadHelper downloadManager) {
        this.downloadManager = downloadManager;
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
        Logger.d(TAG, "onChange");
        // The query runs synchronously inside the callback, on the handler's thread.
        UpdateInfo updateInfo = queryUpdateInfo(downloadId);
        Message msg = Message.obtain();
        msg.what = MSG_DOWNLOAD_CHANGED;
        msg.obj = updateInfo;
        handler.sendMessage(msg);

    }

    /**
     * A null token makes removeCallbacksAndMessages clear every pending callback and message,
     * including undelivered snapshots; the null check makes repeated calls do nothing.
     */
    public void release() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }


    /** 通过query查询下载状态，包括已下载数据大小，总大小，下载状态 */
    private UpdateInfo queryUpdateInfo(long downloadId) {
        UpdateInfo updateInfo = new UpdateInfo();

        DownloadHelper.Query query = new DownloadHelper.Query().setDownloadId(downloadId);
        Cursor c = null;
        try {
            c = downloadManager.query(query);
            // Only the first matching row is read.
            if (c != null && c.moveToFirst()) {
                updateInfo.setStatus(c.getInt(c.getColumnIndex("status")));
                updateInfo.setCurrentSize(c.getLong(c.getColumnIndex("bytes_so_far")));
                updateInfo.setTotalSize(c.getLong(c.getColumnIndex("total_size")));
                updateInfo.setLocalPath(c.getString(c.getColumnIndex("local_uri")));
                updateInfo.setAttribute(c.getString(c.getColumnIndex("media_type")));
                updateInfo.setDownloadId(downloadId);
                updateInfo.setLastModifyTime(c.getLong(c.getColumnIndex("last_modified_timestamp")));
            }
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return updateInfo;
    }


    /** 下载进度信息 */
    public class UpdateInfo implements Serializable{
        private long currentSize;
        private long totalSize;
        private long downloadId;
        private int status;
        private String attribute;
        private String localPath;
        private String url;

        private long lastModifyTime;

        public void setLastModifyTime(long lastModifyTime) {
            this.lastModifyTime = lastModifyTime;
        }

        public long getLastModifyTime() {
            return lastModifyTime;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setAttribute(String attribute) {
            this.attribute = attribute;
        }

        public String getUrl() {
            return url;
        }

        public String getAttribute() {
            return attribute;
        }

        public void setDownloadId(long downloadId) {
            this.downloadId = downloadId;
        }

        public long getDownloadId() {
            return downloadId;
        }

        public void setTotalSize(long totalSize) {
            this.totalSize = totalSize;
        }

        public void setCurrentSize(long currentSize) {
            this.currentSize = currentSize;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setLocalPath(String localPath) {
            this.localPath = localPath;
        }

        public long getTotalSize() {
            return totalSize;
        }

        public long getCurrentSize() {
            return currentSize;
        }

        public int getStatus() {
            return status;
        }

        public String getLocalPath() {
            return localPath;
        }

    }

}
