/*
 * Presenter for one record id. It holds the OrderConsume pagination obtained from the data source,
 * a CompositeDisposable and a loading flag, and it registers itself on the view it is given.
 */
package com.allalix.fudao.bussiness.record

import com.allalix.base.Pagination
import com.allalix.base.YxBaseView
import org.kodein.di.direct
import org.kodein.di.generic.instance
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.OrderConsume
import com.allalix.hfs.fudao.datasource.di.kodeinConfig
import com.allalix.hfs.fudao.datasource.repositories.OrderDataSource
import io.reactivex.disposables.CompositeDisposable

class ConsumeRecordPresenter(
        val id: String,
        val dataSource: OrderDataSource = kodeinConfig.direct.instance(),
        override val view: ConsumeRecordContract.View
) : ConsumeRecordContract.Presenter {
    init {
        // Because this runs during construction, the view's presenter is set before the
        // constructor returns.
        view.presenter = this
    }

    /**
     * Obtained once at construction for the given id; the property is a var, so it can be replaced
     * later.
     */
    override var pagination: Pagination<OrderConsume> = dataSource.getOrderConsumes(id)

    override val disposables: CompositeDisposable = CompositeDisposable()

    override fun getBaseView(): YxBaseView = view

    override var loading: Boolean = false
}
