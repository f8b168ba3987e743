package com.allalix.fudao.homework.list

import com.allalix.base.Pagination
import com.allalix.base.YxBaseView
import com.allalix.fudao.homework.HomeworkRefreshConfig
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.HomeworkItem
import com.allalix.hfs.fudao.datasource.di.lateInitKodein
import com.allalix.hfs.fudao.datasource.repositories.HomeworkDataSource
import io.reactivex.disposables.CompositeDisposable
import org.kodein.di.direct
import org.kodein.di.generic.instance

class HomeworkListPresenter(override val view: HomeworkListContract.View,
                            private val homeworkDataSource: HomeworkDataSource = lateInitKodein.direct.instance()
) : HomeworkListContract.Presenter {
    override fun getBaseView(): YxBaseView = view

    override fun setLoadMorePagination(dataPagination: Pagination<HomeworkItem>) {
        super.setLoadMorePagination(dataPagination)
    }

    /**
     * Runs before the property initializers below, so the view holds this presenter before
     * pagination is fetched.
     */
    init {
        view.presenter = this
    }

    override var pagination: Pagination<HomeworkItem> = homeworkDataSource.getHomeworkHistory()

    override var loading: Boolean = false

    override val disposables: CompositeDisposable = CompositeDisposable()

    override fun renderResult() {
        super.renderResult()
    }

    override fun refresh2() {
        super.refresh2()
    }

    override fun loadMore() {
        super.loadMore()
    }

    /**
     * Records the task as done at the current time and flags the list, so the next matching
     * refresh event reloads it.
     */
    override fun searchHomework(homeworkId: String) {
        homeworkDataSource.markTaskDone(homeworkId, System.currentTimeMillis())
        HomeworkRefreshConfig.setHomeworkListNeedRefresh(true)
    }
}
