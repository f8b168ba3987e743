/*
 * Implements LessonDataSource by forwarding each lesson query to one of several API services and
 * reshaping the HfsResult streams they return. Most methods pass the service Flowable through
 * filterMap. The lambda given to it often swaps a null data for an empty default or rebuilds the
 * payload, and a few methods return the service stream untouched. Paged history lists are returned
 * as anonymous Pagination or HistoryLessonPagination objects. Their nextPage calls filterLoadMore
 * and records the server total. Two caches take part: the homework answer cache stamps click times
 * onto history lessons, and the user cache holds course plans and whether a timetable exists.
 */
package com.allalix.hfs.fudao.datasource.repositories.impl

import com.allalix.base.Pagination
import com.allalix.calendar.YearMonthDay
import com.allalix.calendar.toYearMonthDay
import com.allalix.hfs.fudao.datasource.filterLoadMore
import com.allalix.hfs.fudao.datasource.filterMap
import com.allalix.hfs.fudao.datasource.channel.api_v1.FormalLessonService
import com.allalix.hfs.fudao.datasource.channel.api_v1.FreeLessonsService
import com.allalix.hfs.fudao.datasource.channel.api_v1.LessonsService
import com.allalix.hfs.fudao.datasource.channel.api_v1.PaymentsService
import com.allalix.hfs.fudao.datasource.channel.api_v1.PeriodPackageService
import com.allalix.hfs.fudao.datasource.channel.api_v1.PlaybacksService
import com.allalix.hfs.fudao.datasource.channel.api_v1.QALessonsService
import com.allalix.hfs.fudao.datasource.channel.api_v1.TeacherService
import com.allalix.hfs.fudao.datasource.channel.api_v1.TestLessonService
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
import com.allalix.hfs.fudao.datasource.channel.api_v2.LessonsV2Service
import com.allalix.hfs.fudao.datasource.channel.api_v2.entities.TimeTableInfo
import com.allalix.hfs.fudao.datasource.channel.cache.HomeworkAnswerCache
import com.allalix.hfs.fudao.datasource.channel.cache.UserCache
import com.allalix.hfs.fudao.datasource.channel.cache.UserInfoCache
import com.allalix.hfs.fudao.datasource.di.getLateInitKodein
import com.allalix.hfs.fudao.datasource.repositories.LessonDataSource
import com.allalix.hfs.fudao.extensions.domain.toFormat
import com.allalix.hfs.fudao.mvp.models.HistoryLessonPagination

import io.reactivex.Flowable
import io.reactivex.schedulers.Schedulers

import java.util.Date

import org.kodein.di.TT
import org.kodein.di.direct
import org.kodein.di.generic.instance

/**
 * Every dependency defaults to a Kodein lookup that runs when the constructor runs. The container
 * behind getLateInitKodein must therefore already hold these bindings whenever a repository is
 * built without arguments. Callers may pass their own services instead. The homework answer cache
 * comes from a binding that takes a String argument, and it is requested with the current deviceId
 * from UserInfoCache.
 */
