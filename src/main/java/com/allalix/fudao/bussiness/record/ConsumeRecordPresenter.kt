package com.allalix.fudao.bussiness.record

import com.github.salomonbrys.kodein.instance
import com.allalix.base.Pagination
import com.allalix.base.YxBaseView
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.OrderConsume
import com.allalix.hfs.fudao.datasource.di.kodeinConfig
import com.allalix.hfs.fudao.datasource.repositories.OrderDataSource
import io.reactivex.disposables.CompositeDisposable

class ConsumeRecordPresenter(
        val id: String,
        val dataSource: OrderDataSource = kodeinConfig.instance(),
        val view: ConsumeRecordContract.View
) : ConsumeRecordContract.Presenter {
    /**
     * Registers itself on the view, so the view's lateinit presenter is set when construction
     * ends.
     */
    init {
        view.presenter = this
    }

    /**
     * Bound to id once at construction; an empty id is passed through unchanged.
     */
    override var dataPagination: Pagination<OrderConsume> = dataSource.consumeRecordPagination(id)

    override val disposables: CompositeDisposable = CompositeDisposable()

    override val baseView: YxBaseView
        get() = view

    override var isLoading: Boolean = false
}
