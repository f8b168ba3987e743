package com.allalix.fudao.bussiness.account

import com.allalix.base.BaseView
import com.allalix.hfs.fudao.mvp.presenters.LoadRefreshPresenter
import com.allalix.hfs.fudao.mvp.views.LoadRefreshListView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo

/**
 * Loads an account list (tuition, bean or period records) from its first page again and shows
 * that page in place of the old rows: an empty page shows the empty view, a failure the fail view.
 * A load already running is left to finish.
 */
internal fun <E, V> LoadRefreshPresenter<E, V>.reloadList() where V : BaseView<*>, V : LoadRefreshListView<E> {
    if (loading) return
    loading = true
    view.showRefresh()
    view.enableLoadMore(false)
    pagination.reset()
    pagination.fetchData()
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally {
                loading = false
                view.finishRefresh()
                view.enableLoadMore(true)
            }
            .subscribe({ page ->
                view.showNewData(page)
                if (page.isEmpty()) view.showEmptyView() else if (pagination.isLastPage()) view.showLoadMoreEnd()
            }, { view.showFailView() })
            .addTo(disposables)
}
