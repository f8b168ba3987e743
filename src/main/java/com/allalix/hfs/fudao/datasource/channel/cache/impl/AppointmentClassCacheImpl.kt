/*
 * Holds appointment state in plain fields for as long as the instance lives and stores none of it.
 * Setters replace values wholesale, and getters return the held objects without copying.
 * resetCache puts every field back to the starting values set here, except the teacher info: that
 * starts uninitialised but becomes an empty BindTeacherInfo after a reset.
 */
package com.allalix.hfs.fudao.datasource.channel.cache.impl

import com.allalix.calendar.YearMonthDay
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.AvaliablePeriod
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.BindTeacherInfo
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.ClOrAlConfig
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.ClassConfig
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.EcrConfig
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.FreeTimeInfo
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.TeacherTimeTableClass
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.requ.AppointmentClassInfo
import com.allalix.hfs.fudao.datasource.channel.api_v2.entities.TimeTableInfo
import com.allalix.hfs.fudao.datasource.channel.cache.AppointmentClassCache

class AppointmentClassCacheImpl : AppointmentClassCache{

    /**
     * It has no value until setCurrentTeacherInfo or resetCache runs, so reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var currentTeacherInfo: BindTeacherInfo

    private var studentTimetable: Map<YearMonthDay, List<TimeTableInfo>> =
            mapOf()
    private var teacherTimetableClasses: List<TeacherTimeTableClass> = emptyList()
    private var freeTimeInfos: Map<String, List<FreeTimeInfo>> = mapOf()
    private val appointmentClassList = ArrayList<AppointmentClassInfo>()

    private var avaliablePeriods: List<AvaliablePeriod> =  emptyList()

    /**
     * resetCache writes these same numbers again, so a change here must be made there too.
     */
    private var classConfig = ClassConfig(EcrConfig(120,120), ClOrAlConfig(360), ClOrAlConfig(1440))

    /**
     * Starts at construction time, not at zero, so callers never see an unset update time.
     */
    private var lastUpdateTime = System.currentTimeMillis()

    private var selectedMode = 1

    override fun setSelectedMode(mode: Int) {
        selectedMode = mode
    }

    override fun getSelectedMode(): Int {
        return selectedMode
    }

    override fun setLastUpdateTime(time: Long) {
        lastUpdateTime = time
    }

    override fun getLastUpdateTime(): Long {
        return lastUpdateTime
    }

    override fun setClassConfig(config: ClassConfig) {
        classConfig = config
    }

    override fun getClassConfig(): ClassConfig {
        return classConfig
    }

    override fun setCurrentTeacherInfo(teacherInfo: BindTeacherInfo) {
        currentTeacherInfo = teacherInfo
    }

    override fun getCurrentTeacherInfo(): BindTeacherInfo {
        return currentTeacherInfo
    }

    override fun getCachedTimetable(): Triple<List<TeacherTimeTableClass>, Map<YearMonthDay, List<TimeTableInfo>>, Map<String, List<FreeTimeInfo>>> {
        // Returns the stored references in the order teacher classes, student timetable, free
        // times.
        return Triple(teacherTimetableClasses, studentTimetable, freeTimeInfos)
    }

    override fun saveTimetable(teacherTimetableClasses: List<TeacherTimeTableClass>, studentTimetable: Map<YearMonthDay,
            List<TimeTableInfo>>, freeTimeInfos: Map<String, List<FreeTimeInfo>>, avaliablePeriod:List<AvaliablePeriod>) {
        this.studentTimetable = studentTimetable
        this.freeTimeInfos = freeTimeInfos
        this.teacherTimetableClasses = teacherTimetableClasses
        this.avaliablePeriods = avaliablePeriod
    }

    override fun addAppointmentClass(info: AppointmentClassInfo) {
        appointmentClassList.add(info)
    }

    override fun removeAppointmentClass(info: AppointmentClassInfo) {
        // Matches by equals and removes only the first equal entry. It does nothing if the entry
        // is absent.
        appointmentClassList.remove(info)
    }

    override fun getAppointmentClasses(): List<AppointmentClassInfo> {
        // Returns the backing ArrayList itself, so a list a caller holds shows later adds, removes
        // and resets.
        return appointmentClassList
    }

    override fun getAvaliablePeriods(): List<AvaliablePeriod> {
        return avaliablePeriods
    }

    override fun resetCache() {
        // After a reset, getCurrentTeacherInfo returns this empty object instead of throwing.
        currentTeacherInfo= BindTeacherInfo()
        studentTimetable= emptyMap()
        teacherTimetableClasses= emptyList()
        freeTimeInfos= emptyMap()
        avaliablePeriods = emptyList()
        selectedMode = 1
        classConfig = ClassConfig(EcrConfig(120,120), ClOrAlConfig(360), ClOrAlConfig(1440))
        lastUpdateTime = System.currentTimeMillis()
        // Clearing in place, rather than assigning a new list, also empties lists that callers got
        // earlier from getAppointmentClasses.
        appointmentClassList.clear()
    }
}
