/*
 * Feeds a phone playback list and resolves playback addresses for tapped items. The list's
 * pagination comes from the user data source for the given types. requestPlaybackAddress asks the
 * playback data source for one session's records, writes status and URL onto the passed item in
 * place, then hands that same item to the view's playback page. A progress indicator is shown
 * before the request and dismissed in the finally callback.
 */
package com.dravotec.bussiness.playback

import com.allalix.base.YxBaseView
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.PlaybackItem
import com.allalix.hfs.fudao.datasource.di.lateInitKodein
import com.allalix.hfs.fudao.datasource.repositories.PlaybackDataSource
import com.allalix.hfs.fudao.datasource.repositories.UserDataSource
import com.allalix.hfs.fudao.extensions.messageForUser
import io.reactivex.disposables.CompositeDisposable
import org.kodein.di.direct
import org.kodein.di.generic.instance

/**
 * Because types is a vararg placed mid-list, playbackDataSource can only be supplied as a named
 * argument.
 */
class PlaybackListPresenterForPhone(override val view: PlaybackListContractForPhone.View, private val dataSource: UserDataSource = lateInitKodein().direct.instance(), vararg types: Int, private val playbackDataSource: PlaybackDataSource = lateInitKodein().direct.instance()) : PlaybackListContractForPhone.Presenter {

    init {
        view.presenter = this
    }

    override var loading: Boolean = false
    override val disposables = CompositeDisposable()
    /**
     * Built once at construction, so the types are not read again later.
     */
    override var pagination = dataSource.getPlaybackItems(*types)

    override fun getBaseView(): YxBaseView = view

    override fun requestPlaybackAddress(playbackItem: PlaybackItem) {
        view.showProgress("获取回放地址中")
        playbackDataSource.getPlaybackRecords(listOf(playbackItem.sessionId)).uiSubscribeBy(
                onError = {
                    view.toast(it.messageForUser())
                },
                onNext = {
                    if (it.isNotEmpty()) {
                        // Only one session id was requested, so only the first record is used.
                        val info = it[0]
                        playbackItem.status = info.status
                        // Other statuses are copied onto the item unchanged and leave playbackUrl
                        // untouched.
                        if (info.status == "playbackSuccessGenerated") {
                            // a generated playback without a video file is treated as having no video
                            if (info.videoSize != -1L) {
                                playbackItem.playbackUrl = info.videoUrl
                            } else {
                                playbackItem.status = "playbackNotVideo"
                            }
                        }
                        view.showPlaybackPage(playbackItem)
                    } else {
                        // An empty record list means the playback has not been generated yet.
                        playbackItem.status = "playbackNotGenerated"
                        view.showPlaybackPage(playbackItem)
                    }
                },
                onFail = {
                    playbackItem.status = "playbackNotVideo"
                    view.showPlaybackPage(playbackItem)
                },
                onFinally = {
                    view.dismissProgress()
                }
        )
    }
}
