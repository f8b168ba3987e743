/*
 * Shows lesson-period records in a paged list under a remaining-period count. onViewCreated builds
 * a Presenter over the records pagination from getConsumeRecords, binds PeriodRecordAdapter to the
 * RecyclerView, and sends load-more to presenter.loadMore. Pull-to-refresh and the empty view's
 * retry both call reload. reload runs the shared reloadList extension for the first page and
 * fetches the count from getCouponCache on its own request, so either can fail without the other.
 */
package com.allalix.fudao.bussiness.account.lessonperiod

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.allalix.base.BaseView
import com.allalix.base.Pagination
import com.allalix.base.RefreshDelegate
import com.allalix.base.YxBaseView
import com.allalix.fudao.tuition.R
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.TransactionRecord
import com.allalix.hfs.fudao.datasource.di.lateInitKodein
import com.allalix.hfs.fudao.datasource.fdUiSubscribeBy
import com.allalix.hfs.fudao.datasource.repositories.AccountDataSource
import com.allalix.hfs.fudao.mvp.BaseFragment
import com.allalix.hfs.fudao.mvp.RefreshWrapper
import com.allalix.hfs.fudao.mvp.presenters.LoadRefreshPresenter
import com.allalix.hfs.fudao.mvp.views.LoadRefreshListView
import com.allalix.hfs.fudao.widget.ContentSwipeRefreshLayout
import com.allalix.hfs.fudao.widget.SimpleDefaultView
import com.allalix.hfs.fudao.widget.emptyError.EmptyErrorPageBuilder
import com.chad.library.adapter.base.BaseQuickAdapter
import io.reactivex.disposables.CompositeDisposable
import com.allalix.fudao.bussiness.account.reloadList
import io.reactivex.rxkotlin.addTo
import org.kodein.di.direct
import org.kodein.di.generic.instance

/**
 * The lesson periods: the periods left (the period records' remainValue) and the period records,
 * 20 a page, with pull-to-refresh. The container id comes in under EXTRA_CONTAINER_ID.
 */
open class LessonPeriodFragment : BaseFragment(), BaseView<LessonPeriodFragment.Presenter>,
        LoadRefreshListView<TransactionRecord> {

    /**
     * Resolved from Kodein only when first read, which happens in onViewCreated.
     */
    private val dataSource: AccountDataSource by lazy { lateInitKodein.direct.instance<AccountDataSource>() }

    override lateinit var presenter: Presenter
    override lateinit var adapter: BaseQuickAdapter<TransactionRecord, *>
    /**
     * Holds the same PeriodRecordAdapter instance as adapter once onViewCreated has run.
     */
    override lateinit var dataListDelegate: BaseQuickAdapter<TransactionRecord, *>
    override lateinit var recyclerView: RecyclerView
    override lateinit var refreshDelegate: RefreshDelegate

    /**
     * Lazy because the builder needs requireContext, which works only while the fragment is
     * attached; retry reloads both the list and the count.
     */
    override val defaultViewDelegate: SimpleDefaultView by lazy {
        EmptyErrorPageBuilder(requireContext())
                .emptyHint("暂无课时记录哦~")
                .emptyImageId(R.drawable.mine_img_wks)
                .retryAction { reload() }
                .build()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            inflater.inflate(R.layout.fragment_lesson_period, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The presenter must exist before the load-more listener or reload can fire, because both
        // go through it.
        presenter = Presenter(this, dataSource.getConsumeRecords())
        recyclerView = view.findViewById(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        dataListDelegate = PeriodRecordAdapter()
        adapter = dataListDelegate
        // bindToRecyclerView attaches the adapter to the RecyclerView, so no separate setAdapter
        // call is made.
        dataListDelegate.bindToRecyclerView(recyclerView)
        dataListDelegate.setOnLoadMoreListener({ presenter.loadMore() }, recyclerView)
        val refreshLayout = view.findViewById<ContentSwipeRefreshLayout>(R.id.refreshLayout)
        refreshDelegate = RefreshWrapper(refreshLayout)
        refreshLayout.setOnRefreshListener { reload() }
        // Runs on every view creation, so coming back to a recreated view loads the first page and
        // the count again.
        reload()
    }

    private fun reload() {
        presenter.reloadList()
        // Passes true to getData, the value BuyDoudouPresenter passes only for a pull or retry.
        dataSource.getCouponCache().getData(true)
                .fdUiSubscribeBy(onFail = { if (!it.msg.isNullOrEmpty()) toast(it.msg) }) {
                    // The view is looked up at result time with null-safe calls, so a result that
                    // arrives after the view is gone changes nothing.
                    view?.findViewById<TextView>(R.id.periodTv)?.text = "${it}课时"
                }.addTo(compositeDisposable())
    }

    /**
     * Holds the loading flag and the disposables that reloadList relies on; while loading is true,
     * a second reload is dropped.
     */
    class Presenter(override val view: LessonPeriodFragment,
                    override var pagination: Pagination<TransactionRecord>)
        : LoadRefreshPresenter<TransactionRecord, LessonPeriodFragment> {
        override var loading: Boolean = false
        override val disposables: CompositeDisposable = CompositeDisposable()
        override fun getBaseView(): YxBaseView = view
    }

    private class PeriodRecordAdapter : BaseQuickAdapter<TransactionRecord, com.chad.library.adapter.base.BaseViewHolder>(R.layout.item_tuition_history) {
        /**
         * One formatter for each adapter instance, with a fixed CHINA locale, so the dates do not
         * follow the device language.
         */
        private val timeFormat = java.text.SimpleDateFormat("yyyy-MM-dd HH:mm", java.util.Locale.CHINA)

        override fun convert(helper: com.chad.library.adapter.base.BaseViewHolder, item: TransactionRecord) {
            // The title falls back to type when remark is empty. Only a positive amount gets a
            // sign added: 2 → "+2课时", -1 → "-1课时", 0 → "0课时". time is read as epoch milliseconds.
            helper.setText(R.id.titleTv, if (item.remark.isEmpty()) item.type else item.remark)
                    .setText(R.id.timeTv, timeFormat.format(java.util.Date(item.time)))
                    .setText(R.id.amountTv, (if (item.amount > 0) "+" else "") + item.amount + "课时")
        }
    }
}
