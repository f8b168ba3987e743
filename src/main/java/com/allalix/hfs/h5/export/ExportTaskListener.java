/*
 * Callback through which ExamWebFragment learns that a child ExportWebFragment finished, so it can
 * remove it and start the next paper.
 */
package com.allalix.hfs.h5.export;

public interface ExportTaskListener {
    void onTaskFinished(ExportWebFragment fragment);
}
