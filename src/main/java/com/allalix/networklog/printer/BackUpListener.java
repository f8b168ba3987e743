/*
 * Decides when the current log file goes to upload: backUp renames it to a .full file, which
 * UploadTask accepts, and queues an UploadTask for the HTTP log directory. stop makes every later
 * shouldIgnore return true until backUp runs again.
 */
package com.allalix.networklog.printer;

import com.allalix.networklog.NetWorkLog;

import java.io.File;

/**
 * 文件备份相关
 */

public class BackUpListener implements BackUpCallback {
    private static final int MIN_FILE_SIZE = 10 * 1024;// 字节
    private static final int UPLOAD_INTERVAL = 5 * 60 * 1000;// 毫秒

    private boolean stopped;
    long fileTimestamp = -1;
    private NetWorkLog netWorkLog;

    public BackUpListener(NetWorkLog netWorkLog) {
        this.netWorkLog = netWorkLog;
    }

    @Override
    public boolean shouldIgnore(File current) {
        if (stopped){
            return true;
        }
        if (fileTimestamp < 0) {
            // Parsed once, from the first file checked, from the text between the last '-' and the
            // last '.'; a non-numeric segment throws NumberFormatException.
            fileTimestamp = Long.parseLong(FileUtils.extractTimestamp(current.getName()));
        }
        // Returns false, meaning back up, only for a file of at most 10240 bytes whose name starts
        // with the log's timestamp, a dash and its channel.
        return !(current.length() <= MIN_FILE_SIZE
                && current.getName().startsWith(netWorkLog.getTimestamp() + "-"
                + netWorkLog.getChannel()));
    }

    @Override
    public void backUp(File current) {
        stopped = false;
        String name = FileUtils.stripExtension(current.getName()) + ".full";
        File full = new File(current.getParent(), name);
        current.renameTo(full);
        FileTaskExecutor.execute(new UploadTask(netWorkLog.getHttpDir()));
    }

    @Override
    public void stop() {
        stopped = true;
    }
}
