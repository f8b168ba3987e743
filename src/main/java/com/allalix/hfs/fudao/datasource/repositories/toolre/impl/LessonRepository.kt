/*
 * Implements LessonDataSource by forwarding to LessonService, with the service and the config
 * cache resolved from lateInitKodein when no arguments are passed to the constructor. Count
 * lookups pass straight through. Each timetable method builds an anonymous Pagination whose
 * nextPage fetches one page, runs it through filterLoadMore and wraps each lesson in a
 * TimeTableLessonContainer. getClassConfig also writes lesson timing offsets into
 * GlobleConfigCache as a side effect.
 */
package com.allalix.hfs.fudao.datasource.repositories.toolre.impl

import com.allalix.base.Pagination
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.ClassConfig
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.HfsResult
import com.allalix.hfs.fudao.datasource.channel.cache.GlobleConfigCache
import com.allalix.hfs.fudao.datasource.channel.toolapi.LessonService
import com.allalix.hfs.fudao.datasource.di.lateInitKodein
import com.allalix.hfs.fudao.datasource.filterLoadMore
import com.allalix.hfs.fudao.datasource.repositories.entities.toolentity.DailyCourseCount
import com.allalix.hfs.fudao.datasource.repositories.entities.toolentity.TimeTableLessonContainer
import com.allalix.hfs.fudao.datasource.repositories.toolre.LessonDataSource

import io.reactivex.Flowable
import org.kodein.di.direct
import org.kodein.di.generic.instance

/**
 * @Description:     课程Repository
 */
class LessonRepository(
        private val lessonService: LessonService
        = lateInitKodein.direct.instance(),
        private val globleConfigCache: GlobleConfigCache
        = lateInitKodein.direct.instance()) : LessonDataSource {


    override fun getOnlineCourseCounts(start: Long, end: Long): Flowable<HfsResult<List<DailyCourseCount>>> {
        return lessonService.getObserverTimetable(start, end)
    }

    override fun createOnlineTimeTablePagination(start: Long, end: Long): Pagination<TimeTableLessonContainer> {
        // The 20 passed to Pagination is fixed here, and start and end are captured by the
        // anonymous object, so every page requests the same range.
        return object : Pagination<TimeTableLessonContainer>(20) {
            override fun nextPage(page: Int, size: Int): Flowable<List<TimeTableLessonContainer>> {
                return lessonService.getOnlineTimetable(start, end, page, size)
                        .filterLoadMore()
                        .map { response ->
                            val result = arrayListOf<TimeTableLessonContainer>()
                            // A null data list yields an empty page rather than an error; online
                            // lessons fill the container's first slot and leave the second null.
                            response.data?.forEach { timeTableLesson ->
                                result.add(TimeTableLessonContainer(timeTableLesson, null))
                            }
                            result
                        }
            }
        }
    }

    override fun getSoftwareCheckCourseCounts(start: Long, end: Long): Flowable<HfsResult<List<DailyCourseCount>>> {
        return lessonService.getSoftwareCheckTimetableCount(start, end)

    }

    override fun createSoftwareCheckTimetablePagination(start: Long, end: Long): Pagination<TimeTableLessonContainer> {
        return object : Pagination<TimeTableLessonContainer>(20) {
            override fun nextPage(page: Int, size: Int): Flowable<List<TimeTableLessonContainer>> {
                return lessonService.getSoftwareCheckTimetable(start, end, page, size)
                        .filterLoadMore()
                        .map { response ->
                            val result = arrayListOf<TimeTableLessonContainer>()
                            // Mirror of the online case: software-check lessons take the second
                            // slot and the first stays null, so the filled slot shows which
                            // timetable a container came from.
                            response.data?.forEach { timeTableLesson ->
                                result.add(TimeTableLessonContainer(null, timeTableLesson))
                            }
                            result
                        }
            }
        }
    }

    override fun getClassConfig(): Flowable<HfsResult<ClassConfig>> {
        return lessonService.getLessonConfig()
                .map { result ->
                    if (result.success) {
                        // The cache is written only when the call succeeded and data is non-null.
                        // For example, a before of 5 gives 5 * 60 * 1000 = 300000. The converted
                        // after value fills both the second and third arguments, and the last
                        // three are zero.
                        result.data?.apply {
                            // 分钟转换为毫秒后缓存
                            globleConfigCache.saveConfig(
                                    ecrConfig.before * 60 * 1000L,
                                    ecrConfig.after * 60 * 1000L,
                                    ecrConfig.after * 60 * 1000L, 0, 0, 0
                            )
                        }
                    }
                    // The original result is emitted unchanged whether or not caching ran, so a
                    // failed result reaches the subscriber as it arrived.
                    result
                }

    }

}
