/*
 * Drives a lesson tab view. It loads paged history lessons filtered by subject and grade, marks
 * each lesson with a download state, shows at most one upcoming or ongoing lesson next to follow
 * info, queues lesson downloads and reports how many stored lessons are on disk. One lazily built
 * pagination object holds the paging position and is shared by loadData and loadMore. loadData
 * applies the current filters and resets that object before its first page, and loadMore continues
 * from wherever it stands.
 */
package com.allalix.fudao.lesson.hfsFdTab

import com.allalix.calendar.YearMonthDay
import com.allalix.fudao.download.DownloadManager
import com.allalix.fudao.download.FileUtils
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.FollowInfo
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.HfsResult
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.LessonDownloadStatusDef
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.StudentHistoryLessonNew
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.SubjectTypeDef
import com.allalix.hfs.fudao.datasource.channel.api_v2.entities.TimeTableInfo
import com.allalix.hfs.fudao.datasource.channel.db.entities.HistoryLessonInfo
import com.allalix.hfs.fudao.datasource.di.lateInitKodein
import com.allalix.hfs.fudao.datasource.repositories.ConfigDataSource
import com.allalix.hfs.fudao.datasource.repositories.LessonDataSource
import com.allalix.hfs.fudao.datasource.repositories.PlaybackDataSource
import com.allalix.hfs.fudao.datasource.repositories.UserDataSource
import com.allalix.hfs.fudao.extensions.messageForUser
import com.allalix.hfs.fudao.mvp.models.HistoryLessonPagination
import io.reactivex.Flowable
import io.reactivex.rxkotlin.Flowables
import io.reactivex.schedulers.Schedulers
import java.util.Calendar
import java.util.Date
import org.kodein.di.direct
import org.kodein.di.generic.instance

