/*
 * Shows the user's doudou balance and a paged list of TransactionRecord entries, with the
 * presenter driving initial loads, pull-to-refresh and load-more while the fragment exposes views
 * and delegates through BuyDoudouContract.View. The view is inflated first, then onActivityCreated
 * wires the RecyclerView, adapter and swipe layout, and every onResume asks the presenter for
 * data. Empty, failure and data callbacks switch header labels on phones only.
 */
package com.allalix.fudao.bussiness.account.studybean

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.allalix.base.RefreshDelegate
import com.allalix.fudao.tuition.R
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.TransactionRecord
import com.allalix.hfs.fudao.datasource.channel.cache.UserInfoCache
import com.allalix.hfs.fudao.datasource.di.appKodein
import com.allalix.hfs.fudao.extensions.isTablet
import com.allalix.hfs.fudao.extensions.view.onClick
import com.allalix.hfs.fudao.mvp.BaseFragment
import com.allalix.hfs.fudao.mvp.RefreshWrapper
import com.allalix.hfs.fudao.widget.ContentSwipeRefreshLayout
import com.allalix.hfs.fudao.widget.SimpleDefaultView
import com.allalix.hfs.fudao.widget.emptyError.EmptyErrorPageBuilder
import com.allalix.yxdnaui.dialog1b
import org.kodein.di.direct
import org.kodein.di.generic.instance

class BuyDoudouFragment : BaseFragment(), BuyDoudouContract.View {

    init {
        // Runs at construction, before any lifecycle callback, so the presenter is created before
        // onActivityCreated or onResume use it; this class never assigns the presenter property
        // itself.
        BuyDoudouPresenter(this)
    }

    companion object {
        private const val TARGET_ACTIVITY_KEY = "EXTRA_TARGET_ACT"

        /**
         * The target activity is optional: when null, no key is stored and doudouPlanNavigator
         * does nothing.
         */
        fun newInstance(targetActivity: Class<*>?): BuyDoudouFragment {
            val fragment = BuyDoudouFragment()
            val bundle = Bundle()
            targetActivity?.let {
                bundle.putSerializable(TARGET_ACTIVITY_KEY, it)
            }
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Kept lazy because requireContext() throws until the fragment is attached; the page is built
     * on the first read of defaultViewDelegate.
     */
    private val defaultViewDelegateLazy = lazy {
        EmptyErrorPageBuilder(requireContext())
                .emptyHint("暂无剩余豆豆~")
                .emptyImageId(R.drawable.mine_img_zwdd)
                .retryAction {
                    // Retry follows the same order as a swipe: mark the load as pull-to-refresh,
                    // then refresh.
                    presenter.setPullToRefresh(true)
                    presenter.refreshData()
                }.build()
    }

    /**
     * Resolved once when the fragment object is constructed.
     */
    private val userInfoCache: UserInfoCache = appKodein().direct.instance()

    override lateinit var adapter: BaseQuickAdapter<TransactionRecord, out BaseViewHolder>

    override lateinit var dataListDelegate: BaseQuickAdapter<TransactionRecord, out BaseViewHolder>
    override lateinit var refreshDelegate: RefreshDelegate
    override lateinit var recyclerView: RecyclerView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_buy_doudou, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        val recyclerView = (view?.findViewById<View>(R.id.recyclerView) as RecyclerView).apply {
            layoutManager = LinearLayoutManager(context)
            this@BuyDoudouFragment.recyclerView = this
        }

        // The same adapter instance serves as both adapter and dataListDelegate, so list updates
        // and the displayed list stay in step.
        adapter = DoudouHistoryAdapter().apply {
            bindToRecyclerView(recyclerView)
            // Passing the RecyclerView lets the adapter trigger loadMoreData when scrolling nears
            // the end.
            setOnLoadMoreListener({ presenter.loadMoreData() }, recyclerView)
            dataListDelegate = this
        }

        val refreshLayout = view!!.findViewById<ContentSwipeRefreshLayout>(R.id.refreshLayout).apply {
            setOnRefreshListener {
                presenter.setPullToRefresh(true)
                presenter.refreshData()
            }
        }
        refreshDelegate = RefreshWrapper(refreshLayout)
        val explainTv = view!!.findViewById<TextView>(R.id.explainTv)
        // Guests get an invisible explanation label, which keeps its layout space, and no click
        // handler.
        if (userInfoCache.isGuest()) {
            explainTv.visibility = View.INVISIBLE
        } else
            explainTv.onClick {
                val dialog = dialog1b(explainTv.context) {
                    this.findViewById<TextView>(R.id.contentTv).apply {
                        setLineSpacing(0F, 1.2F)
                        text = getString(R.string.doudouExplain)
                    }
                    setDialogTitle("答疑豆使用说明")
                    positiveButton("我知道了")
                }
                dialog.show()
            }
    }

    override fun onResume() {
        super.onResume()
        // Every resume reloads as a non-pull load, so returning to the fragment refreshes the
        // balance and list.
        presenter.setPullToRefresh(false)
        presenter.loadData()
    }


    override fun showDoudouNumber(number: Int) {
        // Appends the unit to the count, for example 12 becomes "12粒".
        view!!.findViewById<TextView>(R.id.numberTv).text = "${number}粒"
    }


    override fun showEmptyView() {
        super.showEmptyView()
        // On phones the header and unit labels are hidden with INVISIBLE so the layout does not
        // shift; tablets keep them unchanged.
        if (!this.requireContext().isTablet) {
            view!!.findViewById<TextView>(R.id.headerTv).visibility = View.INVISIBLE
            view?.findViewById<TextView>(R.id.unitTv)?.visibility = View.INVISIBLE
        }
    }

    override fun showFailView() {
        super.showFailView()
        if (!this.requireContext().isTablet) {
            view!!.findViewById<TextView>(R.id.headerTv).visibility = View.INVISIBLE
            view?.findViewById<TextView>(R.id.unitTv)?.visibility = View.INVISIBLE
        }
    }

    override fun showNewData(data: List<TransactionRecord>) {
        super.showNewData(data)
        // An empty list leaves the labels as they were, so they reappear only once at least one
        // record arrives.
        if (!this.requireContext().isTablet && data.isNotEmpty()) {
            view!!.findViewById<TextView>(R.id.headerTv).visibility = View.VISIBLE
            view?.findViewById<TextView>(R.id.unitTv)?.visibility = View.VISIBLE
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
    }

    override val defaultViewDelegate: SimpleDefaultView by defaultViewDelegateLazy

    val doudouPlanNavigator: () -> Unit = {
        (arguments?.getSerializable(TARGET_ACTIVITY_KEY) as Class<*>?)?.also {
            startActivity(Intent(context, it))
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override lateinit var presenter: BuyDoudouContract.Presenter
}
