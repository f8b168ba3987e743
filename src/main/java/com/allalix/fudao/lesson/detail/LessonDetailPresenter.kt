/*
 * Builds and maintains the entry list for a lesson detail screen, with a header (type 0), optional
 * pre-lesson (1), playback (2) and optional review (3) entries. Loading starts from
 * loadLessonById, which fetches the lesson from the network, or from loadLessonDetail, which uses
 * a lesson already in hand. Both set lessonId and currentLesson, which loadData, refresh and the
 * event handlers later rely on. The entries are filled in step by step from the resource config,
 * the lesson detail request and the local download record, and only then handed to the view.
 * Download and delete events update the playback entry in place and report its index to the view.
 */
package com.allalix.fudao.lesson.detail

import android.widget.Toast
import com.allalix.fudao.download.DownloadEvent
import com.allalix.fudao.download.DownloadManager
import com.allalix.fudao.download.FileUtils
import com.allalix.fudao.lesson.detail.adapter.DetailHeaderInfo
import com.allalix.fudao.lesson.detail.adapter.DetailPlaybackInfo
import com.allalix.fudao.lesson.detail.adapter.DetailPreInfo
import com.allalix.fudao.lesson.detail.adapter.DetailReviewInfo
import com.allalix.fudao.lesson.detail.adapter.LessonDetailMultiEntry
import com.allalix.fudao.offlinelesson.DeleteEvent
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.LessonDownloadStatusDef
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.LessonResourceConfig
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.LessonTypeDef
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.StudentHistoryLessonNew
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.SubjectTypeDef
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.requ.LessonsParam
import com.allalix.hfs.fudao.datasource.channel.cache.UserInfoCache
import com.allalix.hfs.fudao.datasource.channel.db.entities.HistoryLessonInfo
import com.allalix.hfs.fudao.datasource.di.lateInitKodein
import com.allalix.hfs.fudao.datasource.repositories.ConfigDataSource
import com.allalix.hfs.fudao.datasource.repositories.HomeworkDataSource
import com.allalix.hfs.fudao.datasource.repositories.LessonDataSource
import com.allalix.hfs.fudao.datasource.repositories.PlaybackDataSource
import com.allalix.hfs.fudao.extensions.domain.toFormat
import com.allalix.hfs.fudao.extensions.messageForUser
import io.reactivex.Flowable
import io.reactivex.schedulers.Schedulers
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import org.kodein.di.direct
import org.kodein.di.generic.instance
import java.util.Date
import java.util.concurrent.Callable

/**
 * Each data source defaults to an instance resolved through lateInitKodein() when the caller does
 * not pass one.
 */
