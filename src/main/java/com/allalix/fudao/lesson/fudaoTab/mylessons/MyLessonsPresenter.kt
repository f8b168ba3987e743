/*
 * Drives the lessons screen: it loads a paged list of past lessons, a 30-day timetable paired with
 * follow info, a download count and account stats, and pushes each result to the view. History
 * pages come from one lazily created pagination object that holds the subject and type filters and
 * its page position, so a first-page load must run before load-more continues it. Each history
 * page passes through markDownloadStates on the IO scheduler, which reconciles item states with
 * local records, stored files and DownloadManager's active contexts. A download request saves a
 * local record first and only queues lessons whose playback info is non-empty.
 */
package com.allalix.fudao.lesson.fudaoTab.mylessons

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
import com.allalix.hfs.fudao.datasource.di.getLateInitKodein
import com.allalix.hfs.fudao.datasource.repositories.AccountDataSource
import com.allalix.hfs.fudao.datasource.repositories.ConfigDataSource
import com.allalix.hfs.fudao.datasource.repositories.HomeworkDataSource
import com.allalix.hfs.fudao.datasource.repositories.LessonDataSource
import com.allalix.hfs.fudao.datasource.repositories.PlaybackDataSource
import com.allalix.hfs.fudao.datasource.repositories.UserDataSource
import com.allalix.hfs.fudao.extensions.messageForUser
import io.reactivex.Flowable
import io.reactivex.rxkotlin.Flowables
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import java.util.Calendar
import java.util.Date
import org.kodein.di.direct
import org.kodein.di.generic.instance

/**
 * Each data source defaults to a Kodein lookup, but any of them can be passed in directly instead.
 */
