/*
 * Handles a broadcast by fetching the task result from the repository. When the task is finished
 * with a nonzero reward, it toasts the reward in credits using the Context bound in the container.
 */
package com.allalix.fudao.bussiness.globletools

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.widget.Toast
import com.allalix.hfs.fudao.datasource.fdUiSubscribeBy
import com.allalix.hfs.fudao.datasource.di.lateInitKodein
import com.allalix.hfs.fudao.datasource.repositories.TaskDataSource
import org.kodein.di.direct
import org.kodein.di.generic.instance

class LessonsBroadcastReceiver: BroadcastReceiver() {

    @SuppressLint("CheckResult")
    override fun onReceive(context: Context?, intent: Intent?) {
        val repository: TaskDataSource = lateInitKodein.direct.instance()
        repository.getTaskResult().fdUiSubscribeBy {
            // A finished task with a zero reward shows nothing.
            if (it.isFinished && it.rewardNum != 0) {
                Toast.makeText(lateInitKodein.direct.instance<Context>(), "已观看1分钟，奖励${it.rewardNum}学分", Toast.LENGTH_SHORT).show()
            }
        }
    }
}
