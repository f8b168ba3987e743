package com.allalix.fudao.homework.evaluation

import com.allalix.base.Pagination
import com.allalix.base.YxBaseView
import com.allalix.fudao.util.HomeworkStyleHolder
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.StageEvaluation
import com.allalix.hfs.fudao.datasource.di.lateInitKodein
import com.allalix.hfs.fudao.datasource.repositories.EvaluationDataSource
import io.reactivex.disposables.CompositeDisposable
import org.kodein.di.direct
import org.kodein.di.generic.instance

/**
 * Presenter for one subject's paged stage evaluations. The data source defaults to the Kodein
 * instance.
 */
class EvaluationPresenter(override val view: EvaluationContract.View,
                          evaluationDataSource: EvaluationDataSource = lateInitKodein.direct.instance()) : EvaluationContract.Presenter {

    /**
     * Built during construction, so the view must already return its subject when the presenter is
     * created.
     */
    private var pagination: Pagination<StageEvaluation> = evaluationDataSource.getStageEvaluations(getContractView().getSubject())

    private var loading: Boolean = false

    private val compositeDisposable: CompositeDisposable = CompositeDisposable()

    override fun getBaseView(): YxBaseView {
        return getContractView()
    }

    fun getContractView(): EvaluationContract.View {
        return view
    }

    /**
     * Replaces the page source used by the shared paging logic, along with the loading flag and
     * disposables below.
     */
    override fun setPagination(pagination: Pagination<StageEvaluation>) {
        this@EvaluationPresenter.pagination = pagination
    }

    override fun getPagination(): Pagination<StageEvaluation> {
        return this.pagination
    }

    override fun setLoading(loading: Boolean) {
        this@EvaluationPresenter.loading = loading
    }

    override fun isLoading(): Boolean {
        return this.loading
    }

    override fun getDisposables(): CompositeDisposable {
        return this@EvaluationPresenter.compositeDisposable
    }

    override fun loadMore() {
        super.loadMore()
        HomeworkStyleHolder.setVisible(false)
    }
}
