/*
 * Pages through the ids in examListReq, requesting paper details twenty ids at a time and feeding
 * them to a refreshable list view. refreshDatas and loadMore share offset and reachedEnd:
 * refreshDatas resets them, loadMore continues from them, and nextIdBatch advances both before
 * each request.
 */
package com.allalix.fudao.sc_exam.vps

import com.allalix.base.subscribeWithCallbacks
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.ExamListReq
import com.allalix.hfs.fudao.datasource.di.lateInitKodein
import com.allalix.hfs.fudao.datasource.repositories.ExamPaperDataSource
import io.reactivex.rxkotlin.addTo
import org.kodein.di.direct
import org.kodein.di.generic.instance

class ExamPaperListPresenter(val view: ExamPaperListContract.View,
                             val examListReq: ExamListReq = ExamListReq(),
                             val dataSource: ExamPaperDataSource = lateInitKodein.direct.instance()
) : ExamPaperListContract.Presenter {
    private val pageSize = 20
    /**
     * Index of the next id to request; grows by pageSize per batch and may end past the list size.
     */
    private var offset = 0
    private var reachedEnd: Boolean = false

    // Takes the next page of ids and marks the end once all ids are consumed
    private fun nextIdBatch(): List<String> {
        // With 45 ids, successive batches cover 0–20, 20–40 and 40–45; after the third, offset is
        // 60 and reachedEnd is true.
        val list =
                examListReq.ids.subList(offset, Math.min(offset + pageSize, examListReq.ids.size))
        offset += pageSize
        // Checks the already advanced offset, so an empty id list is marked ended on its first
        // batch.
        if (offset >= examListReq.ids.size) {
            reachedEnd = true
        }
        return list
    }

    private fun reset() {
        offset = 0
        reachedEnd = false
    }

    private fun showLoadMoreEndIfExhausted() {
        if (reachedEnd) view.showLoadMoreEnd()
    }

    override fun refreshDatas() {
        // Resetting first makes a refresh request ids from the start again.
        reset()

        // Each request carries a new ExamListReq holding only this batch's ids.
        dataSource.getExamPaperList(ExamListReq(nextIdBatch())).subscribeWithCallbacks(
                {
                    view.showFailView()
                },
                {
                    showLoadMoreEndIfExhausted()
                },
                {
                    view.finishRefresh()
                },
                {
                    val list = it.data
                    // A null or empty page shows the empty view instead of an empty list.
                    if (list == null || list.isEmpty()) {
                        view.showEmptyView()
                    } else {
                        view.hideDefaultView()
                        view.showNewData(list)
                        view.disableLoadMoreIfNotFullPage()
                    }
                }
        ).addTo(view.compositeDisposable())
    }

    override fun loadMore() {
        // Errors here show the load-more error state rather than the full failure view; the offset
        // has already moved past this batch.
        dataSource.getExamPaperList(ExamListReq(nextIdBatch())).subscribeWithCallbacks(
                {
                    view.showLoadMoreError()
                },
                {
                    showLoadMoreEndIfExhausted()
                }
        ) {
            // A null page is added as an empty list.
            view.addData(it.data ?: emptyList())
            view.showLoadMoreComplete()
        }.addTo(view.compositeDisposable())
    }
}
