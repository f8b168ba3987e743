/*
 * Drives the rate-book view. loadWeakKnowledges shows the refresh indicator and asks the
 * KbpDataSource for weak knowledge points of a subject, where null is allowed. It sends the result
 * to the view's data, empty or failure state and ends the refresh in the onFinally callback.
 */
package com.allalix.fudao.ratebook

import com.allalix.hfs.fudao.datasource.di.lateInitKodein
import com.allalix.hfs.fudao.datasource.repositories.KbpDataSource
import org.kodein.di.direct
import org.kodein.di.generic.instance

/**
 * dataSource defaults to the instance bound in lateInitKodein, and a caller can pass a different
 * one.
 */
class RateBookPresenter(view: RateBookContract.View,
                        private val dataSource: KbpDataSource = lateInitKodein.direct.instance())
    : RateBookContract.Presenter {
    override val view: RateBookContract.View = view

    override fun loadWeakKnowledges(subject: String?) {
        view.showRefresh()
        val weakKnowledges = dataSource.getWeakKnowledgePoints(subject)
        // Both onError and onFail show the failure view. An empty result shows the empty view
        // instead of calling onGetData.
        weakKnowledges.uiSubscribeBy(onError = {
            view.showFailView()
        }, onFinally = {
            view.finishRefresh()
        }, onNext = {
            if (it.isEmpty()) view.showEmptyView() else view.onGetData(it)
        }, onFail = {
            view.showFailView()
        })
    }
}
