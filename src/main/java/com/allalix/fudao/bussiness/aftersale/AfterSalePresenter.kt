/*
 * Acts as the presenter for the after-sale list. It connects an order data source to a view and
 * holds the state the contract's paging calls work on: the pagination source, a disposable set for
 * subscriptions and a loading flag.
 */
package com.allalix.fudao.bussiness.aftersale

import com.github.salomonbrys.kodein.instance
import com.allalix.base.Pagination
import com.allalix.base.YxBaseView
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.AfterSaleEntity
import com.allalix.hfs.fudao.datasource.di.kodeinConfig
import com.allalix.hfs.fudao.datasource.repositories.OrderDataSource
import io.reactivex.disposables.CompositeDisposable

class AfterSalePresenter(
        val dataSource: OrderDataSource = kodeinConfig.instance(),
        val view: AfterSaleContract.View
) : AfterSaleContract.Presenter {
    /**
     * Registers itself on the view during construction, so the view's calls reach this presenter
     * without a separate assignment.
     */
    init {
        view.presenter = this
    }

    override var dataPagination: Pagination<AfterSaleEntity> = dataSource.getAfterSaleList()

    override val disposables: CompositeDisposable = CompositeDisposable()

    override var isLoading: Boolean = false

    override val baseView: YxBaseView
        get() = view
}
