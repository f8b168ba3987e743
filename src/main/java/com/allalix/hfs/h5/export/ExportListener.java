/*
 * Callback for pages that redisplay export history when task state changes.
 */
package com.allalix.hfs.h5.export;

/**
 * 导出任务的状态监听者，实现此接口的页面都是响应和展示任务状态
 * 主要任务状态的更新是ExportRecorderFragment更新任务
 */
public interface ExportListener {
    void refreshHistoryData();
}
