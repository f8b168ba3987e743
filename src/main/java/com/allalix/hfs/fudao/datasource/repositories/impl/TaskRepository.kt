/*
 * Wraps TaskService and UserCenterService for task and credit data. Most methods go through
 * triggerTask, which sends a TaskParams whose operation is a fixed code chosen by the calling
 * method and whose data holds the caller's session id, then passes the reply through filterMap.
 * triggerFinishClassTask and getCreditItems call their services directly instead.
 */
package com.allalix.hfs.fudao.datasource.repositories.impl

import com.allalix.hfs.fudao.datasource.channel.api_v1.TaskService
import com.allalix.hfs.fudao.datasource.channel.api_v1.UserCenterService
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.CreditItem
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.HfsResult
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.TaskResult
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.requ.TaskData
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.requ.TaskParams
import com.allalix.hfs.fudao.datasource.di.getLateInitKodein
import com.allalix.hfs.fudao.datasource.filterMap
import com.allalix.hfs.fudao.datasource.repositories.TaskDataSource
import io.reactivex.Flowable
import org.kodein.di.direct
import org.kodein.di.generic.instance

/**
 * When a service is not passed in, its default argument is evaluated at construction, which
 * resolves it from getLateInitKodein().
 */
class TaskRepository(val userCenterService: UserCenterService = getLateInitKodein().direct.instance(),
                     val taskService: TaskService = getLateInitKodein().direct.instance()) : TaskDataSource {
    override fun triggerFinishClassTask(sessionId: String): Flowable<HfsResult<CreditItem>> {
        // Rebuilds the payload with type fixed to "2003" whatever the server sends, copying
        // dailyCredits and dailyPeriods. A null data gives the same all-zero item that is also
        // passed as empty.
        return taskService.finishClassTask(sessionId = sessionId).filterMap(empty = CreditItem(type = "2003", dailyCredits = 0, dailyPeriods = 0)) { it ->
            it.data?.let {
                CreditItem(type = "2003", dailyCredits = it.dailyCredits, dailyPeriods = it.dailyPeriods)
            } ?: CreditItem(type = "2003", dailyCredits = 0, dailyPeriods = 0)
        }
    }

    override fun loadTaskResult(sessionId: String): Flowable<HfsResult<TaskResult>> {
        return triggerTask(type = "2001", userId = sessionId)
    }

    /**
     * joinToString uses its default separator, so the list ["a", "b"] becomes the single argument
     * "a, b".
     */
    override fun getCreditItems(tasks: MutableList<String>): Flowable<HfsResult<MutableList<CreditItem>>> {
        return userCenterService.getTodayCreditInfo(tasks.joinToString { it })
    }

    override fun getTaskResult(): Flowable<HfsResult<TaskResult>> {
        // No session id is sent here; getTaskSummary does the same with its own code.
        return triggerTask(type = "2007", userId = "")
    }

    override fun getTaskResultByType(sessionId: String): Flowable<HfsResult<TaskResult>> {
        return triggerTask(type = "2004", userId = sessionId)
    }

    override fun getTaskSummary(): Flowable<HfsResult<TaskResult>> {
        return triggerTask(type = "2008", userId = "")
    }


    override fun triggerPlanTask(sessionId: String): Flowable<HfsResult<TaskResult>> {
        return triggerTask(type = "2002", userId = sessionId)
    }

    /**
     * The userId argument is stored as TaskData.sessionId. A null data in the reply is replaced by
     * a default TaskResult(), which is also the empty value.
     */
    private fun triggerTask(type: String, userId: String): Flowable<HfsResult<TaskResult>> {
        return taskService.doTaskOperation(TaskParams(operation = type, data = TaskData(sessionId = userId)))
                .filterMap(empty = TaskResult(),
                        methodMapper = { it.data ?: TaskResult() })
    }
}
