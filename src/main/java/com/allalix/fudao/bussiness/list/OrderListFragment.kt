/*
 * Shows the user's orders in a swipe-to-refresh list that loads more pages as it scrolls, with
 * OrderListPresenter driving the data through the contract's delegates. onAttach keeps the host as
 * an OrderPageCallback. onActivityCreated binds the recycler, adapter and refresh wrapper, then
 * asks the presenter for the first page. Tapping an order pushes an OrderDetailFragment onto the
 * host.
 */
package com.allalix.fudao.bussiness.list

import android.content.Context
import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.chad.library.adapter.base.BaseQuickAdapter
import com.allalix.base.DefaultViewDelegate
import com.allalix.base.RefreshDelegate
import com.allalix.fudao.bussiness.OrderPageCallback
import com.allalix.fudao.bussiness.detail.OrderDetailFragment
import com.allalix.fudao.tuition.R
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.Order
import com.allalix.hfs.fudao.mvp.BaseFragment
import com.allalix.hfs.fudao.mvp.RefreshWrapper
import com.allalix.hfs.fudao.widget.emptyError.EmptyErrorPageBuilder
import kotlinx.android.synthetic.main.fragment_order_list.*

class OrderListFragment : BaseFragment(), OrderListContract.View {
    // Deferred because requireContext() throws until the fragment is attached; tapping the empty
    // page retries through refreshData().
    private val defaultViewDelegateLazy = lazy {
        EmptyErrorPageBuilder(requireContext())
                .emptyText("暂无订单")
                .emptyIcon(R.drawable.mes_img_wxx)
                .emptyListener { presenter.refreshData() }
                .build()
    }
    override val defaultViewDelegate: DefaultViewDelegate by defaultViewDelegateLazy

    override lateinit var dataListDelegate: BaseQuickAdapter<Order, *>

    override lateinit var recyclerView: RecyclerView

    override lateinit var refreshDelegate: RefreshDelegate

    // Built during construction, before the lateinit delegates exist; those are assigned only in
    // onActivityCreated.
    override var presenter: OrderListContract.Presenter = OrderListPresenter(this)

    private var callback: OrderPageCallback? = null

    override fun onAttach(context: Context?) {
        super.onAttach(context)
        // Null when the host does not implement OrderPageCallback, so order taps then do nothing.
        callback = context as? OrderPageCallback
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_order_list, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        recyclerView = listRecycler

        val adapter = OrderListAdapter { id, periodInfo, type, toWay ->
            callback?.addFragment(OrderDetailFragment.newInstance(id, periodInfo, type, toWay))
        }
        // Runs after recyclerView is assigned, because the adapter attaches its load-more handling
        // to that view.
        adapter.setOnLoadMoreListener({ presenter.loadMore() }, recyclerView)
        recyclerView.adapter = adapter
        dataListDelegate = adapter

        val swipeLayout: SwipeRefreshLayout = refreshLayout
        refreshDelegate = RefreshWrapper(swipeLayout)
        swipeLayout.setOnRefreshListener { presenter.refreshData() }

        // Called last so every delegate the presenter updates is already set.
        presenter.loadData()
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }
}
