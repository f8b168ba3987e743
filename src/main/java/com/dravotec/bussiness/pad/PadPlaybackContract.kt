/*
 * Declares the view and presenter sides of the pad playback screen: the presenter loads playback
 * info, submits a judgement, and loads playback records. The view receives the results through its
 * three matching show methods.
 */
package com.dravotec.bussiness.pad

import com.allalix.base.BasePresenter
import com.allalix.base.BaseView
import com.allalix.base.DefaultView
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.PlaybackInfo
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.PlaybackItem

interface PadPlaybackContract {
    interface View : BaseView<Presenter>, DefaultView {
        fun showPlaybackInfo(playbackInfo: PlaybackInfo)
        fun showNewComment(playbackItem: PlaybackItem)
        fun showPlaybackPage(playbackItem: PlaybackItem)
    }

    interface Presenter : BasePresenter<View> {
        fun loadPlaybackInfo(lessonType: Int, lessonId: String)
        fun commitJudgement(playbackItem: PlaybackItem)
        fun loadPlaybackRecords(playbackItem: PlaybackItem)
    }
}
