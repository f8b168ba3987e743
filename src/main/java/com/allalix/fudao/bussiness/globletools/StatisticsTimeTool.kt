/*
 * Measures learning time by counting. Each DurationTask ticks every second on one shared daemon
 * timer, and the list holds the tracked tasks. Callers start, pause and resume tasks, then call
 * reschedule to upload a task's ticks as milliseconds. After release the timer is cancelled, and
 * later scheduling on it throws.
 */
package com.allalix.fudao.bussiness.globletools

import com.allalix.hfs.fudao.datasource.channel.api_v1.UserCenterService
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.requ.LearnDurationInfo
import com.allalix.hfs.fudao.datasource.channel.cache.UserInfoCache
import com.allalix.hfs.fudao.datasource.di.lateInitKodein
import com.allalix.hfs.fudao.datasource.fdUiSubscribeBy
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import org.kodein.di.direct
import org.kodein.di.generic.instance
import timber.log.Timber
import java.util.Timer

/**
 * 采用计数的方式统计学习的总时长
 */
object StatisticsTimeTool {

    private val userCenterService: UserCenterService = lateInitKodein.direct.instance()

    private val userInfoCache: UserInfoCache = lateInitKodein.direct.instance()

    private val disposables = CompositeDisposable()

    private val tasks = ArrayList<DurationTask>()

    val timer = Timer(true)

    private var enabled = true


    val taskCount: Int
        get() = tasks.size


    /**
     * While enabled, starting a task pauses every tracked task, so only the newest one counts. The
     * zero delay makes the first tick happen at once.
     */
    fun startTask(durationTask: DurationTask) {
        if (enabled) {
            tasks.forEach { it.paused = true }
        }
        timer.schedule(durationTask, 0, 1000)
        tasks.add(durationTask)
    }

    /**
     * Unpauses the given task unless another tracked task is still counting.
     */
    fun stopTask(durationTask: DurationTask) {
        if (enabled) {
            // 其他任务仍在计时时不恢复当前任务
            if (tasks.any { it != durationTask && !it.paused }) {
                return
            }
        }
        durationTask.paused = false
    }


    fun pauseTask(durationTask: DurationTask) {
        durationTask.paused = true
    }

    /**
     * For example, 90 ticks upload as 90000 ms. Cancelling first stops further ticks, and purge
     * drops cancelled tasks from the timer queue.
     */
    fun reschedule(durationTask: DurationTask) {
        durationTask.cancel()
        timer.purge()
        tasks.remove(durationTask)
        uploadDuration(durationTask.type, durationTask.ticks * 1000L)
    }

    fun release() {
        timer.cancel()
        disposables.clear()
    }

    fun uploadDuration(type: Int, duration: Long) {
        if (userInfoCache.isGuest()) return
        Timber.d("学习${duration / 1000}秒钟")

        if (duration < 0) {
            return
        } else {
            userCenterService.reportLearningInfo(LearnDurationInfo(type, duration)).fdUiSubscribeBy().addTo(disposables)
        }
    }
}
