/*
 * Shows a bottom-sheet list of past lessons for the given ids. Lessons are fetched, and on an io
 * thread each one's download state is corrected against local playback records and active
 * downloads. The mapped result, the adapter and a lambda that builds and shows the dialog are then
 * handed to a result handler. While the dialog is built, download and delete events are subscribed
 * into one CompositeDisposable, which is disposed together with the presenter when the dialog is
 * dismissed.
 */
package com.allalix.fudao.lessonplan.detail.dialog

import android.app.Activity
import android.support.v4.content.ContextCompat
import android.support.v7.widget.DividerItemDecoration
import android.support.v7.widget.LinearLayoutManager
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.allalix.base.YxBaseActivity
import com.allalix.fudao.download.DownloadEvent
import com.allalix.fudao.download.DownloadManager
import com.allalix.fudao.download.FileUtils
import com.allalix.fudao.lesson.R
import com.allalix.fudao.lesson.fudaoTab.lessons4parent.ParentHistoryLessonsAdapter
import com.allalix.fudao.lesson.fudaoTab.mylessons.StudentHistoryLessonsAdapter
import com.allalix.fudao.offlinelesson.DeleteEvent
import com.allalix.hfs.fudao.AppInfo
import com.allalix.hfs.fudao.DeviceType
import com.allalix.hfs.fudao.RxBus
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.LessonDownloadStatusDef
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.LessonTypeDef
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.requ.LessonsParam
import com.allalix.hfs.fudao.datasource.di.lateInitKodein
import com.allalix.hfs.fudao.datasource.fdUiSubscribeBy
import com.allalix.hfs.fudao.datasource.repositories.HomeworkDataSource
import com.allalix.hfs.fudao.datasource.repositories.LessonDataSource
import com.allalix.hfs.fudao.datasource.repositories.PlaybackDataSource
import com.allalix.hfs.fudao.extensions.screenHeight
import com.allalix.hfs.fudao.extensions.view.onClick
import com.allalix.hfs.fudao.widget.BottomDialog
import com.allalix.hfs.fudao.widget.MaxHeightRecyclerView
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import org.jetbrains.anko.dip
import org.kodein.di.direct
import org.kodein.di.generic.instance

// 查看历史课程
object LessonDialog {

    /**
     * Replaced by a new container on every show call, so it only ever refers to the latest call's
     * subscriptions.
     */
    private lateinit var composiable: CompositeDisposable