class LessonDetailPresenter(override val view: LessonDetailContract.View,
                            private val configDataSource: ConfigDataSource = lateInitKodein().direct.instance(),
                            private val playbackDataSource: PlaybackDataSource = lateInitKodein().direct.instance(),
                            private val homeworkDataSource: HomeworkDataSource = lateInitKodein().direct.instance(),
                            private val lessonDataSource: LessonDataSource = lateInitKodein().direct.instance()
) : LessonDetailContract.Presenter {

    /**
     * Kept in display order: header first, then pre, playback and review. getLessonResource clears
     * it on every load, and the event handlers look up the playback entry by its type.
     */
    private val entries = mutableListOf<LessonDetailMultiEntry>()
    /**
     * Stays null until a lesson is loaded; loadData does nothing while it is null.
     */
    private var currentLesson: StudentHistoryLessonNew? = null
    /**
     * An empty string means no lesson has been loaded yet; refresh checks this before stopping a
     * download.
     */
    private var lessonId = ""

    override fun loadLessonById(lessonId: String, forceNet: Boolean) {
        this.lessonId = lessonId

        // Because of observeOn(Schedulers.io()), the map step runs on an IO thread, so the local
        // download-status and homework-time reads happen off the main thread.
        val request = lessonDataSource.getLessonsByIds(LessonsParam(listOf(lessonId)), forceNet)
                .observeOn(Schedulers.io())
                .map { httpResult ->
                    val hlr = httpResult.data!!
                    // A lesson's state is overwritten only when a local download record exists,
                    // but every lesson gets its homework click time.
                    hlr.lessonInfo.forEach { shln ->
                        // 加载本地下载状态
                        playbackDataSource.getHistoryLessonInfo(shln.lessonId)?.run {
                            shln.state = LessonDownloadStatusDef.parser2TypeDef(status)
                        }
                        // 已点击完成作业
                        shln.homework.checkedHomeworkClickTime = homeworkDataSource.getTaskDuration(shln.homework.id)
                    }
                    httpResult
                }
        // Only the first lesson in the response is shown; an empty list leaves the screen
        // unchanged.
        request.uiSubscribeBy(onError = {
            view.toast(it.messageForUser())
        }, onFail = {
            Toast.makeText(view.context(), it.msg, Toast.LENGTH_SHORT).show()
        }, onNext = {
            if (it.lessonInfo.isNotEmpty()) {
                currentLesson = it.lessonInfo[0]
                getLessonResource(currentLesson!!)
            }
        }
        )
    }

    /**
     * Skips the network request and builds the entries directly from the given lesson.
     */
    override fun loadLessonDetail(lesson: StudentHistoryLessonNew) {
        this.lessonId = lesson.lessonId
        currentLesson = lesson
        getLessonResource(lesson)
    }

    /**
     * Adds the header, pre, playback and review entries synchronously but does not show them yet;
     * view.updateData runs only after the config and the later asynchronous steps finish.
     */
    private fun getLessonResource(shln: StudentHistoryLessonNew) {
        entries.clear()

        val type = LessonTypeDef.parse2LessonTypeDef(shln.lessonType)
        val subjectTypeDef = SubjectTypeDef.parser2TypeDef(shln.subject)

        // Example: with familyName X, order 3 and type 2, the subtitle reads "X老师 | 第3节课", and
        // type 1 adds the trial-lesson label instead.
        val subtitle = when (type) {
            1 -> "${shln.teacherInfo.familyName}老师 | 试听课"
            2 -> "${shln.teacherInfo.familyName}老师 | 第${shln.order}节课"
            else -> "${shln.teacherInfo.familyName}老师"
        }
        val title = shln.name
        // startTime goes to the Date constructor, so it is read as epoch milliseconds.
        val appointment = Date(shln.startTime).toFormat("MM月dd日 HH:mm")

        val headerInfo = DetailHeaderInfo(title, subtitle, appointment)
        entries.add(LessonDetailMultiEntry(0, headerInfo))

        // For type 4 the pre and review entries are left out, so the list holds only the header
        // and playback entries.
        if (type != 4) {
            val detailPreInfo = DetailPreInfo(shln.lessonId, subjectTypeDef, type, shln.startTime, shln.endTime, shln.teacherInfo.familyName)
            entries.add(LessonDetailMultiEntry(1, detailPreInfo))
        }

        val playbackInfo = DetailPlaybackInfo(shln.lessonId, type, shln.isPlaybackReady)
        entries.add(LessonDetailMultiEntry(2, playbackInfo))

        if (type != 4) {
            val reviewInfo = DetailReviewInfo(shln.lessonId, type, shln.isFdReportReady, homework = shln.homework)
            entries.add(LessonDetailMultiEntry(3, reviewInfo))
        }

        // Errors and failures from the config request are ignored, and the next loading step is
        // started from onFinally.
        configDataSource.getLessonResourceConfig()
                .uiSubscribeBy(onError = {},
                        onFail = {},
                        onFinally = {
                            if (type != 4) {
                                // For lessons that are not type 4, the detail is fetched first and
                                // the download status second; only then does the view get the
                                // data.
                                getLesson(shln.lessonId, shln)
                            } else {
                                getLessonDownloadStatus(shln) {
                                    view.updateData(entries)
                                }
                            }
                        }, onNext = { config ->
                    onGetConfig(shln, config)
                })

    }

    /**
     * Copies the detail lists into the pre and review entries if they still exist. onGetConfig may
     * have removed the pre entry, and then its lists are skipped. On error or failure, this path
     * never calls updateData.
     */
    private fun getLesson(lessonId: String, shln: StudentHistoryLessonNew) {
        lessonDataSource.getLessonDetail(lessonId).uiSubscribeBy(
                onError = {
                    view.toast("获取失败")
                },
                onFail = {
                    view.toast(it.msg)
                }, onNext = { detail ->
            entries.firstOrNull { it.type == 1 }?.let {
                (it.entry as DetailPreInfo).run {
                    preCourses = detail.courseware
                    preCards = detail.prepareCards
                    preVideos = detail.prepareVideos
                }
            }
            entries.firstOrNull { it.type == 3 }?.let {
                (it.entry as DetailReviewInfo).run {
                    reviewCards = detail.reviewCards
                    reviewVideos = detail.reviewVideos
                    threeColorNotes = detail.threeColorNotes
                }
            }
            getLessonDownloadStatus(shln) {
                view.updateData(entries)
            }
        }
        )
    }

    /**
     * Works out the download state on a background thread and calls onOk on the UI thread. It
     * writes the result to both the lesson and the playback entry.
     */
    private fun getLessonDownloadStatus(shln: StudentHistoryLessonNew, onOk: () -> Unit) {
        doAsync {
            val h = playbackDataSource.getHistoryLessonInfo(shln.lessonId)
            // With no local record, the state is set to 1.
            if (h != null) {
                shln.state = LessonDownloadStatusDef.parser2TypeDef(h.status)
                // A record in state 5 whose files fail FileUtils.checkLessonFiles is reset to 1
                // and its history record deleted.
                if (shln.state == 5) {
                    if (!FileUtils.checkLessonFiles(h)) {
                        shln.state = 1
                        playbackDataSource.deleteHistoryLessons(listOf(shln.lessonId))
                    }
                } else {
                    // Any other state except 3 with no matching DownloadManager context becomes 3.
                    // Example: a stored state of 2 with no active context ends up as 3.
                    if (shln.state != 3) {
                        val context = DownloadManager.lessonDownloadContexts.values.find { it.lesson.lessonId == h.lessonId }
                        if (context == null) shln.state = 3
                    }
                }
            } else {
                shln.state = 1
            }
            // Only the first playback entry is updated; getLessonResource adds exactly one.
            val index = entries.find { it.type == 2 }
            index?.let {
                (it.entry as DetailPlaybackInfo).state = shln.state
                (it.entry as DetailPlaybackInfo).currentProgress = shln.currentProgress
            }

            uiThread {
                onOk()
            }
        }

    }

    /**
     * 按用户年级和课程科目应用资源配置
     */
    private fun onGetConfig(shln: StudentHistoryLessonNew, config: LessonResourceConfig) {
        // Maps the user's classId groups to the primary, middle and high school lists. An unknown
        // id gives an empty list, so no resource matches and the entries stay as they are.
        val list = when (lateInitKodein().direct.instance<UserInfoCache>().classId) {
            1,
            17,
            14,
            15,
            16 -> config.primarySchool
            2,
            21,
            22,
            23,
            24 -> config.middleSchool
            3,
            31,
            32,
            33,
            34,
            35 -> config.highSchool
            else -> listOf()
        }
        // Config resources are matched by the subject's message string, not its numeric type.
        val subject = SubjectTypeDef.parseMsg(SubjectTypeDef.parser2TypeDef(shln.subject))
        val resource = list.find { it.subject == subject }
        resource?.let {
            // If the config allows none of the three preview kinds, the whole pre entry is
            // removed. Otherwise its show flags are copied.
            if (it.previewCard || it.previewVideo || it.previewCourseware) {
                entries.firstOrNull { it.type == 1 }?.let {
                    (it.entry as DetailPreInfo).run {
                        showPreCourse = resource.previewCourseware
                        showPreCard = resource.previewCard
                        showPreVideo = resource.previewVideo
                    }
                }
            } else {
                entries.removeAll { it.type == 1 }
            }
            // The review flags are copied whenever a resource matches, whatever the preview flags
            // say.
            entries.firstOrNull { it.type == 3 }?.let {
                (it.entry as DetailReviewInfo).run {
                    showReviewCard = resource.reviewCard
                    showReviewVideo = resource.reviewVideo
                    showReviewNote = resource.reviewNote
                }
            }
        }
    }

    /**
     * Turns currentLesson into a HistoryLessonInfo inside the flow, then saves it. A lesson is
     * queued with DownloadManager only if the saved result has non-empty playbackInfos; otherwise
     * the user is told to watch online.
     */
    override fun loadData() {
        if (currentLesson == null) return
        view.showProgress("正在获取回放...")
        val flow = Flowable.fromCallable(Callable {
            HistoryLessonInfo(currentLesson!!.name,
                    currentLesson!!.lessonType,
                    SubjectTypeDef.parseMsg(SubjectTypeDef.parser2TypeDef(currentLesson!!.subject)),
                    currentLesson!!.lessonId,
                    currentLesson!!.startTime,
                    currentLesson!!.teacherInfo.familyName,
                    currentLesson!!.order,
                    sessionIds = currentLesson!!.sessionsInfo.joinToString { it.id })
        }).flatMap {
            playbackDataSource.saveHistoryLesson(it)
        }
        flow.uiSubscribeBy(onError = {
            view.toast(it.messageForUser())
        }, onFinally = {
            view.dismissProgress()
        }, onFail = {
            view.toast(it.msg)
        }, onNext = {
            val playInfos = it.playbackInfos
            if (playInfos != null && playInfos.isNotEmpty()) {
                DownloadManager.addLesson(it)
            } else {
                view.toast("该课程不支持下载，请在线观看")
            }

        })
    }

    /**
     * Refresh only pauses this lesson's download and does not reload the entries.
     */
    override fun refresh() {
        // 暂停该课程的下载
        if (lessonId.isNotEmpty()) {
            DownloadManager.stopLessons(listOf(lessonId))
        }
    }

    /**
     * Keeps currentLesson and the playback entry in sync, so a later rebuild from currentLesson
     * shows the latest progress.
     */
    override fun onDownloadEvent(downloadEvent: DownloadEvent) {
        currentLesson?.let {
            it.state = downloadEvent.state
            it.currentProgress = downloadEvent.progress
        }
        val index = entries.indexOfLast { it.type == 2 }
        if (index >= 0) {
            (entries[index].entry as DetailPlaybackInfo).apply {
                // True when the state did not change, meaning only the progress moved. Example:
                // state 2 to 2 passes true, and 2 to 5 passes false.
                val progressChanged = state == downloadEvent.state
                state = downloadEvent.state
                currentProgress = downloadEvent.progress

                view.onDownloadStatesChanged(index, progressChanged)
            }
        }
    }

    /**
     * After a deletion, the state is recomputed from local storage and the playback index is
     * reported with progressChanged false.
     */
    override fun onDeleteEvent(deleteEvent: DeleteEvent) {
        currentLesson?.let {
            getLessonDownloadStatus(it) {
                val index = entries.indexOfLast { it.type == 2 }
                if (index != -1) {
                    view.onDownloadStatesChanged(index, false)
                }
            }
        }
    }

}
