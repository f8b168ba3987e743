/*
 * Bundles one lesson's data into a single record that Java serialization can write: the student
 * and teacher, the start, end, creation and settlement times, the session, flags and counters, and
 * the lesson list. Only startTime and endTime are var and can change after construction. Every
 * other field is fixed once built. Since every parameter has a default, a JVM no-arg constructor
 * exists, and any field left out keeps its default.
 */
package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

import java.io.Serializable

/**
 * equals, hashCode and copy cover every constructor property, including the classes list and the
 * nullable classLength. criticalPoint defaults to 1000*60*60*24 = 86,400,000, one day in
 * milliseconds; this fits in an Int before it widens to Long. Serializing throws
 * NotSerializableException if any classes element or a non-null classLength is not Serializable.
 */
data class ExtraInfo(
        /**
         * 学生Id
         */
        val studentId:String ="",
        /**
         * 课次创建时间
         */
        val createTime:Long = 0,
        /**
         * 学生用户名
         */
        val studentUsername:String = "",
        /**
         * 学生名字
         */
        val studentName: String = "",
        /**
         * 老师ID
         */
        val teacherId: String = "",
        /**
         * 老师名字
         */
        val teacherName:String ="",
        /**
         * 老师用户名
         */
        val teacherUsername:String ="",
        /**
         * 课开始时间
         */
        var startTime: Long = 0,
        /**
         * 课结束时间
         */
        var endTime:Long =0,
        /**
         * 该课次对应的会话ID
         */
        val sessionId: String ="",
        /**
         * 是否是有效课
         */
        val effectiveClass: Int = 0,

        /**
         * 标记该课消课时间距离凌晨是否过近的一个值
         */
        val criticalPoint: Long =1000*60*60*24,

        /**
         * 是否是特殊的时间上课，例如：凌晨上课
         */
        val specialDateClass: Int = 0,
        /**
         * 课次
         */
        val classes: List<Classes> = emptyList(),
        /**
         * 参与计算的课次
         */
        val classCount: Int = 0,

        /**
         * 学生年级
         */
        val studentGrade: Int = 0,
        /**
         * 是否参与0元课
         */
        val signFreeLessonDeal: Boolean = false,
        /**
         * 0元课时间
         */
        val freeLessonTime: Long = 0L,
        /**
         * 课程类型，1是试听课，2是常规课
         */
        val lessonType: Int = 2,
        /**
         * 是否在特殊的时间上课
         */
        val specialTimeClass: Int = 0,

        /**
         * 是否有图鲜打打卡
         */
        val freshKeep: Boolean = false,
        /**
         * 图鲜打调课状态，0表示正常；1表示调出，2表示调入
         */
        val freshKeepInterruption: Int = 0,
        /**
         * 是否有图鲜达打卡
         */
        val freshConsume: Boolean = false,
        /**
         * 图鲜达调课状态，0表示正常，1表示调出，2表示调入
         */
        val freshConsumeInterruption: Int = 0,
        /**
         * 课次报名顺序
         */
        val order: Int =0,
        /**
         *  阶段状态
         */
        val stageStatus: String = "",
        /**
         * 是否当天
         */
        val intraday: Boolean = false,
        /**
         * 期数
         */
        val monthPeriod:Int = 0,
        /**
         * 结算日期
         */
        val settlementDate: Long = 0,
        /**
         * 课长
         */
        val classLength: ClassLength? = null
): Serializable
