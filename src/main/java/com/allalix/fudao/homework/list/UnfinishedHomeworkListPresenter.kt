/*
 * Supplies the unfinished-homework list to its view. It takes its paging source from
 * HomeworkDataSource, which defaults to the dependency-injection instance, and registers itself as
 * the view's presenter on construction. Marking a homework done does not reload anything here; it
 * raises the shared refresh flag, which the fragment checks.
 */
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

/**
 * 作业列表
 */
class UnfinishedHomeworkListPresenter(override val view: HomeworkListContract.View, private val homeworkDataSource: HomeworkDataSource = lateInitKodein.direct.instance()) : HomeworkListContract.Presenter {
    override var loading: Boolean = false
    override fun getBaseView(): YxBaseView = view
    override val disposables: CompositeDisposable = CompositeDisposable()
    override lateinit var pagination: Pagination<HomeworkItem>


    /**
     * The view's presenter is set before pagination exists, so the view must not use pagination
     * during that assignment.
     */
    init {
        view.presenter = this
        initPagination()
    }


    private fun initPagination() {
        // Fetched once at construction; reloads reuse this same object.
        pagination = homeworkDataSource.getHomeworkItems()
    }

    override fun searchHomework(homeworkId: String) {
        // Stamps completion with the current epoch milliseconds.
        homeworkDataSource.markTaskDone(homeworkId, System.currentTimeMillis())
        HomeworkRefreshConfig.setHomeworkListNeedRefresh(true)
    }

}
