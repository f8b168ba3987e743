/*
 * Keeps the order list's state for the fragment: a loading flag, a pagination source and a
 * disposable bag. refreshData and loadMore come from OrderListContract.Presenter.
 */
package com.allalix.fudao.bussiness.list

import com.github.salomonbrys.kodein.instance
import com.allalix.base.Pagination
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.Order
import com.allalix.hfs.fudao.datasource.di.appKodein
import com.allalix.hfs.fudao.datasource.repositories.OrderDataSource
import io.reactivex.disposables.CompositeDisposable

class OrderListPresenter(override val view: OrderListContract.View,
        orderDataSource: OrderDataSource = appKodein().instance()) : OrderListContract.Presenter {

    override var loading: Boolean = false

    /**
     * Fetched once per presenter. The source comes from the app's Kodein container unless a caller
     * passes one.
     */
    override var dataPagination: Pagination<Order> = orderDataSource.getDataPagination()

    override val disposables = CompositeDisposable()

}
