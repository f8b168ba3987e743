/*
 * Shows a paged, pull-to-refresh list of consumption records for one record id, with a header
 * showing the record name and remaining period taken from the fragment arguments.
 * onActivityCreated builds the presenter and then initViews wires the recycler view, adapter and
 * refresh wrapper before asking for the first refresh. Pull-to-refresh, the empty page's retry and
 * the adapter's load-more all call back into the presenter. Results arrive through showNewData.
 */
package com.allalix.fudao.bussiness.record

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.allalix.base.DefaultViewDelegate
import com.allalix.base.RefreshDelegate
import com.allalix.fudao.tuition.R
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.OrderConsume
import com.allalix.hfs.fudao.datasource.di.kodeinConfig
import com.allalix.hfs.fudao.datasource.repositories.OrderDataSource
import com.allalix.hfs.fudao.mvp.BaseFragment
import com.allalix.hfs.fudao.mvp.RefreshWrapper
import com.allalix.hfs.fudao.widget.emptyError.EmptyErrorPageBuilder
import kotlinx.android.synthetic.main.fragment_consume_record_list.*
import org.kodein.di.direct
import org.kodein.di.generic.instance

class ConsumeRecordFragment : BaseFragment(), ConsumeRecordContract.View {
    companion object {
        const val CONSUME_RECORD_ID = "consume_record_id"
        const val CONSUME_RECORD_NAME = "consume_record_name"
        const val CONSUME_RECORD_REMAIN_PERIOD = "consume_record_remain_period"
    }

    override lateinit var presenter: ConsumeRecordContract.Presenter
    override lateinit var adapter: BaseQuickAdapter<OrderConsume, *>
    override lateinit var recyclerView: RecyclerView
    override lateinit var refreshDelegate: RefreshDelegate
    /**
     * Set in initViews to the same adapter instance as adapter, so both names refer to one object.
     */
    override lateinit var dataListDelegate: BaseQuickAdapter<OrderConsume, *>

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_consume_record_list, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // A missing id becomes an empty string, which is passed to the presenter unchanged.
        val recordId = arguments?.getString(CONSUME_RECORD_ID) ?: ""
        val dataSource = kodeinConfig.direct.instance<OrderDataSource>()
        // The presenter's constructor already stores itself in presenter, so this assignment sets
        // the same instance again.
        presenter = ConsumeRecordPresenter(recordId, dataSource, this)
        initViews()
    }

    private fun initViews() {
        // Runs from onActivityCreated, after onCreateView has inflated the layout, so view is
        // present here.
        recyclerView = view?.findViewById<View>(R.id.recyclerView) as RecyclerView
        recyclerView.run {
            layoutManager = LinearLayoutManager(requireContext())
        }
        setupAdapter()
        // Must follow setupAdapter, because adapter is a lateinit field that is only assigned
        // there.
        this@ConsumeRecordFragment.dataListDelegate = adapter
        refreshDelegate = RefreshWrapper(refreshLayout)
        initRefreshLayout()
        // The first refresh is requested last, once every lateinit view field above has been
        // assigned.
        presenter.refresh()
    }

    private fun initRefreshLayout() {
        refreshLayout.setOnRefreshListener {
            presenter.refresh()
        }
    }

    private fun setupAdapter() {
        val consumeAdapter = ConsumeRecordAdapter()

        adapter = consumeAdapter
        consumeAdapter.setHeaderAndEmpty(true)
        // Binding attaches the adapter to the recycler view; the load-more listener below is
        // registered against that same view.
        consumeAdapter.bindToRecyclerView(recyclerView)
        consumeAdapter.setOnLoadMoreListener({
            presenter.loadMore()
        }, recyclerView)
    }


    override fun showNewData(data: List<OrderConsume>) {
        super.showNewData(data)
        if (data.isEmpty()) {
            dataListDelegate.setHeaderAndEmpty(true)
        }
        // A new header is inflated on every call; the recycler view is given as parent only for
        // layout parameters and is not attached to it.
        val header = LayoutInflater.from(requireActivity()).inflate(R.layout.header_consume_record, recyclerView, false)
        // When the argument is missing, the text is set to null.
        header.findViewById<TextView>(R.id.recordNameTv).text = arguments?.getString(CONSUME_RECORD_NAME)
        header.findViewById<TextView>(R.id.remainPeriodTv).text = arguments?.getString(CONSUME_RECORD_REMAIN_PERIOD)
        dataListDelegate.setHeaderView(header)
    }

    /**
     * Built lazily on first access, so requireContext is only called then.
     */
    override val defaultViewDelegate: DefaultViewDelegate by lazy {
        EmptyErrorPageBuilder(requireContext())
                .emptyHint("暂无消耗记录")
                .emptyImageId(R.drawable.mes_img_wxx)
                .retryAction {
                    presenter.refresh()
                }
                .build()
    }
}