class LessonRepository(
    private val formalLessonService: FormalLessonService = getLateInitKodein().direct.instance(),
    private val testLessonService: TestLessonService = getLateInitKodein().direct.instance(),
    private val paymentsService: PaymentsService = getLateInitKodein().direct.instance(),
    private val freeLessonsService: FreeLessonsService = getLateInitKodein().direct.instance(),
    private val qaLessonsService: QALessonsService = getLateInitKodein().direct.instance(),
    private val lessonsService: LessonsService = getLateInitKodein().direct.instance(),
    private val lessonsV2Service: LessonsV2Service = getLateInitKodein().direct.instance(),
    private val teacherService: TeacherService = getLateInitKodein().direct.instance(),
    private val userCache: UserCache = getLateInitKodein().direct.instance(),
    private val playbacksService: PlaybacksService = getLateInitKodein().direct.instance(),
    private val periodService: PeriodPackageService = getLateInitKodein().direct.instance(),
    private val answerCache: HomeworkAnswerCache = getLateInitKodein().direct.Instance(
        TT(String::class),
        TT(HomeworkAnswerCache::class),
        arg = getLateInitKodein().direct.instance<UserInfoCache>().deviceId
    )
) : LessonDataSource {
    /**
     * Fetches one page of lite history lessons from the v2 service. For each lesson it copies the
     * last click time of the checked homework from the answer cache into the homework object. This
     * happens inside the mapper, so it runs on every emission before subscribers see the data.
     */
    override fun getStudentHistoryLessonsPaged(
        studentId: String?,
        subject: String?,
        page: Int,
        pageSize: Int
    ): Flowable<HfsResult<StudentHistoryLessonsNew>> {
        return lessonsV2Service.getLiteHistoricalLessons(studentId, subject, page, pageSize)
            .filterMap {
                // Null data or an empty lesson list skips the stamping, and the page is handed on
                // without changes.
                if (it.data != null && it.data!!.lessons.isNotEmpty()) {
                    it.data!!.lessons.forEach {
                        it.homework.checkedHomeworkClickTime = answerCache.getLastClickCheckedHomeworkTimeById(it.homework.id)
                    }
                }
                it.data!!
            }
    }
    
    override fun getStudentHistoryLessons(pageSize: Int): HistoryLessonPagination<StudentHistoryLessonNew> {
        // The returned pager reads studentFilter and subjectFilter each time a page is requested.
        // Changing them on the pager therefore affects the next page fetched, not the pages
        // already loaded.
        return object : HistoryLessonPagination<StudentHistoryLessonNew>(pageSize) {
            override fun nextPage(page: Int, pageSize: Int): Flowable<List<StudentHistoryLessonNew>> {
                return getStudentHistoryLessonsPaged(studentFilter, subjectFilter, page, pageSize)
                    .filterLoadMore()
                    .map {
                        val shln = it.data!!
                        // Stores the server-side total on the pager for every page, so the pager's
                        // total always matches the latest response.
                        total = shln.total
                        shln.lessons
                    }
            }
            
        }
    }
    
    override fun getStudentHistoryLessonsFiltered(
        studentId: String?,
        type: Int
    ): HistoryLessonPagination<StudentHistoryLessonNew> {
        // Uses a fixed page size of 10, both for the pager and for each request, whatever pageSize
        // is passed to nextPage. The student comes from the explicit studentId rather than
        // studentFilter, while the subject still comes from subjectFilter.
        return object : HistoryLessonPagination<StudentHistoryLessonNew>(10) {
            override fun nextPage(page: Int, pageSize: Int): Flowable<List<StudentHistoryLessonNew>> {
                return getStudentHistoryLessonsPaged(studentId, subjectFilter, page, 10)
                    .filterLoadMore()
                    .map {
                        val shln = it.data!!
                        total = shln.total
                        shln.lessons
                    }
            }
            
        }
    }
    
    override fun getReportInfo(lessonId: String, type: Int): Flowable<HfsResult<ReportInfo>> {
        return lessonsService
            .getLessonInfoById(lessonId, type)
            .filterMap()
    }
    
    /**
     * Chooses the free or the formal playback endpoint by the flag. In both cases a null data is
     * replaced by an empty PlaybackInfo, so downstream code can read it without a null check.
     */
    override fun getPlaybackInfoByFlag(isFree: Boolean, lessonId: String): Flowable<HfsResult<PlaybackInfo>> {
        return if (isFree) {
            freeLessonsService
                .getFreePlaybackInfo(lessonId)
                .filterMap {
                    it.data = it.data ?: PlaybackInfo()
                }
        } else {
            formalLessonService
                .getPlaybackInfo(lessonId)
                .filterMap {
                    it.data = it.data ?: PlaybackInfo()
                }
        }
    }
    
    override fun getPlaybackInfo(type: Int, lessonId: String): Flowable<HfsResult<PlaybackInfo>> {
        // Maps the numeric type to a service: 1 is free, 2 is formal, 3 is question-and-answer,
        // and any other value, such as 0 or 4, goes to the test lesson service. Unlike
        // getPlaybackInfoByFlag, no empty default is substituted here.
        val result = when (type) {
            1 -> freeLessonsService.getFreePlaybackInfo(lessonId)
            2 -> formalLessonService.getPlaybackInfo(lessonId)
            3 -> qaLessonsService.getLessonPlaybacks(lessonId)
            else -> testLessonService.getLessonPlaybacks(lessonId)
        }.filterMap()
        return result
    }
    
    override fun getCoursePlans(forceRefresh: Boolean): Flowable<List<CoursePlan>> {
        // Network source handed to the user cache; a null data becomes an empty list, so this
        // flowable emits a list instead of null.
        val flowable = formalLessonService
            .getCoursePlans()
            .map { it.data ?: listOf() }
        // forceRefresh is passed to the cache together with the network flowable, and subscription
        // is moved onto the io scheduler.
        return userCache
            .getCoursePlanList(flowable, forceRefresh)
            .subscribeOn(Schedulers.io())
            .map {
                // 找到最后一个状态为 "2" 的课，将其后一节设为可练习
                it.forEach {
                    // Example: for statuses "2", "2", "1", indexOfLast is 1, so the lesson at
                    // index 2 gets canDoPractice. With no "2" the index is -1, so the first lesson
                    // is marked. If the last lesson is "2", getOrNull returns null and nothing
                    // changes.
                    val indexOfLast = it.lessons.indexOfLast { plan ->
                        plan.status == "2"
                    }
                    it.lessons.getOrNull(indexOfLast + 1)?.apply {
                        canDoPractice = true
                    }
                }
                it
            }
    }
    
    override fun getCalenderLessonsV2(
        start: Date,
        end: Date,
        filter: (TimeTableInfo) -> Boolean
    ): Flowable<HfsResult<Map<YearMonthDay, List<TimeTableInfo>>>> {
        // Requests the timetable with epoch-millisecond bounds. Only entries that pass filter are
        // grouped, keyed by the calendar day of their startTime.
        return lessonsV2Service.getTimetable(start.time, end.time)
            .filterMap(emptyMap(), false) {
                mutableMapOf<YearMonthDay, MutableList<TimeTableInfo>>().apply {
                    it.data?.filter(filter)?.forEach {
                        val yearMonthDay = Date(it.startTime).toYearMonthDay()
                        // Entries are appended in server order under their day key. For example,
                        // two lessons starting at 09:00 and 15:00 on the same date end up in one
                        // list of two. Days with no remaining entries get no key at all.
                        val list = get(yearMonthDay) ?: mutableListOf()
                        list.add(it)
                        this[yearMonthDay] = list
                    }
                }
            }
    }
    
    override fun getTestLessons(start: Long, end: Long): Flowable<HfsResult<List<TestLessonInfo>>> {
        // Null data becomes an empty list, so callers always receive a list.
        return testLessonService.getTestLessons(start, end).filterMap(auto = false) {
            it.data = it.data ?: listOf()
        }
    }
    
    override fun checkLessonFlag(): Flowable<HfsResult<Boolean>> {
        return lessonsService
            .getTimetableLength().map {
                // A successful result turns the timetable length into a Boolean: length 3 gives
                // true, while 0 or missing data gives false, and that value is saved in the user
                // cache. Inside also, it refers to the new Boolean result. A failed result keeps
                // its code and message, reports false, and does not touch the cache.
                if (it.success) HfsResult(it.code, it.msg, (it.data?.length ?: 0) > 0)
                    .also { userCache.setHasTimeTable(it.data ?: false) }
                else HfsResult(it.code, it.msg, false)
            }
    }
    
    override fun getHistoryLessons(type: Int?): Pagination<HistoryLessonItem> {
        // Same paging shape as the student history pager, but it uses the v1 endpoint and forwards
        // the optional type unchanged, including null.
        return object : Pagination<HistoryLessonItem>() {
            override fun nextPage(page: Int, pageSize: Int): Flowable<List<HistoryLessonItem>> {
                return lessonsService
                    .getHistoricalLessons(type, page, pageSize)
                    .filterLoadMore()
                    .map {
                        val record = it.data!!
                        total = record.total
                        record.lessons
                    }
            }
        }
    }
    
    override fun submitQALessonReport(lessonId: String, param: QALessonReportParam): Flowable<HfsResult<Any>> {
        // Posting a report may succeed with no body; substituting Any() keeps data non-null for
        // later steps.
        return qaLessonsService.postLessonReport(lessonId, param).filterMap(auto = false) {
            it.data = it.data ?: Any()
        }
    }
    
    override fun getTeacherBasicInfo(teacher: String): Flowable<HfsResult<TeacherBasicInfo>> {
        // The teacher endpoint answers with a list, and only its first entry is used. An empty or
        // missing list yields a blank TeacherBasicInfo.
        return teacherService.getTeacherBasicInfoList(teacher)
            .filterMap(
                empty = TeacherBasicInfo(),
                methodMapper = { it.data?.firstOrNull() ?: TeacherBasicInfo() }
            )
    }
    
    override fun getQALessonReportParam(lessonId: String): Flowable<HfsResult<QALessonReportParam>> {
        // Only the case of success with null data is rewritten, into code -2 with a fixed message
        // and data still null. Failures, and results that carry data, pass through unchanged.
        return qaLessonsService.getQALessonReport(lessonId).map {
            // 请求成功但没有数据时，按报告不存在处理
            if (it.success && it.data == null) {
                HfsResult(-2, "答疑报告不存在", it.data)
            } else it
        }
    }
    
    override fun getPlaybackItem(sid: String): Flowable<HfsResult<PlaybackItem>> {
        return playbacksService
            .getPlaybackInfo(sid)
            .filterMap()
    }
    
    /**
     * This and the following report getters return the lessons service stream without filterMap.
     * Null data and failure codes therefore reach the caller as the service emitted them.
     */
    override fun getSays(): Flowable<HfsResult<Says>> {
        return lessonsService.getSays()
    }
    
    override fun getTeacherJudgement(lessonId: String, type: Int): Flowable<HfsResult<TeacherJudge>> {
        return lessonsService.getTeacherJudgement(lessonId, type)
    }
    
    override fun getLessonReportBasicInfo(lessonId: String, type: Int): Flowable<HfsResult<LessonReportInfo>> {
        return lessonsService.getLessonReportBasicInfo(lessonId, type)
    }
    
    override fun getKnowledgeProgress(lessonId: String, type: Int): Flowable<HfsResult<List<KnowledgeProgressInfo>>> {
        return lessonsService.getKnowledgeProgress(lessonId, type)
    }
    
    override fun getCreditInfo(lessonId: String, type: Int): Flowable<HfsResult<List<CreditInfo>>> {
        return lessonsService.getCreditInfo(lessonId, type)
    }
    
    override fun getInteractionStatistics(lessonId: String, type: Int): Flowable<HfsResult<InteractionStatistics>> {
        return lessonsService.getInteractionStatistics(lessonId, type)
    }
    
    override fun getDiagnosisAndSuggestion(lessonId: String): Flowable<HfsResult<DiagnosisAndSuggestion>> {
        return lessonsService.getDiagnosisAndSuggestion(lessonId)
    }
    
    override fun getLessonsByIds(
        lessonsParam: LessonsParam,
        isFormal: Boolean
    ): Flowable<HfsResult<HistoryLessonsRecord>> {
        // isFormal picks either the formal history-record endpoint or the free one; both take the
        // same LessonsParam.
        return when (isFormal) {
            true -> formalLessonService.getHistoryLessonsRecord(lessonsParam).filterMap()
            false -> freeLessonsService.getFreeLessonsRecord(lessonsParam).filterMap()
        }
    }
    
    override fun getMiniClass(miniClassParam: MiniClassParam): Flowable<HfsResult<MiniClass>> {
        return periodService.createMiniClass(miniClassParam).filterMap()
    }
    
    override fun appointClass(
        appointmentClassParam: AppointmentClassParam
    ): Flowable<HfsResult<String>> {
        // The booking result goes back without filterMap.
        return formalLessonService.bookFormalLesson(appointmentClassParam)
    }
    
    override fun submitLessonFeedback(teacherId: String, key: String): Flowable<HfsResult<Any>> {
        // Sends teacherId and key to the cancel endpoint. As in submitQALessonReport, a null data
        // is replaced with Any().
        return formalLessonService
            .cancelFormalLesson(teacherId, key)
            .filterMap(auto = false) {
                it.data = it.data ?: Any()
            }
    }
    
    override fun getThreeColorNotes(lessonId: String, type: Int): Flowable<HfsResult<List<ThreeColorNote>>> {
        // Null notes become an empty list.
        return lessonsService.getThreeColorNote(lessonId, type).filterMap(auto = false) {
            it.data = it.data ?: listOf()
        }
    }
    
    override fun getLessonDetail(lessonId: String): Flowable<HfsResult<LessonDetail>> {
        return lessonsService
            .getLessonDetail(lessonId)
            .filterMap(auto = false) {
                it.data = it.data ?: LessonDetail()
            }
        
    }
    
    /**
     * Gives each contract a display name built from its time in epoch milliseconds. The type
     * "upgrade6040" selects one date pattern, and every other type selects the other. Names are
     * written onto the contract objects, only the contracts list is emitted, and the empty default
     * is an empty list.
     */
    override fun getLessonProtocols(page: Int): Flowable<HfsResult<List<LessonProtocol>>> {
        return paymentsService
            .getLessonProtocolList(page)
            .filterMap(emptyList(), false) {
                it.data?.apply {
                    contracts.forEach {
                        it.name = when (it.type) {
                            "upgrade6040" -> Date(it.time).toFormat("yyyy年MM月dd日课程变更合同")
                            else -> {
                                Date(it.time).toFormat("yyyy年MM月dd日购课合同")
                            }
                        }
                    }
                }!!.contracts
            }
    }
    
    override fun getLessonCount(): Flowable<HfsResult<Int>> {
        // Unsigned contract count: missing data counts as 0, and 0 is also the empty default.
        return paymentsService.getUnsignedContractCount().filterMap(0) {
            it.data ?: 0
        }
    }
    
    override fun getConfirmRequest(): Flowable<HfsResult<ConfirmRequest>> {
        // Null contract info is replaced by a blank ConfirmRequest.
        return paymentsService.getUserContractInfo().filterMap(auto = false) {
            it.data = it.data ?: ConfirmRequest()
        }
    }
    
    /**
     * Three video-auth sources exist: this teacher-level one from the formal service, a
     * per-teacher one from the lessons service, and a software-check one. None of the three goes
     * through filterMap.
     */
    override fun getVideoAuthInfo(): Flowable<HfsResult<VideoAuth>> {
        return formalLessonService.getTeacherVideoAuth()
    }
    
    override fun getVideoAuthByLesson(teacherId: String): Flowable<HfsResult<VideoAuth>> {
        return lessonsService.getVideoAuth(teacherId)
    }
    
    override fun getTodayLessonStatus(): Flowable<HfsResult<TodayLessonStatus>> {
        // Null status is replaced by a default TodayLessonStatus.
        return lessonsService.getTodayLessonStatus().filterMap(auto = false) {
            it.data = it.data ?: TodayLessonStatus()
        }
    }
    
    override fun getVideoAuth(): Flowable<HfsResult<VideoAuth>> {
        return lessonsService.getSoftwareCheckVideoAuth()
    }
    
    override fun getPreCourseInfo(courseId: String): Flowable<HfsResult<PreCourseInfo>> {
        return lessonsService.getPreCourseInfo(courseId).filterMap(auto = false) {
            // Missing data is replaced by a new PreCourseInfo, which is also written back into the
            // result. The changes below then reach the emitted object.
            val info = (it.data ?: PreCourseInfo()).apply { it.data = this }
            
            info.apply {
                // courseQuestions is cleared and rebuilt, so handling the same object again does
                // not duplicate entries. The order is categories first, then each inner list of
                // withinLessonQuestions, then each inner list of practiceLessonQuestions. For
                // example, categories [a], within [[b, c]] and practice [[d], []] give [a, b, c,
                // d].
                courseQuestions.clear()
                categories.forEach {
                    courseQuestions.add(it)
                }
                withinLessonQuestions.forEach {
                    it.forEach {
                        courseQuestions.add(it)
                    }
                }
                practiceLessonQuestions.forEach {
                    it.forEach {
                        courseQuestions.add(it)
                    }
                }
            }
        }
    }
    
}
