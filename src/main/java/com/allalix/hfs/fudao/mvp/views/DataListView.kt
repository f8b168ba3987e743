package com.allalix.hfs.fudao.mvp.views

import android.support.v7.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter

/**
 * A screen that lists its data in a RecyclerView through an adapter (the data list delegate);
 * the paging calls of the list presenters land here.
 */
interface DataListView<Entity> {
    var recyclerView: RecyclerView

    var dataListDelegate: BaseQuickAdapter<Entity, *>

    fun addData(data: List<out Entity>) {
        dataListDelegate.addData(data)
    }

    fun showNewData(data: List<Entity>) {
        dataListDelegate.setNewData(data)
    }

    fun enableLoadMore(enabled: Boolean) {
        dataListDelegate.setEnableLoadMore(enabled)
    }

    fun disableLoadMoreIfNotFullPage() {
        dataListDelegate.disableLoadMoreIfNotFullPage()
    }

    fun showLoadMoreComplete() {
        dataListDelegate.loadMoreComplete()
    }

    fun showLoadMoreEnd() {
        dataListDelegate.loadMoreEnd()
    }

    fun showLoadMoreError() {
        dataListDelegate.loadMoreFail()
    }

    fun scrollToTop() {
        recyclerView.scrollToPosition(0)
    }
}