    fun show(activity: Activity, lessonIds: List<String>) {
        val context = activity.applicationContext
        composiable = CompositeDisposable()
        // The local copy is captured by the dismiss action, so that dialog disposes its own
        // container even if a later show call reassigns the field.
        val disposables = composiable
        val lessonDataSource: LessonDataSource = lateInitKodein.direct.instance()
        val playbackDataSource: PlaybackDataSource = lateInitKodein.direct.instance()
        val homeworkDataSource: HomeworkDataSource = lateInitKodein.direct.instance()
        val appInfo: AppInfo = lateInitKodein.direct.instance()
        // Stays null until showDialog runs; the adapter provider and the click handler read it
        // lazily, and the click handler uses a safe call.
        var dialog: BottomDialog? = null

        // Only a YxBaseActivity gets a progress indicator; progressDismissHandler is wired as the
        // onFinally step of the request.
        if (activity is YxBaseActivity) {
            activity.showProgress()
        }

        val presenter = LessonPresenter(activity)
        val playback = createPlaybackAction(context, presenter, activity)

        // The parent phone build uses ParentHistoryLessonsAdapter with no click handling; every
        // other device type gets the student adapter with playback actions.
        val adapter: BaseQuickAdapter<*, *> = if (appInfo.deviceType == DeviceType.ANDROID_HFS_P_PHONE) {
            ParentHistoryLessonsAdapter()
        } else {
            val studentAdapter = StudentHistoryLessonsAdapter(createLessonAdapterProvider { dialog })

            studentAdapter.setOnItemChildClickListener { _, view, position ->
                if (view.id == R.id.playbackRl) {
                    // Uses !!, so a position with no item throws.
                    val lesson = studentAdapter.getItem(position)!!
                    if (lesson.isPlaybackReady) {
                        // States 1, 3 and 6 start playback and states 2 and 4 cancel the download.
                        // State 5, the one the map step checks against a ready local file, closes
                        // the dialog and opens the playback list route. Any other state does
                        // nothing.
                        when (lesson.state) {
                            1 -> playback(lesson)
                            2 -> presenter.cancelDownload(lesson.lessonId)
                            3 -> playback(lesson)
                            4 -> presenter.cancelDownload(lesson.lessonId)
                            5 -> {
                                dialog?.dismiss(false)
                                ARouter.getInstance()
                                        .build("/fd_replay/lessonPlaybackListActivity")
                                        .withInt("lessonType", LessonTypeDef.parse2LessonTypeDef(lesson.lessonType))
                                        .withString("lessonId", lesson.lessonId)
                                        .navigation()
                            }
                            6 -> playback(lesson)
                        }
                    } else {
                        // Shown when the lesson has no playback ready, whatever its download
                        // state.
                        Toast.makeText(context, "本节课没有回放", Toast.LENGTH_SHORT).show()
                    }
                }
            }
            studentAdapter

        }

        // Deferred as a lambda so the dialog is only created when the result handler invokes it.
        val showDialog: () -> Unit = {
            dialog = BottomDialog(activity)
                    .setViewAction(R.layout.layout_bottom_dialog_d) { view, bottomDialog ->
                        view.findViewById<TextView>(R.id.title).text = "学习记录"
                        val recyclerView = view.findViewById<MaxHeightRecyclerView>(R.id.recyclerView)
                        // For example, a 1920 px screen gives 960, and at density 3 dip(50) is 150
                        // px, so the list is capped at 810 px.
                        val maxHeight = context.screenHeight() / 2

                        recyclerView.setMaxHeight(maxHeight - recyclerView.dip(50))
                        recyclerView.setLayoutManager(LinearLayoutManager(context));
                        val decoration = DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
                        val drawable = ContextCompat.getDrawable(context, R.drawable.recyclerview_divider_2)
                        // If the drawable is missing, the decoration keeps its default divider.
                        if (drawable != null) {
                            decoration.setDrawable(drawable)
                        }
                        recyclerView.addItemDecoration(decoration)
                        recyclerView.setAdapter(adapter)

                        // Both event streams are added to this call's container, so they stop
                        // delivering when the dialog is dismissed.
                        RxBus.add(DownloadEvent::class.java)
                                .subscribe(downloadEventConsumer(recyclerView))
                                .addTo(disposables)

                        RxBus.add(DeleteEvent::class.java)
                                .subscribe(deleteEventConsumer(recyclerView))
                                .addTo(disposables)

                        view.findViewById<ImageView>(R.id.close).onClick(closeClickListener(bottomDialog))
                    }
                    .setDismissAction {
                        // The lessons request shares this container, so a dismissal before the
                        // response arrives also cancels it.
                        disposables.dispose()
                        presenter.onDestory()
                    }
                    .setFocusable(true)
                    .setCanceledOnTouchOutside(true)
            dialog?.show()
        }

        // observeOn moves the map step onto an io thread, because it reads local records, checks
        // files and deletes records.
        lessonDataSource.getLessonsByIds(LessonsParam(lessonIds))
                .observeOn(Schedulers.io())
                .map {
                    // A null data field throws inside map and ends the stream with an error
                    // instead of a result.
                    it.data!!.lessonInfo.forEach { lesson ->
                        // 用本地下载记录校正课程的下载状态
                        playbackDataSource.getHistoryLessonInfo(lesson.lessonId)?.let { info ->
                            lesson.state = LessonDownloadStatusDef.parser2TypeDef(info.status)

                            // A record in state 5 whose playback file is not ready is reset to 1,
                            // and its local record is deleted.
                            if (lesson.state == 5) {
                                if (!FileUtils.playbackFileReady(info)) {
                                    lesson.state = 1
                                    playbackDataSource.deleteHistoryLessons(listOf(lesson.lessonId))
                                }
                            } else if (lesson.state != 3) {
                                // For example, a record in state 2 with no entry in
                                // DownloadManager.lessonDownloadContexts for this lesson id is set
                                // to 3. A record already in state 3 is left as it is.
                                if (DownloadManager.lessonDownloadContexts.values.none { it.lesson.lessonId == info.lessonId }) {
                                    lesson.state = 3
                                }
                            }
                        }
                        // Runs for every lesson, including those with no local playback record.
                        lesson.homework.checkedHomeworkClickTime = homeworkDataSource.getTaskDuration(lesson.homework.id)
                    }
                    // The same response is returned, with its lessons changed in place.
                    it
                }
                .fdUiSubscribeBy(errorHandler(context),
                        onFinally = progressDismissHandler(activity),
                        onFail = resultHandler(context),
                        onNext = historyRecordHandler(adapter, showDialog))
                .addTo(composiable)
    }
}
