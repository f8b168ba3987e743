/*
 * Declares an in-memory store for one appointment flow: the selected mode, the update time, the
 * class config, the current teacher, the fetched timetables and periods, and the appointment
 * classes picked so far. resetCache returns all of it to its starting values.
 */
package com.allalix.hfs.fudao.datasource.channel.cache

import com.allalix.calendar.YearMonthDay
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.AvaliablePeriod
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.BindTeacherInfo
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.ClassConfig
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.FreeTimeInfo
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.TeacherTimeTableClass
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.requ.AppointmentClassInfo
import com.allalix.hfs.fudao.datasource.channel.api_v2.entities.TimeTableInfo

interface AppointmentClassCache {
    fun setSelectedMode(mode: Int)
    fun getSelectedMode(): Int
    fun setLastUpdateTime(time:Long)
    fun getLastUpdateTime():Long
    fun setClassConfig(config: ClassConfig)
    fun getClassConfig(): ClassConfig
    fun setCurrentTeacherInfo(teacherInfo: BindTeacherInfo)
    /**
     * In AppointmentClassCacheImpl this throws if called before setCurrentTeacherInfo or
     * resetCache, because the field is lateinit.
     */
    fun getCurrentTeacherInfo(): BindTeacherInfo
    /**
     * The triple holds the teacher classes first, then the student timetable by day, then the free
     * times by key.
     */
    fun getCachedTimetable(): Triple<List<TeacherTimeTableClass>, Map<YearMonthDay, List<TimeTableInfo>>, Map<String, List<FreeTimeInfo>>>
    /**
     * Replaces all four collections at once; the periods are read back through
     * getAvaliablePeriods, not the triple.
     */
    fun saveTimetable(teacherTimetableClasses: List<TeacherTimeTableClass>,
                      studentTimetable: Map<YearMonthDay, List<TimeTableInfo>>,
                      freeTimeInfos: Map<String, List<FreeTimeInfo>>,
                      avaliablePeriod:List<AvaliablePeriod>)
    fun addAppointmentClass(info:AppointmentClassInfo)
    fun removeAppointmentClass(info:AppointmentClassInfo)
    fun getAppointmentClasses():List<AppointmentClassInfo>
    fun getAvaliablePeriods():List<AvaliablePeriod>
    /**
     * Also empties the appointment class list, which saveTimetable leaves alone.
     */
    fun resetCache()
}
