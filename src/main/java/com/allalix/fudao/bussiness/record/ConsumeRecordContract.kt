package com.allalix.fudao.bussiness.record

import com.allalix.base.BaseView
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.OrderConsume
import com.allalix.hfs.fudao.mvp.presenters.LoadRefreshPresenter
import com.allalix.hfs.fudao.mvp.views.LoadRefreshListView

/**
 * The consume records of one order: a paged list with pull-to-refresh.
 */
interface ConsumeRecordContract {
    interface View : BaseView<Presenter>, LoadRefreshListView<OrderConsume>

    interface Presenter : LoadRefreshPresenter<OrderConsume, View>
}
