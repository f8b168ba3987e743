package com.allalix.fudao.bussiness.account.studybean

import com.allalix.base.BaseView
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.TransactionRecord
import com.allalix.hfs.fudao.mvp.presenters.LoadRefreshPresenter
import com.allalix.hfs.fudao.mvp.views.LoadRefreshListView

/**
 * The study-bean page: the beans left and the paged bean records.
 */
interface BuyDoudouContract {
    interface View : BaseView<Presenter>, LoadRefreshListView<TransactionRecord> {
        fun showDoudouNumber(number: Int)
    }

    interface Presenter : LoadRefreshPresenter<TransactionRecord, View> {
        /** true: the next load is the user's pull or retry, and asks the server afresh. */
        fun setPullToRefresh(pull: Boolean)

        fun refreshData()

        fun loadMoreData()

        fun loadData()
    }
}
