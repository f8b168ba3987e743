package com.allalix.fudao.download

import com.liulishuo.okdownload.DownloadTask

/** Names okdownload tasks after the session they fetch. */
object TagUtil {
    private const val KEY_TASK_NAME = 0

    fun saveTaskName(task: DownloadTask, name: String) {
        task.addTag(KEY_TASK_NAME, name)
    }
}
