/*
 * Supplies the playback list's presenter. On construction it first makes itself the view's
 * presenter, then asks the data source for a pagination of playback items for the given type
 * values.
 */
package com.dravotec.bussiness.pad.fragment

import com.allalix.base.Pagination
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.PlaybackItem
import com.allalix.hfs.fudao.datasource.di.lateInitKodein
import com.allalix.hfs.fudao.datasource.repositories.UserDataSource
import io.reactivex.disposables.CompositeDisposable
import org.kodein.di.direct
import org.kodein.di.generic.instance

class PadPlaybackListPresenter(
        override val view: PadPlaybackListContract.View,
        private val dataSource: UserDataSource = lateInitKodein().direct.instance(),
        vararg types: Int
) : PadPlaybackListContract.Presenter {

    override var loading = false

    /**
     * Runs before the disposables and pagination initializers below, so both are still unset when
     * the view gets this presenter.
     */
    init {
        view.presenter = this
    }

    override val disposables: CompositeDisposable = CompositeDisposable()
    /**
     * The fragment passes one value, its selectClass, as the type filter.
     */
    override var pagination: Pagination<PlaybackItem> = dataSource.getPlaybackItems(types = *types)


    fun getDataSource(): UserDataSource {
        return dataSource
    }
}
