/*
 * Holds the data of one scheduled lesson as a serializable record. Every constructor field has a
 * default, so an instance can be built with no arguments. Only constructor fields count in equals,
 * hashCode, toString and copy; the three body properties do not.
 */
package com.allalix.hfs.fudao.datasource.channel.api_v2.entities

import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.TestLessonInfo
import java.io.Serializable

/**
 * The defaults are lessonType 1 and grade -1. Java serialization succeeds only if ClassLength,
 * FollowerInfo and TestLessonInfo are serializable too.
 */
data class TimeTableInfo(
        /**
         * 课程id
         */
        val id: String = "",
        /**
         * 下单id
         */
        val key: String = "",
        /**
         * 0: 常规课, 1: 试听课, 2: 学生自己排的课
         */
        var lessonType: Int = 1,
        /**
         * 开始时间
         */
        var startTime: Long = 0,
        /**
         * 结束时间
         */
        var endTime: Long = 0,
        /**
         * 课件id
         */
        val courseware: String? = null,
        /**
         * 学生id
         */
        var studentId: String = "",
        /**
         * 学生姓名
         */
        val studentName: String = "",
        /**
         * 学生头像
         */
        val avatar: String = "",
        /**
         * 学生用户名
         */
        val studentUsername: String = "",
        /**
         * 家长
         */
        var followers:List<FollowerInfo> = emptyList(),
        /**
         * 知识点列表
         */
        val knowledge: List<String> = emptyList(),
        /**
         * 课长
         */
        val classLength: ClassLength = ClassLength(),
        /**
         * 课时
         */
        val order: Int = 0,
        /**
         * 学科
         */
        val subject: Int = 1,
        /**
         * 老师id
         */
        var teacherId: String = "",
        /**
         * 老师头像
         */
        val teacherAvatar: String = "",
        /**
         * 老师用户名
         */
        val teacherUsername: String = "",
        /**
         * 老师名字
         */
        val teacherFamilyName: String = "",
        /**
         * 0离线, 1在线, 2忙碌
         */
        val teacherOnlineStatus: Int = 0,
        /**
         * 上课状态
         */
        val lessonState: Boolean = false,
        /**
         * 关联的lesson_id
         */
        val relLessonId: String = "",
        /**
         * 年级
         */
        val grade: Int = -1
):Serializable{
    /**
     * This is declared in the body, so copy() gives false here whatever the source held.
     */
    var softwareTag = false
    /**
     * copy() resets this to true, so set it again after copying.
     */
    var isOfficialStudent = true
    /**
     * Null means no trial-lesson data is attached; copy() drops it.
     */
    var testLessonInfo :TestLessonInfo? = null
}
