/*
 * Loads a paged list of a student's history lessons into the view and keeps each lesson's download
 * state in line with stored records and the running download queue. searchLessons and
 * filterBySubject each store a filter value and call loadLessons. loadLessons resets a shared,
 * lazily built pagination object and shows its first page, while reloadLessons appends the next
 * page without a reset. Every fetched page goes through fillDownloadStates before reaching the
 * view. openLessonDetail saves a lesson record and hands it to DownloadManager.
 */
package com.allalix.fudao.historylesson

import com.allalix.base.YxBaseView
import com.allalix.fudao.download.DownloadManager
import com.allalix.fudao.download.FileUtils
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.LessonDownloadStatusDef
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.StudentHistoryLessonNew
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.SubjectTypeDef
import com.allalix.hfs.fudao.datasource.channel.db.entities.HistoryLessonInfo
import com.allalix.hfs.fudao.datasource.di.getLateInitKodein
import com.allalix.hfs.fudao.datasource.repositories.HomeworkDataSource
import com.allalix.hfs.fudao.datasource.repositories.LessonDataSource
import com.allalix.hfs.fudao.datasource.repositories.PlaybackDataSource
import com.allalix.hfs.fudao.extensions.messageForUser
import com.allalix.hfs.fudao.mvp.models.HistoryLessonPagination
import io.reactivex.Flowable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import org.kodein.di.direct
import org.kodein.di.generic.instance

