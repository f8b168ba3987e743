package com.allalix.fudao.homework

import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.TaskResult

/**
 * Keeps the results of the last submitted homework (the answer sheet's or the homework page's
 * submit) for the screens that follow it in the same run.
 */
object HomeworkTaskResultHolder {

    var taskResults: List<TaskResult> = emptyList()
        private set

    fun save(tasks: List<TaskResult>) {
        taskResults = tasks
    }

    fun setTaskResults(tasks: List<TaskResult>) = save(tasks)
}
