/*
 * Starts downloading a recorded lesson and gives the user feedback from an activity. download()
 * builds a HistoryLessonInfo from the lesson and saves it through PlaybackDataSource. The saved
 * result goes to DownloadManager only if it carries playback info; otherwise a toast explains why.
 * A progress indicator is shown for the whole request when the activity is a YxBaseActivity. The
 * held Disposable lets the caller stop a pending request with dispose().
 */
package com.allalix.fudao.lessonplan.detail.dialog

import android.app.Activity
import android.widget.Toast
import com.allalix.base.YxBaseActivity
import com.allalix.fudao.download.DownloadManager
import com.allalix.hfs.fudao.datasource.fdUiSubscribeBy
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.StudentHistoryLessonNew
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.SubjectTypeDef
import com.allalix.hfs.fudao.datasource.channel.db.entities.HistoryLessonInfo
import com.allalix.hfs.fudao.datasource.di.lateInitKodein
import com.allalix.hfs.fudao.datasource.repositories.PlaybackDataSource
import com.allalix.hfs.fudao.extensions.messageForUser
import io.reactivex.Flowable
import io.reactivex.disposables.Disposable
import org.kodein.di.direct
import org.kodein.di.generic.instance

class LessonPresenter(
        val activity: Activity,
        private val playbackDataSource: PlaybackDataSource = lateInitKodein().direct.instance()
) {
    /**
     * Each download() call replaces this reference, so dispose() reaches only the most recent
     * request.
     */
    var disposable: Disposable? = null
    fun download(lesson: StudentHistoryLessonNew) {
        (activity as? YxBaseActivity)?.showProgress("正在获取回放...")
        // The mapping runs inside fromCallable, so it happens within the subscribed stream and not
        // when download() is called.
        val flow = Flowable.fromCallable {
            HistoryLessonInfo(
                    lesson.name,
                    lesson.lessonType,
                    SubjectTypeDef.parseMsg(SubjectTypeDef.parser2TypeDef(lesson.subject)),
                    lesson.lessonId,
                    lesson.startTime,
                    lesson.teacherInfo.familyName,
                    lesson.order,
                    sessionsInfo = lesson.sessionsInfo.joinToString { it.id }
            )
        }.flatMap { playbackDataSource.saveHistoryLesson(it) }
        // The first lambda receives a throwable and shows its user-facing message. onFail instead
        // receives an object carrying msg.
        disposable = flow.fdUiSubscribeBy({
            Toast.makeText(activity, it.messageForUser(), Toast.LENGTH_SHORT).show()
        }, onFinally = {
            (activity as? YxBaseActivity)?.dismissProgress()
        }, onFail = {
            Toast.makeText(activity, it.msg, Toast.LENGTH_SHORT).show()
        }, onNext = {
            if (it.playbackInfos?.isNotEmpty() == true) {
                // Only a result with at least one playback info is queued; a null or empty list
                // falls through to the toast below.
                DownloadManager.addLesson(it)
            } else {
                Toast.makeText(activity, "该课程不支持下载，请在线观看", Toast.LENGTH_SHORT).show()
            }
        })
    }

    /**
     * Wraps the single id in a list because DownloadManager stops lessons in batches.
     */
    fun cancelDownload(lessonId: String) {
        DownloadManager.stopLessons(listOf(lessonId))
    }

    fun dispose() {
        disposable?.dispose()
    }

}