class HistoryLessonsPresenter(override val view: HistoryLessonsContract.View,
                              private val lessonDataSource: LessonDataSource = getLateInitKodein().direct.instance(),
                              private val homeworkDataSource: HomeworkDataSource = getLateInitKodein().direct.instance(),
                              private val playbackDataSource: PlaybackDataSource = getLateInitKodein().direct.instance()
) : HistoryLessonsContract.Presenter {

    companion object {
        /**
         * Passed once to getStudentHistoryLessons when the lazy pagination is first built.
         */
        private const val PAGE_SIZE = 10
    }

    /**
     * Written by searchLessons and copied into the pagination's subjectId on each loadLessons;
     * null is passed through unchanged.
     */
    private var subjectFilter: String? = null
    /**
     * Written by filterBySubject and copied into the pagination's gradeId on each loadLessons.
     */
    private var semesterFilter: String? = null

    /**
     * Built on first access and then shared by loadLessons and reloadLessons, so filters and page
     * position carry over between calls.
     */
    private val historyLessonPagination: HistoryLessonPagination<StudentHistoryLessonNew> by lazy {
        lessonDataSource.getStudentHistoryLessons(PAGE_SIZE)
    }

    override fun getBaseView(): YxBaseView {
        return view
    }

    override fun searchLessons(keyword: String?) {
        subjectFilter = keyword
        loadLessons()
    }

    override fun filterBySubject(semester: String?) {
        semesterFilter = semester
        loadLessons()
    }

    override fun openLessonDetail(lesson: StudentHistoryLessonNew) {
        view.showProgress("正在获取回放...")
        // Building the record inside fromCallable means any exception during construction reaches
        // onError instead of being thrown from this method.
        Flowable.fromCallable {
            // Session ids are joined with the default ", " separator, as the tab's presenter stores them.
            HistoryLessonInfo(lessonName = lesson.name,
                    lessonType = lesson.lessonType,
                    subject = SubjectTypeDef.parseMsg(SubjectTypeDef.parser2TypeDef(lesson.subject)),
                    lessonId = lesson.lessonId,
                    startTime = lesson.startTime,
                    teacher = lesson.teacherInfo.familyName,
                    lessonNo = lesson.order,
                    sessionsInfo = lesson.sessionsInfo.joinToString(transform = { it.id }))
        }.flatMap {
            playbackDataSource.saveHistoryLesson(it)
        }.uiSubscribeBy(onError = {
            view.toast(it.messageForUser())
        }, onFinally = {
            view.dismissProgress()
        }, onFail = {
            view.toast(it.msg)
        }, onNext = {
            if (!it.playbackInfos.isNullOrEmpty()) {
                // Only a saved record with playback infos is queued; a null or empty list leads to
                // the toast instead.
                DownloadManager.addLesson(it)
            } else {
                view.toast("该课程不支持下载，请在线观看")
            }
        })
    }

    override fun setSortOrder(lessonId: String) {
        // The single id is wrapped in a list because stopLessons takes a batch.
        DownloadManager.stopLessons(listOf(lessonId))
    }

    override fun loadLessons() {
        view.showRefresh()
        val flowable: Flowable<List<StudentHistoryLessonNew>> = createHistoryFlowable()
        flowable.normalUiSubscribeBy(onFinally = {
            view.finishRefresh()
        }, onNext = {
            if (it.isEmpty()) {
                // The empty view is shown in addition to showNewData, which still receives the
                // empty list.
                view.showEmptyView()
            }
            view.showNewData(it)
            view.showTotalCount(historyLessonPagination.totalCount())
        }).addTo(view.compositeDisposable())
    }

    override fun reloadLessons() {
        // There is no reset here, so paging continues with whatever filters the last loadLessons
        // set. The switch to io lets fillDownloadStates query storage off the UI thread.
        val flowable: Flowable<List<StudentHistoryLessonNew>> = historyLessonPagination.nextPage().observeOn(Schedulers.io())
        fillDownloadStates(flowable).normalUiSubscribeBy(onError = {
            view.showFailView()
        }, onComplete = {
            updateLoadMoreState()
        }, onNext = {
            view.addData(it)
        }).addTo(view.compositeDisposable())

    }

    private fun updateLoadMoreState() {
        // Runs only when an appended page completes, after its items were added.
        if (historyLessonPagination.isLastPage()) {
            view.showLoadMoreEnd()
        } else {
            view.showLoadMoreComplete()
        }
    }

    private fun createHistoryFlowable(): Flowable<List<StudentHistoryLessonNew>> {
        // The filters are copied in and reset is called before nextPage builds the request.
        historyLessonPagination.gradeId = this.semesterFilter
        historyLessonPagination.subjectId = this.subjectFilter
        historyLessonPagination.reset()
        // Load-more stays off while the first page loads and is turned back on below only if more
        // pages remain.
        view.enableLoadMore(false)
        val flowable: Flowable<List<StudentHistoryLessonNew>> = historyLessonPagination.nextPage().observeOn(Schedulers.io())
        // This doOnNext touches the view, so it follows the switch to the UI scheduler, and it
        // runs before loadLessons' onNext.
        return fillDownloadStates(flowable).observeOn(view.uiScheduler()).doOnNext {
            view.disableLoadMoreIfNotFullPage()
            if (historyLessonPagination.isLastPage()) {
                view.showLoadMoreEnd()
            } else {
                view.enableLoadMore(true)
            }
        }
    }

    private fun fillDownloadStates(flowable: Flowable<List<StudentHistoryLessonNew>>): Flowable<List<StudentHistoryLessonNew>> {
        // Each lesson's state is changed in place and the same list is returned. Lessons with no
        // stored record keep their incoming state.
        return flowable.map { list ->
            list.forEach { shln ->
                val info = playbackDataSource.getHistoryLessonInfo(shln.lessonId)
                if (info != null) {
                    shln.state = LessonDownloadStatusDef.parser2TypeDef(info.status)
                    // Example: a stored status that parses to 5 but whose file is gone becomes
                    // state 1 and its record is deleted. The next load then finds no record and
                    // leaves the incoming state alone.
                    if (shln.state == 5) {
                        if (!FileUtils.isLessonFileExists(info)) {
                            //文件不存在
                            shln.state = 1
                            playbackDataSource.deleteHistoryLessons(listOf(shln.lessonId))
                        }
                    } else if (shln.state != 3) {
                        // Any other state except 3 is forced to 3 when no DownloadManager context
                        // has this lesson id.
                        val lesson = DownloadManager.lessonDownloadContexts.values.find {
                            it.lesson.lessonId == info.lessonId
                        } //如果下载队列中包含，不修改状态
                        if (lesson == null) {
                            shln.state = 3
                        }
                    }
                }
            }
            list
        }
    }

    override fun loadMoreLessons() {
        // Each listed item's homework click time is refreshed, then the whole list is redrawn
        // once.
        view.dataListDelegate.data.forEach {
            it.homework.checkedHomeworkClickTime = homeworkDataSource.getTaskDuration(it.homework.id)
        }
        view.dataListDelegate.notifyDataSetChanged()
    }
}
