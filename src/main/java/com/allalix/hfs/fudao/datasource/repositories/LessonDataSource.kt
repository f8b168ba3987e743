/*
 * Declares the lesson reads and writes: test lessons, calendar timetables, history, playback,
 * reports, teacher details and video authorization. Most methods return a Flowable of HfsResult,
 * so callers subscribe and then unwrap the result. The history-list methods instead return a
 * pagination object directly, and getCoursePlans emits a bare list. Default arguments live on the
 * interface, and Kotlin forbids an override from redeclaring them, so every implementation runs
 * with these same defaults, such as type 2 for the report queries.
 */
package com.allalix.hfs.fudao.datasource.repositories

import com.allalix.base.Pagination
import com.allalix.calendar.YearMonthDay
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.ConfirmRequest
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.CoursePlan
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.CreditInfo
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.DiagnosisAndSuggestion
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.HfsResult
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.HistoryLessonItem
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.HistoryLessonsRecord
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.InteractionStatistics
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.KnowledgeProgressInfo
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.LessonDetail
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.LessonProtocol
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.LessonReportInfo
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.MiniClass
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.PlaybackInfo
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.PlaybackItem
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.PreCourseInfo
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.ReportInfo
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.Says
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.StudentHistoryLessonNew
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.StudentHistoryLessonsNew
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.TeacherBasicInfo
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.TeacherJudge
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.TestLessonInfo
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.ThreeColorNote
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.TodayLessonStatus
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.VideoAuth
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.requ.AppointmentClassParam
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.requ.LessonsParam
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.requ.MiniClassParam
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.requ.QALessonReportParam
import com.allalix.hfs.fudao.datasource.channel.api_v2.entities.TimeTableInfo
import com.allalix.hfs.fudao.mvp.models.HistoryLessonPagination
import io.reactivex.Flowable
import java.util.Date

interface LessonDataSource {
    fun getTestLessons(stuId: Long, semeId: Long): Flowable<HfsResult<List<TestLessonInfo>>>
    /**
     * Callers may pass a predicate over TimeTableInfo, and the default accepts every entry.
     * Results are keyed by YearMonthDay, with one list per day.
     */
    fun getCalenderLessonsV2(fromDate: Date, toDate: Date, filter: (TimeTableInfo) -> Boolean = {_ -> true}): Flowable<HfsResult<Map<YearMonthDay,List<TimeTableInfo>>>>
    fun getLessonCount(): Flowable<HfsResult<Int>>
    fun getSays(): Flowable<HfsResult<Says>>
    fun getPlaybackInfo(playbackId: Int, timeTableId: String): Flowable<HfsResult<PlaybackInfo>>
    /**
     * Returns a HistoryLessonPagination synchronously instead of a Flowable, like the filtered
     * variant below, where stuId may be null.
     */
    fun getStudentHistoryLessons(id: Int): HistoryLessonPagination<StudentHistoryLessonNew>
    fun getStudentHistoryLessonsFiltered(stuId: String?, userType: Int): HistoryLessonPagination<StudentHistoryLessonNew>
    /**
     * Plain Pagination of HistoryLessonItem, and studentId may be null.
     */
    fun getHistoryLessons(studentId: Int?): Pagination<HistoryLessonItem>
    fun getMiniClass(queryLessonParam: MiniClassParam): Flowable<HfsResult<MiniClass>>
    fun checkLessonFlag(): Flowable<HfsResult<Boolean>>
    /**
     * The boolean flag is passed together with the id, and this variant yields the same
     * PlaybackInfo type as getPlaybackInfo.
     */
    fun getPlaybackInfoByFlag(flag: Boolean,id: String): Flowable<HfsResult<PlaybackInfo>>
    fun appointClass(param: AppointmentClassParam): Flowable<HfsResult<String>>
    fun getLessonProtocols(id: Int): Flowable<HfsResult<List<LessonProtocol>>>
    fun getQALessonReportParam(timeTableId: String): Flowable<HfsResult<QALessonReportParam>>
    /**
     * Emits a bare List<CoursePlan> with no HfsResult wrapper, so there is no wrapper status for
     * callers to check, and forceNetwork is the only input.
     */
    fun getCoursePlans(forceNetwork: Boolean): Flowable<List<CoursePlan>>
    /**
     * fromEndToStart is true when callers omit it, and the reply is a single HistoryLessonsRecord.
     */
    fun getLessonsByIds(param: LessonsParam, fromEndToStart: Boolean = true): Flowable<HfsResult<HistoryLessonsRecord>>
    fun submitLessonFeedback(lessonId: String, feedback: String): Flowable<HfsResult<Any>>
    /**
     * Paging is explicit through page and size, and the method returns a Flowable rather than the
     * pagination object that getStudentHistoryLessonsFiltered returns. stuId and userType may be
     * null, and userType is a String here but an Int in the filtered variant.
     */
    fun getStudentHistoryLessonsPaged(stuId: String?, userType: String?, page: Int, size: Int):
            Flowable<HfsResult<StudentHistoryLessonsNew>>

    fun getReportInfo(param: String, type: Int):Flowable<HfsResult<ReportInfo>>
    fun getPlaybackItem(liveId: String): Flowable<HfsResult<PlaybackItem>>
    fun submitQALessonReport(lessonId: String, data: QALessonReportParam): Flowable<HfsResult<Any>>
    fun getTeacherBasicInfo(teacherId: String): Flowable<HfsResult<TeacherBasicInfo>>
    /**
     * type defaults to 2 here and also in getTeacherJudgement, getCreditInfo,
     * getInteractionStatistics and getKnowledgeProgress, while getThreeColorNotes and
     * getReportInfo require it explicitly.
     */
    fun getLessonReportBasicInfo(lessonId: String, type: Int = 2): Flowable<HfsResult<LessonReportInfo>>
    fun getConfirmRequest(): Flowable<HfsResult<ConfirmRequest>>
    fun getDiagnosisAndSuggestion(lessonId: String): Flowable<HfsResult<DiagnosisAndSuggestion>>
    fun getTeacherJudgement(lessonId: String, type: Int = 2): Flowable<HfsResult<TeacherJudge>>
    /**
     * There are three ways to obtain a VideoAuth: two take no argument and getVideoAuthByLesson
     * takes an id, and all three share the same return type.
     */
    fun getVideoAuth(): Flowable<HfsResult<VideoAuth>>
    fun getVideoAuthInfo(): Flowable<HfsResult<VideoAuth>>
    fun getVideoAuthByLesson(id: String): Flowable<HfsResult<VideoAuth>>
    fun getLessonDetail(lessonId: String): Flowable<HfsResult<LessonDetail>>
    fun getCreditInfo(lessonId: String, type: Int = 2): Flowable<HfsResult<List<CreditInfo>>>
    fun getInteractionStatistics(lessonId: String, type: Int = 2): Flowable<HfsResult<InteractionStatistics>>
    fun getKnowledgeProgress(lessonId: String, type: Int = 2): Flowable<HfsResult<List<KnowledgeProgressInfo>>>
    fun getPreCourseInfo(lessonId: String): Flowable<HfsResult<PreCourseInfo>>
    fun getTodayLessonStatus(): Flowable<HfsResult<TodayLessonStatus>>
    fun getThreeColorNotes(lessonId: String, type: Int): Flowable<HfsResult<List<ThreeColorNote>>>
}
