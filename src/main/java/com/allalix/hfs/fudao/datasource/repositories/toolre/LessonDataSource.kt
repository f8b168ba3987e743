/*
 * Declares the lesson source: per-day course counts and timetables for a start–end range, each in
 * an online and a software-check variant, plus the class config. Counts and config arrive as
 * Flowable streams of HfsResult, while timetables are handed back as Pagination objects.
 */
package com.allalix.hfs.fudao.datasource.repositories.toolre

import com.allalix.base.Pagination
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.ClassConfig
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.HfsResult
import com.allalix.hfs.fudao.datasource.repositories.entities.toolentity.DailyCourseCount
import com.allalix.hfs.fudao.datasource.repositories.entities.toolentity.TimeTableLessonContainer

import io.reactivex.Flowable

/**
 * @Description:     课程Repository
 */
interface LessonDataSource {

    fun getOnlineCourseCounts(start: Long, end: Long): Flowable<HfsResult<List<DailyCourseCount>>>

    /**
     * The start and end bounds are fixed into the returned Pagination, so every later page covers
     * the same range.
     */
    fun createOnlineTimeTablePagination(start: Long, end: Long): Pagination<TimeTableLessonContainer>

    fun getSoftwareCheckCourseCounts(start: Long, end: Long): Flowable<HfsResult<List<DailyCourseCount>>>

    fun createSoftwareCheckTimetablePagination(start: Long, end: Long): Pagination<TimeTableLessonContainer>

    fun getClassConfig(): Flowable<HfsResult<ClassConfig>>
}
