/*
 * Declares the phone playback list contract: a paged list view that can open a playback page, and
 * a presenter that resolves an item's playback address.
 */
package com.dravotec.bussiness.playback

import com.allalix.base.BaseView
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.PlaybackItem
import com.allalix.hfs.fudao.mvp.presenters.LoadRefreshPresenter
import com.allalix.hfs.fudao.mvp.views.LoadRefreshListView

interface PlaybackListContractForPhone {
    interface View : BaseView<Presenter>, LoadRefreshListView<PlaybackItem> {
        fun showPlaybackPage(playbackItem: PlaybackItem)
    }

    interface Presenter : LoadRefreshPresenter<PlaybackItem, View> {
        /**
         * The presenter shown here hands the updated item back through View.showPlaybackPage.
         */
        fun requestPlaybackAddress(playbackItem: PlaybackItem)
    }
}
