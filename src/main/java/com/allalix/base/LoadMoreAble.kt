package com.allalix.base

import com.chad.library.adapter.base.BaseQuickAdapter

/**
 * Each method forwards to adapter, so an adapter must be attached before any of them is
 * called.
 */
interface LoadMoreAble<Entity> {
    var adapter: BaseQuickAdapter<Entity, *>
    fun attachAdapter(adapter: BaseQuickAdapter<Entity, *>) {
        this.adapter = adapter
    }

    fun addData2(data: List<Entity>) {
        adapter.addData(data)
    }

    /**
     * The 2-suffixed names sit alongside the adapter's own method names.
     */
    fun disableLoadMoreIfNotFullPage2() {
        adapter.disableLoadMoreIfNotFullPage()
    }

    fun setNewData2(data: List<Entity>) {
        adapter.setNewData(data)
    }

    fun setLoadMoreEnabled(enabled: Boolean) {
        adapter.setEnableLoadMore(enabled)
    }

    fun loadMoreFail2() {
        adapter.loadMoreFail()
    }

    fun loadMoreComplete2() {
        adapter.loadMoreComplete()
    }

    fun loadMoreEnd2() {
        adapter.loadMoreEnd()
    }
}
