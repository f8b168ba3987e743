/*
 * Describes one of today's lessons, filling BaseLesson's overridden properties and adding subject
 * and free-course flags; status defaults to "1".
 */
package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

import java.io.Serializable

data class TodayLesson(val subject:Int = 1,
                       val isFreeCourse:Boolean = false,
                       override val teacher: HfsTeacher = HfsTeacher(),
                       override val lessonId: String = "",
                       override val status: String = "1",
                       override val name:String = "",
                       override val startTime: Long =0L,
                       override val endTime: Long =0L,
                       override val newReportFlag: String =""): BaseLesson(), Serializable {
       /**
        * Uses name unless blank; otherwise appends 试听课程 for free courses or 课程 to the teacher's
        * display name.
        */
       fun getDisplayName() :String = if(!name.isBlank()) name else if (isFreeCourse) "${teacher.getDisplayName()}试听课程" else "${teacher.getDisplayName()}课程"
}