class HfsFdPresenter(
        override val view: HfsFdContract.View,
        private val lessonDataSource: LessonDataSource = lateInitKodein.direct.instance(),
        private val userDataSource: UserDataSource = lateInitKodein.direct.instance(),
        private val playbackDataSource: PlaybackDataSource = lateInitKodein.direct.instance(),
        private val configDataSource: ConfigDataSource = lateInitKodein.direct.instance())
    : HfsFdContract.Presenter {

    companion object {
        private const val pageSize = 10
    }

    /**
     * Built on first use, so the data source is only asked for the pagination when the list first
     * loads.
     */
    private val historyLessonPaginationLazy = lazy { lessonDataSource.getStudentHistoryLessons(pageSize) }


    /**
     * Both filters start null and are copied onto the pagination just before each reset, never on
     * loadMore.
     */
    private var subjectId: String? = null
    private var gradeId: String? = null


    fun getFollowInfo(): Flowable<HfsResult<FollowInfo>> {
        return userDataSource.getFollowInfo()

    }

    /**
     * The count comes from onDownloadFinished. The class config result is not used here, and its
     * errors reach an empty handler.
     */
    override fun loadDownloadedCount() {
        onDownloadFinished()
        configDataSource.getClassConfig().uiSubscribeBy(
                onError = {

                })
    }

    /**
     * Progress is shown before the chain runs and hidden in onFinally, whether it succeeds, fails
     * or errors. Session ids are joined with the default ", " separator, so ids a and b are stored
     * as "a, b".
     */
    override fun download(lesson: StudentHistoryLessonNew) {
        view.showProgress("正在获取回放...")
        // fromCallable builds the record only on subscription, so an exception while mapping
        // fields, such as parsing the subject, reaches the error toast rather than the caller.
        val flowable = Flowable.fromCallable {
            HistoryLessonInfo(
                    lesson.name,
                    lesson.lessonType,
                    SubjectTypeDef.parseMsg(SubjectTypeDef.parser2TypeDef(lesson.subject)),
                    lesson.lessonId,
                    lesson.startTime,
                    lesson.teacherInfo.familyName,
                    lesson.order, 0, 0, 0, lesson.sessionsInfo.joinToString(transform = { it.id }))
        }.flatMap {
            playbackDataSource.saveHistoryLesson(it)
        }
        flowable.uiSubscribeBy({
            view.toast(it.messageForUser())
        }, onFinally = {
            view.dismissProgress()
        }, onFail = {
            view.toast(it.msg)
        }, onNext = {
            if (it.playbackInfos.isNullOrEmpty()) {
                view.toast("该课程不支持下载，请在线观看")
            } else {
                // Only a saved record that has playback infos is handed to the download manager.
                DownloadManager.addLesson(it)
            }
        })
    }

    /**
     * A stored record counts only if FileUtils finds its files. Stored but missing lessons are
     * left out.
     */
    override fun onDownloadFinished() {
        val flowable = playbackDataSource.getAllHistoryLessons()
                .map {
                    it.filter { historyLessonInfo ->
                        FileUtils.isDownloaded(historyLessonInfo)
                    }
                }
        flowable.normalUiSubscribeBy(onNext = {
            view.showDownloadedCount(it.size)
        })
    }

    override fun pauseDownload(lessonId: String) {
        DownloadManager.stopLessons(listOf(lessonId))
    }

    /**
     * Changing either filter reloads from the first page.
     */
    override fun filterBySubject(subjectId: String?) {
        this.subjectId = subjectId
        loadData()
    }

    override fun filterByTime(gradeId: String?) {
        this.gradeId = gradeId
        loadData()
    }

    private fun getHistoryLessonPagination4(): HistoryLessonPagination<StudentHistoryLessonNew> {
        return historyLessonPaginationLazy.value
    }

    override fun loadData() {
        view.showRefresh()
        onDownloadFinished()
        val flowable = loadHistoryPage()
        flowable.normalUiSubscribeBy({
            view.showFailView()
        }, onFinally = {
            view.finishRefresh()
        }, onNext = {
            if (it.isEmpty()) {
                view.showEmptyView()
            }
            view.showNewData(it)
        })
    }


    override fun refresh() = loadData()

    override fun loadTodayLessons() {
        val currentTime = System.currentTimeMillis()
        val loadTodayLessons = getLatestLessons(currentTime)
        val getFollowInfo = getFollowInfo()
        // zip emits only once both sources emit, and an error from either goes to the single error
        // handler.
        Flowables.zip(loadTodayLessons, getFollowInfo).normalUiSubscribeBy({
            view.showWhenError()
            view.toast(it.messageForUser())
        }, onNext = {
            val infos = it.first.data ?: emptyMap()
            val followInfo = it.second.data
            if (infos.isNullOrEmpty()) {
                view.showEmptyTodayLessons()
            } else {
                val todayLessons = filterOngoingLessons(currentTime, infos)
                if (todayLessons.isEmpty()) {
                    view.showEmptyTodayLessons()
                } else {
                    view.showTodayLessons(todayLessons)
                }
            }
            view.showFollower(followInfo)
        })
    }

    /**
     * Values are flattened in the map's iteration order, and the first lesson whose end time is
     * after now is returned alone. With lessons ending at 9:00 and 11:00 and now at 10:00, only
     * the 11:00 one comes back.
     */
    private fun filterOngoingLessons(currentTime: Long, lessonsByDate: Map<YearMonthDay, List<TimeTableInfo>>): List<TimeTableInfo> {
        val list = mutableListOf<TimeTableInfo>()
        lessonsByDate.forEach { (t, u) ->
            list.addAll(u)
        }
        val lesson = list.firstOrNull {
            it.endTime > currentTime
        }
        return if (lesson == null) emptyList() else listOf(lesson)
    }

    private fun getLatestLessons(currentTime: Long): Flowable<HfsResult<Map<YearMonthDay, List<TimeTableInfo>>>> {
        val calendar = Calendar.getInstance()
        // Window starts 135 minutes before now and spans the next 30 days
        calendar.time = Date(currentTime - 135 * 60 * 1000L)
        val startDate = calendar.time
        // The 30 days are counted from the shifted start. From 12:00 on day 1, the window runs
        // from 9:45 on day 1 to 9:45 on day 31.
        calendar.add(Calendar.DATE, 30)
        val endDate = calendar.time
        // Only lessons of type 1, 2 or 4 pass the filter.
        return lessonDataSource.getCalenderLessonsV2(startDate, endDate, { timeTableInfo ->
            timeTableInfo.lessonType == 1 || timeTableInfo.lessonType == 2 || timeTableInfo.lessonType == 4
        })
    }

    private fun loadHistoryPage(): Flowable<List<StudentHistoryLessonNew>> {
        getHistoryLessonPagination4().gradeId = gradeId
        getHistoryLessonPagination4().subjectId = subjectId
        // The reset comes after the filters are set, so the next loadPage fetches the first page
        // under the new filters.
        getHistoryLessonPagination4().reset()
        // Load-more stays off while the first page loads and is turned back on in doOnNext unless
        // the pagination reports the last page.
        view.enableLoadMore(false)
        // applyDownloadStatus reads the database and disk on the io scheduler, then the chain
        // moves back to the view's scheduler for the view calls.
        return getHistoryLessonPagination4().loadPage().observeOn(Schedulers.io())
                .let { applyDownloadStatus(it) }
                .observeOn(view.uiScheduler())
                .doOnNext { list ->
                    view.disableLoadMoreIfNotFullPage()
                    if (getHistoryLessonPagination4().isLastPage) {
                        view.showLoadMoreEnd()
                    } else {
                        view.enableLoadMore(true)
                    }

                }
    }

    /**
     * The next page is loaded and appended with addData. Load-more state is updated only on
     * completion.
     */
    override fun loadMore() {
        val flowable = getHistoryLessonPagination4().loadPage()
                .observeOn(Schedulers.io())
                .let { applyDownloadStatus(it = it) }
        flowable.normalUiSubscribeBy({
            view.showFailView()
        }, onComplete = {
            refreshLoadMoreState()
        }, onNext = {
            view.addData(it)
        })
    }

    // Syncs each lesson's download state with the stored record, the files on disk and the running downloads
    private fun applyDownloadStatus(it: Flowable<List<StudentHistoryLessonNew>>): Flowable<List<StudentHistoryLessonNew>> {
        // Lessons are changed in place and the same list is returned. A lesson with no stored
        // record keeps its state. A record with state 5 keeps it if its files exist, otherwise it
        // drops to 1 and the record is deleted. Any other state except 3 becomes 3 when no running
        // download context has the record's lessonId.
        return it.map { list ->
            for (shln in list) {
                playbackDataSource.getHistoryLessonInfo(shln.lessonId)?.apply {
                    shln.state = LessonDownloadStatusDef.parser2TypeDef(status)
                    if (shln.state == 5) {
                        if (!FileUtils.isDownloaded(this)) {
                            shln.state = 1
                            playbackDataSource.deleteHistoryLessons(listOf(shln.lessonId))
                        }
                        // Leaves only the apply block, so the loop goes on to the next lesson.
                        return@apply
                    }
                    if (shln.state != 3 &&
                            DownloadManager.lessonDownloadContexts.values.none { lessonDownloadContext ->
                                lessonDownloadContext.lesson.lessonId == lessonId
                            }) {
                        shln.state = 3
                    }
                }
            }
            list
        }
    }

    /**
     * Called from loadMore's completion to show either the end marker or a completed load-more.
     */
    private fun refreshLoadMoreState() {
        if (getHistoryLessonPagination4().isLastPage) {
            view.showLoadMoreEnd()
        } else {
            view.showLoadMoreComplete()
        }
    }

    /**
     * The extended stats are passed to the view unchanged.
     */
    override fun loadLearnedInfo() {
        userDataSource.getExtendStats().uiSubscribeBy(onNext = {
            view.showLearnedInfo(it)
        })
    }


}
