/*
 * Pairs a load-and-refresh presenter with a list view for StageEvaluation items; the view also
 * exposes a subject Int.
 */
package com.allalix.fudao.homework.evaluation

import com.allalix.base.BaseView
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.StageEvaluation
import com.allalix.hfs.fudao.mvp.presenters.LoadRefreshPresenter
import com.allalix.hfs.fudao.mvp.views.LoadRefreshListView

interface EvaluationContract {
    interface Presenter : LoadRefreshPresenter<StageEvaluation, EvaluationContract.View> {

    }

    interface View : LoadRefreshListView<StageEvaluation>, BaseView<EvaluationContract.Presenter>{
        val subject:Int

        /**
         * The body is empty, so implementers do not need to override it.
         */
        fun noOp() {

        }
    }
}
