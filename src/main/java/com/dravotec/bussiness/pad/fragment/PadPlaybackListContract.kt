/*
 * Pairs the playback list view and presenter, both bound to PlaybackItem, on the shared
 * load-and-refresh list interfaces.
 */
package com.dravotec.bussiness.pad.fragment

import com.allalix.base.BaseView
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.PlaybackItem
import com.allalix.hfs.fudao.mvp.presenters.LoadRefreshPresenter
import com.allalix.hfs.fudao.mvp.views.LoadRefreshListView

interface PadPlaybackListContract {

    interface View : BaseView<Presenter>, LoadRefreshListView<PlaybackItem>

    interface Presenter : LoadRefreshPresenter<PlaybackItem, View>
}
