/*
 * Drives the pad playback screen. Each of the three operations shows a progress message, calls a
 * PlaybackDataSource, and then reports the outcome back through the view. The isTeacher flag is
 * fixed at construction and decides which score and comment fields of a PlaybackItem are sent as a
 * judgement. Loading records writes the status and URL back into the caller's PlaybackItem before
 * showPlaybackPage receives that same object.
 */
package com.dravotec.bussiness.pad

import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.LessonTypeDef
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.PlaybackItem
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.requ.Judgement
import com.allalix.hfs.fudao.datasource.di.lateInitKodein
import com.allalix.hfs.fudao.datasource.repositories.PlaybackDataSource
import com.allalix.hfs.fudao.extensions.messageForUser
import org.kodein.di.direct
import org.kodein.di.generic.instance
import timber.log.Timber

/***
 * Pad端回放模块，控制与回放页面相关的action
 */
class PadPlaybackPresenter(
    override val view: PadPlaybackContract.View,
    private val isTeacher: Boolean,
    private val playbackDataSource: PlaybackDataSource = lateInitKodein.direct.instance(),
    private val dataSource: PlaybackDataSource = lateInitKodein.direct.instance()) : PadPlaybackContract.Presenter {

    /**
     * 加载回放的基本信息
     * @param lessonId 回放所在课程的Id
     */
    override fun loadPlaybackInfo(lessonType: Int, lessonId: String) {
        // The onFinally handler below dismisses this progress message.
        view.showProgress("正在获取回放信息...")
        dataSource.getPlaybackInfo(lessonType, lessonId)
                .uiSubscribeBy(
                        onError = {
                            Timber.e(it)
                            view.showFailView()
                        },
                        onFinally = {
                            view.dismissProgress()
                        },
                        onFail = {
                            view.toast(it.msg)
                            if (it.code == -1) {
                                // Only a failure code of -1 switches to the fail view. Other
                                // failure codes show just the toast.
                                view.showFailView()
                            }
                        },
                        onNext = {
                            view.hideDefaultView()
                            view.showPlaybackInfo(it)
                        }
                )
    }

    /**
     * 提交对课程的评论
     * @param playbackItem 需要进行评论的playbackItem
     */
    override fun commitJudgement(playbackItem: PlaybackItem) {
        view.showProgress("正在提交评论...")
        // Teachers fill score and judgementComment from the teacher fields, while students fill
        // coutureScore and coutureJudgementComment from the student fields. Both pass the item's
        // type converted through LessonTypeDef and its teacherId.
        val judgement = if (isTeacher) {
            Judgement(LessonTypeDef.parse2LessonTypeDef(playbackItem.type), playbackItem.teacherId,
                    score = playbackItem.teacherJudgementScore,
                    judgementComment = playbackItem.teacherJudgementComment)
        } else {
            Judgement(LessonTypeDef.parse2LessonTypeDef(playbackItem.type), playbackItem.teacherId,
                    coutureScore = playbackItem.studentJudgementScore,
                    coutureJudgementComment = playbackItem.studentJudgementComment)
        }

        // The judgement is keyed by sessionId. On success, the same item, already holding the
        // entered score and comment, is passed to showNewComment.
        dataSource.submitJudgement(playbackItem.sessionId, judgement)
                .uiSubscribeBy(
                        onError = {
                            view.toast(it.messageForUser("提交失败"))
                        },
                        onFinally = {
                            view.dismissProgress()
                        },
                        onFail = {
                            view.toast(it.msg)
                        },
                        onNext = {
                            view.showNewComment(playbackItem)
                        }
                )
    }

    /**
     * 加载回放的相关记录信息
     * @param playbackItem 需要加载回放记录的item
     */
    override fun loadPlaybackRecords(playbackItem: PlaybackItem) {
        view.showProgress("正在获取回放.....")
        // Only this item's sessionId is requested, so just the first result is read below. A
        // failure still opens the playback page, with status set to "playbackNotVideo".
        playbackDataSource.getPlaybackRecords(listOf(playbackItem.sessionId))
                .uiSubscribeBy(
                        onError = {
                            view.toast(it.messageForUser())
                        },
                        onFinally = {
                            view.dismissProgress()
                        },
                        onFail = {
                            playbackItem.status = "playbackNotVideo"
                            view.showPlaybackPage(playbackItem)
                        },
                        onNext = {
                            if (it.isNotEmpty()) {
                                // An empty result leaves the item unchanged, and no page is shown.
                                val playbackRecord = it[0]
                                playbackItem.status = playbackRecord.status
                                // The URL is replaced only for "playbackSuccessGenerated". Any
                                // other status keeps the item's existing playbackUrl.
                                if (playbackRecord.status == "playbackSuccessGenerated") {
                                    playbackItem.playbackUrl = playbackRecord.videoUrl
                                }
                                view.showPlaybackPage(playbackItem)
                            }
                        }
                )
    }
}
