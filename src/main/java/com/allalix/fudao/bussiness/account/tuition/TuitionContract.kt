package com.allalix.fudao.bussiness.account.tuition

import com.allalix.base.BaseView
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.TransactionRecord
import com.allalix.hfs.fudao.mvp.presenters.LoadRefreshPresenter
import com.allalix.hfs.fudao.mvp.views.LoadRefreshListView

/**
 * The tuition page: the tuition balance and the paged tuition records, with pull-to-refresh.
 */
interface TuitionContract {
    interface View : BaseView<Presenter>, LoadRefreshListView<TransactionRecord> {
        fun showTuitionBalance(balance: Int)
    }

    interface Presenter : LoadRefreshPresenter<TransactionRecord, View> {
        /** true: the next loads are the user's own (retry, pull): they ask the server afresh. */
        fun showLoading(show: Boolean)

        fun refreshData()

        fun loadMoreData()

        fun loadBalance()
    }
}
