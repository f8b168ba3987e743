/*
 * Drives the study-bean page. At construction it registers itself with the view and takes the
 * records pagination from getPaymentRecords. The bean count comes from getBalanceCache. Two flags
 * decide what a call reloads: pull, set by the view, and listLoaded, set on the first records
 * load.
 */
package com.allalix.fudao.bussiness.account.studybean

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
 * The bean records (study-bean-records, 20 a page) and the beans left (the same request's
 * remainValue, cached). loadData reads the count each time and the records the first time; a pull
 * or a retry reads both afresh.
 */
class BuyDoudouPresenter(
        override val view: BuyDoudouContract.View,
        private val dataSource: AccountDataSource = lateInitKodein.direct.instance()
) : BuyDoudouContract.Presenter {

    init {
        // Registers here so the view can call the presenter as soon as it is built.
        view.presenter = this
    }

    override var pagination: Pagination<TransactionRecord> = dataSource.getPaymentRecords()

    override var loading: Boolean = false

    override val disposables: CompositeDisposable = CompositeDisposable()

    private var pull = false

    private var listLoaded = false

    override fun getBaseView(): YxBaseView = view

    override fun setPullToRefresh(pull: Boolean) {
        this.pull = pull
    }

    override fun refreshData() {
        // Set before reloadList, so a later loadData skips the records even if this reload is
        // dropped because one is already running.
        listLoaded = true
        reloadList()
        // The count is fetched again here only for a pull; otherwise loadData fetches it.
        if (pull) loadNumber()
    }

    override fun loadMoreData() {
        loadMore()
    }

    override fun loadData() {
        // First call: loadNumber, then refreshData loads the records. Later calls: loadNumber
        // only.
        loadNumber()
        if (!listLoaded) refreshData()
    }

    private fun loadNumber() {
        // Passes pull as it was last set; it stays that way until setPullToRefresh changes it.
        dataSource.getBalanceCache().getData(pull)
                .fdUiSubscribeBy(onError = { view.toast(it.message ?: "网络错误") },
                        onFail = { if (!it.msg.isNullOrEmpty()) view.toast(it.msg) }) {
                    view.showDoudouNumber(it)
                }.addTo(disposables)
    }
}
