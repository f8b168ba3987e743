package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

import java.io.Serializable

/**
 * 作业概述信息实体类
 * @property id 作业id
 * @property name 作业名称
 * @property createTime 老师发送作业时间
 * @property endTime 截至答题时间
 * @property intro 说明
 * @property questionNum 题目数目
 * @property subject 科目
 * @property type 作业本类型
 */
data class HomeworkItem(val id: String = "",
                        val name: String = "",
                        val createTime: Long = 0L,
                        val endTime: Long = 0L,
                        val intro: String = "",
                        val questionNum: Int = 0,
                        val subject: Int = 1,
                        val type: Int = 2,
                        val homeworkPostTime: Long = 0L,
                        val homeworkAnswerTime: Long = 0L,
                        val homeworkJudgementTime: Long = 0L,
                        var checkedHomeworkClickTime: Long = 0L) : Serializable {
    /**
     * Yields 1 when open and unanswered, 2 when awaiting grading, 3 when graded, and 4 when
     * overdue with no answer.
     */
    val homeworkType: Int
        get() {
            // Time values are epoch millis, and zero or below means unset. The default endTime of
            // 0 with no answer gives 4 at once.
            return if (endTime <= System.currentTimeMillis() && homeworkAnswerTime <= 0) {
                //学生未提交作业
                4
            } else if (homeworkAnswerTime > 0) {
                if (homeworkJudgementTime <= 0) {
                    //教师未批改作业
                    2
                } else {
                    //教师已批改作业
                    3
                }
            } else {
                //未到截止时间且未作答
                1
            }
        }
}
