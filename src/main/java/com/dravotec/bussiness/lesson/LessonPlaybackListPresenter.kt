/*
 * Loads a lesson's playback list in two chained requests. The lesson data source supplies the
 * playback info, and its session ids are then sent to the playback data source. The returned
 * records fill in each item's status and URL, and the lesson type is stamped on every item before
 * the view gets the info. Each stage toasts its own errors and dismisses progress when it ends.
 */
package com.dravotec.bussiness.lesson

import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.PlaybackInfo
import com.allalix.hfs.fudao.datasource.di.lateInitKodein
import com.allalix.hfs.fudao.datasource.repositories.LessonDataSource
import com.allalix.hfs.fudao.datasource.repositories.PlaybackDataSource
import com.allalix.hfs.fudao.extensions.messageForUser
import org.kodein.di.direct
import org.kodein.di.generic.instance

class LessonPlaybackListPresenter(
    override val view: LessonPlaybackListContract.View,
    private val lessonDataSource: LessonDataSource = lateInitKodein.direct.instance(),
    private val playbackDataSource: PlaybackDataSource = lateInitKodein.direct.instance()
) : LessonPlaybackListContract.Presenter {

    override fun getLessonPlayback(lessonId: String, lessonType: Int) {
        // The arguments go in type-then-id order, the reverse of this method's parameters. The
        // view receives nothing unless the second request in addStatus also succeeds.
        lessonDataSource.getPlaybackInfo(lessonType, lessonId)
            .uiSubscribeBy(
                onError = {
                    view.toast(it.messageForUser())
                },
                onFinally = {
                    view.dismissProgress()
                },
                onFail = {
                    view.toast(it.msg)
                },
                onNext = {
                    addStatus(it, lessonType)
                })
    }

    // Copies status and video URL of each playback record onto the playback item with the same session id.
    private fun addStatus(info: PlaybackInfo, lessonType: Int) {
        // Session ids are collected in playbacks order.
        val list = info.playbacks.map { it.sessionId }
        playbackDataSource.getPlaybackRecords(list)
            .uiSubscribeBy(
                onError = {
                    view.toast(it.messageForUser())
                },
                onFinally = {
                    view.dismissProgress()
                },
                onFail = {
                    view.toast(it.msg)
                },
                onNext = {
                    it.forEach { playbackRecord ->
                        info.playbacks.forEach { playbackItem ->
                            if (playbackRecord.sessionId == playbackItem.sessionId) {
                                // Items with no matching record keep their previous status and
                                // URL. If several records share a session id, the last one wins.
                                playbackItem.status = playbackRecord.status
                                playbackItem.playbackUrl = playbackRecord.videoUrl
                            }
                        }
                    }
                    info.playbacks.forEach {
                        // This applies to every item, including those no record matched.
                        it.type = lessonType
                    }
                    view.showLessonPlayback(info)
                }
            )
    }
}
