/*
 * Serializable homework record whose answer time and checked-click time can be updated in place.
 */
package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

import java.io.Serializable

data class LessonHomework(
        val id: String = "",
        val intro: String = "",
        val type: Int = 1,
        val postTime: Long = 0,
        var answerTime: Long = 0,
        val judgeTime: Long = 0,
        val endTime: Long = 0,
        val name:String ="",
        /**
         * 作业已检查 点击状态
         */
        var checkedHomeworkClickTime: Long = 0
) : Serializable {

    /**
     * The property is marked transient, so its state is not written when the object is serialized
     * and lives only in memory.
     */
    @Transient
    var homeworkState: HomeworkState = HomeworkState.NO_HOMEWORK

}
