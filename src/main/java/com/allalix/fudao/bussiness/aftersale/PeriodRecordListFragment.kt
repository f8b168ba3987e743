/*
 * Shows after-sale records in a pull-to-refresh list that loads more pages and shows an empty page
 * whose action refreshes. All setup runs in onActivityCreated, which creates the presenter,
 * adapter and refresh wrapper and then requests the first page. Tapping an item child opens its
 * detail, as an activity on tablets or as a nested fragment otherwise.
 */
package com.allalix.fudao.bussiness.aftersale

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.chad.library.adapter.base.BaseQuickAdapter
import com.github.salomonbrys.kodein.instance
import com.allalix.base.DefaultViewDelegate
import com.allalix.base.RefreshDelegate
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.AfterSaleEntity
import com.allalix.hfs.fudao.datasource.di.kodeinConfig
import com.allalix.hfs.fudao.extensions.fragment.addFragment
import com.allalix.hfs.fudao.extensions.isPad
import com.allalix.hfs.fudao.mvp.BaseFragment
import com.allalix.hfs.fudao.mvp.RefreshWrapper
import com.allalix.hfs.fudao.widget.emptyError.EmptyErrorPageBuilder
import com.allalix.fudao.tuition.R
import kotlinx.android.synthetic.main.fragment_lesson_period_list.*
import org.jetbrains.anko.startActivity

class PeriodRecordListFragment : BaseFragment(), AfterSaleContract.View {

    override lateinit var presenter: AfterSaleContract.Presenter

    override lateinit var dataListDelegate: BaseQuickAdapter<AfterSaleEntity, *>

    override lateinit var recyclerView: RecyclerView

    override lateinit var adapter: BaseQuickAdapter<AfterSaleEntity, *>

    override lateinit var refreshDelegate: RefreshDelegate

    /**
     * Built lazily because requireContext needs an attached fragment. Its retry action goes
     * through the presenter, so it must only be used after onActivityCreated has assigned
     * presenter.
     */
    override val defaultViewDelegate: DefaultViewDelegate by lazy {
        EmptyErrorPageBuilder(requireContext())
                .imageResource(R.drawable.mes_img_wxx)
                .imageTip("暂无售后记录")
                .actionListener { presenter.refreshData() }
                .create()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_lesson_period_list, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Assigned first because the listeners and loadInitialData below all go through it. The
        // presenter's init block also sets presenter back on this view.
        presenter = AfterSalePresenter(kodeinConfig.instance(), this)
        dataListDelegate = AfterSaleAdapter()
        recyclerView = view?.findViewById<View>(R.id.recyclerView) as RecyclerView
        // adapter and dataListDelegate hold the same instance, so the contract sees one list under
        // both names.
        adapter = dataListDelegate
        dataListDelegate.bindToRecyclerView(recyclerView)
        dataListDelegate.setOnLoadMoreListener({ presenter.loadMore() }, recyclerView)
        dataListDelegate.setOnItemChildClickListener { adapter, _, position ->
            val item = adapter.data[position]
            if (item is AfterSaleEntity) {
                if (requireContext().isPad()) {
                    val orderId = item.orderId
                    requireActivity().startActivity<AfterSaleDetailActivity>("order_id" to orderId)
                } else {
                    // On phones the detail fragment is added through the grandparent fragment, and
                    // the tap does nothing if either parent is missing. The container id comes
                    // from this fragment's arguments and falls back to 0 when the arguments or the
                    // key are absent.
                    parentFragment?.parentFragment?.let { parentFragment ->
                        val fragment = AfterSaleDetailFragment()
                        val args = Bundle()
                        args.putString("detail_order_id", item.orderId)
                        fragment.arguments = args
                        parentFragment.addFragment(fragment, arguments?.getInt("EXTRA_CONTAINER_ID", 0)
                                ?: 0, "AfterSaleDetailFragment")
                    }
                }
            }
        }
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        refreshLayout.apply {
            refreshDelegate = RefreshWrapper(this)
            setOnRefreshListener { presenter.refreshData() }
        }
        // Runs last so every listener, the layout manager and refreshDelegate are in place before
        // the first page arrives.
        presenter.loadInitialData()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
