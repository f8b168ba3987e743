/*
 * Feeds the tuition page with the points-cache balance and the paged records, through reloadList
 * and loadMore. showLoading sets fresh, which is passed to getData and also makes a list refresh
 * reload the balance. listLoaded ties the first loadBalance to the first list load.
 */
package com.allalix.fudao.bussiness.account.tuition

import com.allalix.base.Pagination
import com.allalix.base.YxBaseView
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.TransactionRecord
import com.allalix.hfs.fudao.datasource.di.lateInitKodein
import com.allalix.hfs.fudao.datasource.fdUiSubscribeBy
import com.allalix.hfs.fudao.datasource.repositories.AccountDataSource
import io.reactivex.disposables.CompositeDisposable
import com.allalix.fudao.bussiness.account.reloadList
import io.reactivex.rxkotlin.addTo
import org.kodein.di.direct
import org.kodein.di.generic.instance

/**
 * The tuition records (transaction-records, 20 a page) and the balance (the same request's
 * remainValue, cached). The list loads with the first balance load; later loads follow a pull, a
 * retry or RefreshConfig.updateMine.
 */
class TuitionPresenter(
        override val view: TuitionContract.View,
        private val dataSource: AccountDataSource = lateInitKodein.direct.instance()
) : TuitionContract.Presenter {

    init {
        // Registered at construction, so the view can call back at once.
        view.presenter = this
    }

    override var pagination: Pagination<TransactionRecord> = dataSource.getTransactionRecords()

    override var loading: Boolean = false

    override val disposables: CompositeDisposable = CompositeDisposable()

    private var fresh = false

    private var listLoaded = false

    override fun getBaseView(): YxBaseView = view

    override fun showLoading(show: Boolean) {
        fresh = show
    }

    override fun refreshData() {
        // Set before loadBalance below runs. Without it, refreshData and loadBalance would call
        // each other endlessly when fresh is true.
        listLoaded = true
        reloadList()
        if (fresh) loadBalance()
    }

    override fun loadMoreData() {
        loadMore()
    }

    override fun loadBalance() {
        dataSource.getPointsCache().getData(fresh)
                .fdUiSubscribeBy(onError = { view.toast(it.message ?: "网络错误") },
                        onFail = { if (!it.msg.isNullOrEmpty()) view.toast(it.msg) }) {
                    view.showTuitionBalance(it)
                }.addTo(disposables)
        // Trace: a first loadBalance with fresh false fetches the balance, then refreshData
        // reloads the list without a second balance call. Later calls skip this.
        if (!listLoaded) refreshData()
    }
}
