/*
 * Declares the presenter contract for reporting task completion by ID, either at once, with a
 * completion callback, or after a delay, and for fetching a task's message text.
 */
package com.allalix.hfs.task;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

interface TaskContract {
    interface BasePresent {

        void reportTasks(int... taskId);

        /**
         *  触发任务时回调
         */
        void reportTasks(Function0<Unit> function0, int... taskId);

        /**
         * @param delay 延迟时间
         * @param taskId 任务ID
         */
        void reportTasksDelayed(long delay, int... taskId);

        void getTaskMessage(int taskId,Function1<String,Unit> callBack);
    }
}
