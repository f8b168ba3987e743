/*
 * Drives a paged list view from one pagination object: refresh resets it and fetches again,
 * loadMore fetches further items and appends them, and renderResult shows what the pagination
 * already holds. The two fetches share the loading flag, so only one runs at a time, and each
 * disables the other's control until its onFinally runs. Subscriptions go into disposables so
 * resetPagination can cancel them before swapping in a new pagination.
 */
package com.allalix.hfs.fudao.mvp.presenters

import com.allalix.base.BasePresenter
import com.allalix.base.BaseView
import com.allalix.base.Pagination
import com.allalix.hfs.fudao.mvp.views.LoadRefreshListView
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo

interface LoadRefreshPresenter<Entity, View> : BasePresenter<View>
        where View : BaseView<*>, View : LoadRefreshListView<Entity> {

    var pagination: Pagination<Entity>

    var loading: Boolean

    val disposables: CompositeDisposable

    fun resetPagination(dataPagination: Pagination<Entity>) {
        // Clearing cancels any fetch still bound to the old pagination, so loading is also reset
        // here directly.
        disposables.clear()
        loading = false
        pagination = dataPagination
    }

    fun renderResult() {
        // A first page already loaded is rendered here, as a list the adapter can append to; a
        // short one is then topped up with an immediate loadMore.
        if (pagination.isFirstPage()) {
            if (!pagination.isEmpty()) view.showNewData(pagination.data().toMutableList())
            if (!pagination.isFullPage()) {
                loadMore()
            }
        } else {
            // Later pages replace the adapter's contents instead of appending, and then the list
            // scrolls back to the top.
            view.showNewData(pagination.data())
            if (pagination.isLastPage()) {
                view.disableLoadMoreIfNotFullPage()
                view.showLoadMoreEnd()
            }
            view.scrollToTop()
        }
    }

    fun refresh() {

        // loading is only cleared in onFinally, so any call made while a fetch is pending just
        // shows a toast.
        if (loading) {
            view.toast("正在加载，请稍后")
        } else {

            loading = true
            view.showRefresh()
            pagination.reset()
            view.enableLoadMore(false)

            this.pagination.fetchData().normalUiSubscribeBy(
                onError = {
                    view.showFailView()
                    view.showTotal(0)
                },
                onFinally = {
                    loading = false
                    view.enableLoadMore(true)
                },
                onNext = {
                    if (it.isEmpty()){
                        view.showEmptyView()
                    }
                    view.showTotal(pagination.total())
                }).addTo(disposables)
        }
    }

    fun loadMore() {

        if (loading) {
            view.toast("正在加载，请稍后")
        } else {
            loading = true
            view.enableRefresh(false)

            this.pagination.fetchData().normalUiSubscribeBy(
                onError = {},
                onComplete = {
                    if (pagination.isLastPage()) {
                        view.showLoadMoreEnd()
                    }
                },
                onFinally = {
                    loading = false
                    view.enableRefresh(true)
                },
                onNext = {
                    view.addData(it)
                })
                    .addTo(disposables)
        }
    }


}
