/*
 * Pairs the rate-book screen with its presenter. The presenter's loadWeakKnowledges(subject)
 * fetches weak knowledge points and answers through onGetData, or through the view's default
 * empty, failure and refresh states.
 */
package com.allalix.fudao.ratebook

import com.allalix.base.BasePresenter
import com.allalix.base.BaseView
import com.allalix.base.DefaultView
import com.allalix.base.RefreshAble
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.WeakKnowledgePoint

class RateBookContract {
    interface View : BaseView<RateBookContract.Presenter>, DefaultView, RefreshAble {

        fun onGetData(weakKnowledgePoints: List<WeakKnowledgePoint>)
    }

    interface Presenter : BasePresenter<RateBookContract.View> {
        fun loadWeakKnowledges(subject: String?)
    }
}
