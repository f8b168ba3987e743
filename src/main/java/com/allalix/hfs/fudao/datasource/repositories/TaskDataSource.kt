/*
 * Declares the task and credit calls; each returns a Flowable of HfsResult that carries either a
 * TaskResult or credit items.
 */
package com.allalix.hfs.fudao.datasource.repositories

import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.CreditItem
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.HfsResult
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.TaskResult

import io.reactivex.Flowable

interface TaskDataSource {
    fun getTaskResult(): Flowable<HfsResult<TaskResult>>

    fun getTaskResultByType(type: String): Flowable<HfsResult<TaskResult>>

    fun getTaskSummary(): Flowable<HfsResult<TaskResult>>

    /**
     * The default lives in the interface, and Kotlin does not let overrides redefine it, so a call
     * that omits payload passes an empty string to every implementation.
     */
    fun triggerFinishClassTask(payload: String = ""): Flowable<HfsResult<CreditItem>>

    fun loadTaskResult(type: String): Flowable<HfsResult<TaskResult>>

    fun triggerPlanTask(payload: String): Flowable<HfsResult<TaskResult>>

    fun getCreditItems(payload: MutableList<String>): Flowable<HfsResult<MutableList<CreditItem>>>
}