class MyLessonsPresenter(override val view: MyLessonsContract.View,
                         private val lessonDataSource: LessonDataSource = getLateInitKodein().direct.instance(),
                         private val homeworkDataSource: HomeworkDataSource = getLateInitKodein().direct.instance(),
                         private val userDataSource: UserDataSource = getLateInitKodein().direct.instance(),
                         private val accountDataSource: AccountDataSource = getLateInitKodein().direct.instance(),
                         private val playbackDataSource: PlaybackDataSource = getLateInitKodein().direct.instance(),
                         private val configDataSource: ConfigDataSource = getLateInitKodein().direct.instance()
) : MyLessonsContract.Presenter {

    companion object {
        /**
         * Number of history lessons requested per page.
         */
        private const val PAGE_SIZE = 10
    }

    /**
     * Built on first access and then reused, so the filters and page position set on it persist
     * between loadHistoryFirstPage and loadMoreHistory.
     */
    private val historyLessonPaginationLazy = lazy { lessonDataSource.getHistoryLessons(PAGE_SIZE) }

    private fun getHistoryLessonPaginationInstance() = historyLessonPaginationLazy.value

    /**
     * Null means no filter; the value is copied into the pagination object only when the first
     * page is reloaded.
     */
    private var subjectFilter: String? = null
    private var typeFilter: String? = null

    override fun releaseResources() {
        configDataSource.getClassConfig()
                .uiSubscribeBy()
    }

    override fun download(lesson: StudentHistoryLessonNew) {
        view.showProgress("正在获取回放...")
        // fromCallable builds the record lazily, so an exception from the subject parsing or field
        // access reaches onError instead of being thrown here; the three numeric fields are set to
        // 0 and class numbers are joined with the default comma separator.
        Flowable
                .fromCallable { HistoryLessonInfo(lesson.name, lesson.lessonType, SubjectTypeDef.parseMsg(SubjectTypeDef.parser2TypeDef(lesson.subject)), lesson.lessonId, lesson.startTime, lesson.teacherInfo.familyName, lesson.order, 0, 0, 0, lesson.sessionsInfo.joinToString { it -> it.classNo }) }
                .flatMap { playbackDataSource.saveHistoryLesson(it) }
                .uiSubscribeBy(
                        onError = {
                            view.toast(it.messageForUser())
                        }, onFail = {
                    view.toast(it.msg)
                }, onFinally = { view.dismissProgress() }) {
                    // The saved result decides eligibility: only a non-empty playback list is
                    // queued, while a null or empty one shows a toast; the progress dialog is
                    // dismissed in onFinally on every outcome.
                    if (!it.playbackInfos.isNullOrEmpty()) {
                        DownloadManager.addLesson(it)
                    } else {
                        view.toast("该课程不支持下载，请在线观看")
                    }
                }
    }

    override fun getDownloadedCount() {
        // Counts local records whose parsed status equals 5 and shows that number on the tab.
        playbackDataSource.getAllHistoryLessons().map { lessons ->
            lessons.filter { lessonInfo ->
                LessonDownloadStatusDef.parser2TypeDef(lessonInfo.status) == 5
            }
        }.normalUiSubscribeBy {
            view.showTabIndex(it.size)
        }
    }

    override fun searchLessons(lessonId: String) {
        DownloadManager.stopLessons(listOf(lessonId))
    }

    override fun filterBySubject(subject: String?) {
        subjectFilter = subject
        // Changing a filter reloads from page one so the pagination object picks it up.
        getLessonsAndHistory()
    }

    override fun filterByDate(date: String?) {
        typeFilter = date
        getLessonsAndHistory()
    }


    override fun getAssetsBrief() {
        accountDataSource.getPaymentBrief().uiSubscribeBy(onError = {
            view.toast(it.messageForUser())
        }, onFail = {
            view.toast(it.msg)
        }) {
            view.showLessonCount(it.credit)
        }.addTo(view.compositeDisposable())
    }

    override fun getLessonsAndHistory() {
        // Starts three independent requests (download count, first history page, timetable with
        // follow info), and their results reach the view in whatever order they finish.
        view.showRefresh()
        getDownloadedCount()
        loadHistoryFirstPage().normalUiSubscribeBy(onFinally = {
            view.finishRefresh()
        }) { list ->
            if (list.isEmpty()) {
                view.showContent()
                view.showEmptyView()
            }
            view.showNewData(list)
        }
        val currentTime = System.currentTimeMillis()
        val latestLessons = getLatestLessons(currentTime)
        // zip waits for one result from each source; an error from either one shows the fail view,
        // and neither result is used.
        Flowables.zip(latestLessons, getFollowInfo()).normalUiSubscribeBy(onError = {
            view.hideRefreshing()
            view.toast(it.messageForUser())
            view.showFailView()
        }) { (data, followInfo) ->
            val lessonsMap = data.data ?: mapOf()
            val followResult = followInfo.data
            if (lessonsMap.isEmpty()) {
                view.showEmptyState()
            } else {
                val currentLessons = findCurrentLesson(currentTime, lessonsMap)
                if (currentLessons.isEmpty()) {
                    view.showEmptyState()
                } else {
                    view.showTimeTable(currentLessons)
                }
            }
            view.showFollowInfo(followResult)
        }
    }

    /**
     * Same timetable and follow-info path as getLessonsAndHistory, without the refresh, history or
     * download-count steps.
     */
    override fun getTodayLesson() {
        val currentTime = System.currentTimeMillis()
        val latestLessons = getLatestLessons(currentTime)
        Flowables.zip(latestLessons, getFollowInfo()).normalUiSubscribeBy(onError = {
            view.hideRefreshing()
            view.toast(it.messageForUser())
            view.showFailView()
        }) { (data, followInfo) ->
            val lessonsMap = data.data ?: mapOf()
            val followResult = followInfo.data
            if (lessonsMap.isEmpty()) {
                view.showEmptyState()
            } else {
                val currentLessons = findCurrentLesson(currentTime, lessonsMap)
                if (currentLessons.isEmpty()) {
                    view.showEmptyState()
                } else {
                    view.showTimeTable(currentLessons)
                }
            }
            view.showFollowInfo(followResult)
        }
    }

    private fun findCurrentLesson(currentTime: Long, map: Map<YearMonthDay, List<TimeTableInfo>>): List<TimeTableInfo> {
        // Flattens the days in the map's iteration order and takes the first lesson not yet over;
        // for example, at 12:00 with lessons ending at 10:00 and 14:00 it returns only the 14:00
        // one, and an empty list if all have ended.
        val firstLesson = map.values.flatten().firstOrNull { lesson -> lesson.endTime > currentTime }
        return firstLesson?.let { listOf(it) } ?: listOf()
    }

    private fun getLatestLessons(currentTime: Long): Flowable<HfsResult<Map<YearMonthDay, List<TimeTableInfo>>>> {
        val calendar = Calendar.getInstance()
        // range starts 135 minutes before now and spans 30 days
        calendar.time = Date(currentTime - 135 * 60 * 1000L)
        // Example: at 12:00 the start is 09:45 the same day (135 × 60 × 1000 = 8,100,000 ms
        // earlier) and the end is 09:45 thirty calendar days later.
        val startDate = calendar.time
        calendar.add(Calendar.DATE, 30)
        val endDate = calendar.time
        // The filter passed to the data source keeps only lesson types 1 and 2.
        val latestLessons = lessonDataSource.getCalendarLessons(startDate, endDate) {
            it.lessonType == 1 || it.lessonType == 2
        }
        return latestLessons
    }

    fun getFollowInfo(): Flowable<HfsResult<FollowInfo>> {
        return userDataSource.getFollowInfo()
    }

    private fun loadHistoryFirstPage(): Flowable<List<StudentHistoryLessonNew>> {
        // Filters must be written before reset and requestPage so the fresh first page is fetched
        // with them.
        getHistoryLessonPaginationInstance().typeFilter = typeFilter
        getHistoryLessonPaginationInstance().subjectFilter = subjectFilter
        getHistoryLessonPaginationInstance().reset()
        // Load-more stays off until this page arrives, and is then re-enabled only if more pages
        // remain.
        view.enableLoadMore(false)
        // Switching to IO before markDownloadStates keeps its database and file checks off the UI
        // thread, and the later observeOn returns to the UI scheduler for the view calls in
        // doOnNext.
        return getHistoryLessonPaginationInstance().requestPage().observeOn(Schedulers.io()).markDownloadStates().observeOn(view.uiScheduler()).doOnNext {
            view.disableLoadMoreIfNotFullPage()
            if (getHistoryLessonPaginationInstance().isLastPage()) {
                view.showLoadMoreEnd()
            } else {
                view.enableLoadMore(true)
            }
        }
    }

    override fun loadMoreHistory() {
        // Continues from the page position left by the previous request, and completion decides
        // between the end and complete markers.
        getHistoryLessonPaginationInstance().requestPage().observeOn(Schedulers.io()).markDownloadStates().normalUiSubscribeBy(onError = {
            view.showFailView()
        }, onComplete = {
            showLoadMoreState()
        }) {
            view.addData(it)
        }
    }

    // Syncs each lesson's download state with its local record and the running downloads
    private fun Flowable<List<StudentHistoryLessonNew>>.markDownloadStates(): Flowable<List<StudentHistoryLessonNew>> {
        // Mutates each lesson object in place and returns the same list; lessons without a local
        // record keep their state.
        return this.map { data ->
            data.forEach {
                val localLesson = playbackDataSource.getHistoryLessonInfo(it.lessonId)
                localLesson?.let { lessonInfo ->
                    it.state = LessonDownloadStatusDef.parser2TypeDef(lessonInfo.status)
                    when (it.state) {
                        5 -> {
                            // A status of 5 whose files are gone is downgraded to 1, and its local
                            // record is removed.
                            if (!FileUtils.hasLocalFiles(lessonInfo)) {
                                it.state = 1
                                playbackDataSource.deleteHistoryLessons(listOf(it.lessonId))
                            }
                        }
                        // State 3 is kept as it is.
                        3 -> {
                        }
                        else -> {
                            // For any other state, a lesson with no active download context
                            // matching its id is set to 3.
                            val downloadContext = DownloadManager.lessonDownloadContexts.values.firstOrNull { downloadContext ->
                                downloadContext.lesson.lessonId == lessonInfo.lessonId
                            }
                            if (downloadContext == null) {
                                it.state = 3
                            }
                        }
                    }
                }
            }
            data
        }
    }

    private fun showLoadMoreState() {
        // Called after load-more completes, this shows the end marker on the last page and the
        // complete marker otherwise.
        if (getHistoryLessonPaginationInstance().isLastPage()) {
            view.showLoadMoreEnd()
        } else {
            view.showLoadMoreComplete()
        }
    }

    override fun loadStatInfo() {
        getLearnedInfo()
        // Runs on the caller's thread: each row's homework gets its task duration from
        // homeworkDataSource, then the list redraws once for all rows.
        val data = view.dataListDelegate.data
        data.forEach { shln ->
            shln.homework.checkedHomeworkClickTime = homeworkDataSource.getTaskDuration(shln.homework.id)
        }
        view.dataListDelegate.notifyDataSetChanged()
    }

    override fun getLearnedInfo() {
        // Stats arrive asynchronously and are shown whenever the request succeeds, independently
        // of the row updates in loadStatInfo.
        userDataSource.getExtendStats().uiSubscribeBy {
            view.showStatInfo(it)
        }
    }
}
