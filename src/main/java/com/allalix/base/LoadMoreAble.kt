package com.allalix.base

import com.chad.library.adapter.base.BaseQuickAdapter

/**
 * Each method forwards to getAdapter(), so an adapter must be attached before any of them is
 * called.
 */
interface LoadMoreAble<Entity> {
    fun getAdapter(): BaseQuickAdapter<Entity, *>
    fun attachAdapter(adapter: BaseQuickAdapter<Entity, *>)

    fun addData2(data: List<Entity>) {
        getAdapter().addData(data)
    }

    /**
     * The 2-suffixed names sit alongside the adapter's own method names.
     */
    fun disableLoadMoreIfNotFullPage2() {
        getAdapter().disableLoadMoreIfNotFullPage()
    }

    fun setNewData2(data: List<Entity>) {
        getAdapter().setNewData(data)
    }

    fun setLoadMoreEnabled(enabled: Boolean) {
        getAdapter().setEnableLoadMore(enabled)
    }

    fun loadMoreFail2() {
        getAdapter().loadMoreFail()
    }

    fun loadMoreComplete2() {
        getAdapter().loadMoreComplete()
    }

    fun loadMoreEnd2() {
        getAdapter().loadMoreEnd()
    }
}
