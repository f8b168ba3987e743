/*
 * The fragment tag picks the page: it chooses the record kind asked of getCreditRecords (2 spent,
 * 1 gained), the empty hint and the row sign. onViewCreated wires the list, the empty/error view
 * and load-more, resets the pagination and loads. Each load checks hasOffset first to decide
 * whether its reply replaces the list or is appended.
 */
package com.allalix.fudao.fudao.gcenter

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.allalix.base.normalUiSubscribeBy
import com.allalix.fudao.lesson.R
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.TransactionRecord
import com.allalix.hfs.fudao.datasource.di.lateInitKodein
import com.allalix.hfs.fudao.datasource.repositories.AccountDataSource
import com.allalix.hfs.fudao.mvp.BaseFragment
import com.allalix.hfs.fudao.widget.SimpleDefaultView
import com.allalix.hfs.fudao.widget.emptyError.EmptyErrorPageBuilder
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import io.reactivex.rxkotlin.addTo
import org.kodein.di.direct
import org.kodein.di.generic.instance
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * One page of the credit records (CreditRecordActivity): the credits gained, or on the second page
 * ("消耗明细") the credits spent, newest first as the server gives them, 20 a load.
 */
class CreditIncomesFragment : BaseFragment() {

    /**
     * CreditRecordActivity builds both pages with no arguments; its FragmentPagerAdapter tags each
     * page's fragment "android:switcher:<pager id>:<position>", so the page at position 1 lists
     * the spent credits.
     */
    private val spent get() = tag?.endsWith(":1") == true

    /**
     * Lazy, so the tag is read only once the fragment is added, first in onViewCreated.
     */
    private val pagination by lazy {
        lateInitKodein.direct.instance<AccountDataSource>().getCreditRecords(if (spent) 2 else 1)
    }
    private val adapter = RecordAdapter()
    /**
     * Assigned in onViewCreated before the first load, whose callbacks use it.
     */
    private lateinit var defaultView: SimpleDefaultView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            inflater.inflate(R.layout.fragment_credit_incomes, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val list = view.findViewById<RecyclerView>(R.id.recyclerView)
        list.layoutManager = LinearLayoutManager(context)
        adapter.bindToRecyclerView(list)
        defaultView = EmptyErrorPageBuilder(requireContext())
                .emptyHint(if (spent) "暂无消耗记录" else "暂无获取记录")
                .retryAction { load() }
                .build()
        adapter.emptyView = defaultView
        // Load-more reuses load; with an offset already set, its reply is appended.
        adapter.setOnLoadMoreListener({ load() }, list)
        // The lazy pagination lives as long as the fragment, not its view. Resetting lets a
        // recreated view's first load count as a first page instead of appending a later page to
        // an empty list.
        pagination.reset()
        load()
    }

    private fun load() {
        // Taken before the request, so it reflects the state when this load began.
        val first = !pagination.hasOffset()
        // A failed first page shows the error page with retry; a failed later page marks load-more
        // as failed. loadMoreEnd on the last page stops further load-more calls.
        pagination.fetchData().normalUiSubscribeBy(
                onError = { if (first) defaultView.showError() else adapter.loadMoreFail() },
                onNext = {
                    // a first page replaces the list (also after a failed first load is retried)
                    if (first) adapter.setNewData(it.toMutableList()) else adapter.addData(it)
                    if (first && it.isEmpty()) defaultView.showEmpty()
                    if (pagination.isLastPage()) adapter.loadMoreEnd() else adapter.loadMoreComplete()
                }).addTo(compositeDisposable())
    }

    /**
     * Inner so each row can read spent. The stored amount gets the page's sign: 5 shows "+5" on
     * the gained page and "-5" on the spent page.
     */
    private inner class RecordAdapter : BaseQuickAdapter<TransactionRecord, BaseViewHolder>(R.layout.item_credit_income) {
        /**
         * Locale is fixed, while the time zone is still the device's default.
         */
        private val format = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA)

        override fun convert(helper: BaseViewHolder, item: TransactionRecord) {
            helper.setText(R.id.remarkTv, item.remark)
            helper.setText(R.id.timeTv, format.format(Date(item.time)))
            helper.setText(R.id.creditTv, if (spent) "-${item.amount}" else "+${item.amount}")
        }
    }
}
