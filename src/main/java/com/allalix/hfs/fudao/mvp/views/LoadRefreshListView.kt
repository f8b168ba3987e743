package com.allalix.hfs.fudao.mvp.views

import android.view.View
import android.view.ViewGroup
import com.chad.library.adapter.base.BaseQuickAdapter
import com.allalix.base.DefaultView
import com.allalix.base.LoadMoreAble
import com.allalix.base.RefreshAble

interface LoadRefreshListView<Entity> : DefaultView, LoadMoreAble<Entity>, RefreshAble, DataListView<Entity> {

    override fun addData(data: List<out Entity>) {
        dataListDelegate.addData(data)
    }

    // The adapter is always the data list delegate and cannot be replaced.
    override var adapter: BaseQuickAdapter<Entity, *>
        get() = dataListDelegate
        set(value) {
            // Any assignment fails, so the adapter always stays the delegate.
            throw IllegalArgumentException("No Setter{")
        }

    // Uses the default view as the adapter's empty view unless a non-empty one is already set.
    private fun attachEmptyView() {
        val emptyViewParent = adapter.emptyView
        val view = this.defaultViewDelegate as View
        if (emptyViewParent !is ViewGroup || emptyViewParent.childCount == 0) {
            (view.parent as? ViewGroup)?.removeView(view)
            adapter.emptyView = view
        }
    }

    override fun showEmptyView() {
        // Attach first so the default view shows in the adapter's empty slot.
        attachEmptyView()
        super<DefaultView>.showEmptyView()
    }

    override fun showFailView() {
        attachEmptyView()
        super<DefaultView>.showFailView()
    }

    override fun showNewData(data: List<Entity>) {
        dataListDelegate.setNewData(data)
    }

    /**
     * Does nothing by default; implementations override it to display the count.
     */
    fun showTotal(total: Int) {}
}
