/*
 * Shows a student's tuition balance and a paged list of transaction records, and starts payment.
 * The fragment is the view half of a presenter pair: the presenter calls the show* methods, and
 * the fragment forwards refresh, load-more and retry requests back to it. Payment opens as an
 * activity on tablets, or as a fragment on phones. When payment completes, shared RefreshConfig
 * flags are set, and onResume reads them to reload the list.
 */
package com.allalix.fudao.bussiness.account.tuition

import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.dravotec.bussiness.account.payment.PaymentActivity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.allalix.base.RefreshDelegate
import com.allalix.fudao.bosslog.BossLogCollector
import com.allalix.fudao.bussiness.RefreshConfig
import com.allalix.fudao.bussiness.account.payment.PaymentFragment
import com.allalix.fudao.bussiness.account.payment.PaymentInfo
import com.allalix.fudao.log.EventCollector
import com.allalix.fudao.tuition.R
import com.allalix.hfs.fudao.AppInfo
import com.allalix.hfs.fudao.DeviceType
import com.allalix.hfs.fudao.datasource.GlobalConfig
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.TransactionRecord
import com.allalix.hfs.fudao.datasource.channel.cache.UserInfoCache
import com.allalix.hfs.fudao.datasource.di.kodein
import org.kodein.di.direct
import org.kodein.di.generic.instance
import com.allalix.hfs.fudao.extensions.isPad
import com.allalix.hfs.fudao.extensions.fragment.addFragment
import com.allalix.hfs.fudao.extensions.fragment.replaceChildFragment
import com.allalix.hfs.fudao.extensions.domain.formatMoney
import com.allalix.hfs.fudao.extensions.view.onClick
import com.allalix.hfs.fudao.extensions.view.inflate
import com.allalix.hfs.fudao.mvp.BaseFragment
import com.allalix.hfs.fudao.mvp.RefreshWrapper
import com.allalix.hfs.fudao.widget.ContentSwipeRefreshLayout
import com.allalix.hfs.fudao.widget.SimpleDefaultView
import com.allalix.hfs.fudao.widget.emptyError.EmptyErrorPageBuilder
import com.allalix.hfs.fudao.widget.span.buildSpan

class TuitionFragment : BaseFragment(), TuitionContract.View {

    companion object {
        /**
         * containerId and isFromAppointment are stored in the arguments; showPaymentScreen later
         * reads the container id with arguments!!, so instances should come from here.
         */
        fun newInstance(containerId: Int = 0, isFromAppointment: Boolean = false): TuitionFragment {
            val fragment = TuitionFragment()
            val bundle = Bundle()
            bundle.putInt(EXTRA_CONTAINER_ID, containerId)
            bundle.putBoolean(IS_FROM_APPOINTMETN, isFromAppointment)
            fragment.arguments = bundle
            return fragment
        }

        const val EXTRA_CONTAINER_ID = "EXTRA_CONTAINER_ID"
        const val IS_FROM_APPOINTMETN = "IS_FROM_APPOINTMETN"

    }

    /**
     * Runs during construction, before the userInfoCache and showPaymentScreen initializers
     * further down, because Kotlin runs initializers in declaration order. The lateinit presenter
     * is not assigned anywhere else in this class.
     */
    init {
        TuitionPresenter(this)
    }

    override lateinit var presenter: TuitionContract.Presenter

    private var fromAppointment = false

    override lateinit var adapter: BaseQuickAdapter<TransactionRecord, *>

    override lateinit var recyclerView: RecyclerView

    override lateinit var dataListDelegate: BaseQuickAdapter<TransactionRecord, *>

    override lateinit var refreshDelegate: RefreshDelegate

    /**
     * Lazy, so requireContext() and canCharge() are evaluated on first access only; the chosen
     * empty hint then stays fixed for this fragment's lifetime. Retry shows the loading state and
     * then reloads from the first page.
     */
    override val defaultViewDelegate: SimpleDefaultView by lazy {
        EmptyErrorPageBuilder(requireContext()).emptyImageId(R.drawable.mine_img_wks).retryAction({
            presenter.showLoading(true)
            presenter.refreshData()
        }
        ).apply {
            if (canCharge()) {
                emptyHint("暂时没有数据哦~")
            } else {
                emptyHint("您还没有绑定辅导学生账号！\n请联系示例网客服：400-0000-000".let {
                    val span = SpannableStringBuilder(it)
                    // Character offsets into the hint: from 13 to the end gets colour r09 and size
                    // T03, then from 23 to the end is recoloured r01, overriding r09 for that
                    // tail.
                    span.setSpan(ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.r09)), 13, span.length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
                    span.setSpan(AbsoluteSizeSpan(requireContext().resources.getDimensionPixelSize(R.dimen.T03)), 13, span.length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
                    span.setSpan(ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.r01)), 23, span.length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
                    span
                })
            }
        }
                .build()
    }

    /**
     * Returns null when there is no container, so no layout is inflated.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? = container?.inflate(R.layout.fragment_tuition)


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        fromAppointment = arguments?.getBoolean(IS_FROM_APPOINTMETN) ?: false

        // The adapter gets the same payment lambda used by the charge button, so each row can open
        // payment with its own amount and bill id.
        adapter = TuitionHistoryAdapter(showPaymentScreen)
        recyclerView = requireView().findViewById(R.id.recyclerView)
        dataListDelegate = adapter
        adapter.bindToRecyclerView(recyclerView)
        adapter.setOnLoadMoreListener({
            presenter.loadMoreData()
        }, recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        val refreshLayout = requireView().findViewById<ContentSwipeRefreshLayout>(R.id.refreshLayout)
        refreshDelegate = RefreshWrapper(refreshLayout)
        refreshLayout.setOnRefreshListener {
            presenter.showLoading(true)
            presenter.refreshData()
        }
        // The button is hidden on the ANDROID_HFS_PHONE device type or when canCharge() is false.
        // Guests are hidden again below; other users still get a click handler, but an invisible
        // view receives no clicks.
        if (kodein().direct.instance<AppInfo>().deviceType == DeviceType.ANDROID_HFS_PHONE || !canCharge()) {
            requireView().findViewById<View>(R.id.chargeBtn).visibility = View.INVISIBLE
        }
        requireView().findViewById<View>(R.id.chargeBtn).apply {
            if (userInfoCache.isGuest()) {
                visibility = View.INVISIBLE
            } else {
                onClick {
                    BossLogCollector.logEvent("wd_yeym_cz_click")
                    EventCollector.logEvent("value_wd_ye_Bcz")
                    // Debug builds charge 0.01 instead of 5000.
                    val chargeAmount = if (GlobalConfig.isDebug) 0.01f else 5000f
                    showPaymentScreen(chargeAmount, true, "")
                }
            }
        }
    }

    /**
     * A bound user can always charge. An unbound user needs both realName and schoolId; for
     * example, an empty schoolId returns false.
     */
    fun canCharge(): Boolean {
        with(userInfoCache) {
            return if (!isBound) realName.isNotEmpty() && schoolId.isNotEmpty() else true
        }
    }


    override fun onResume() {
        super.onResume()
        // The balance is reloaded on every resume. The list is refreshed only when the updateMine
        // flag was raised, for example by a completed payment. The flag is cleared after use, so
        // the refresh happens once.
        presenter.showLoading(false)
        presenter.loadBalance()
        if (RefreshConfig.updateMine) {
            presenter.refreshData()
            RefreshConfig.updateMine = false
        }
    }


    /**
     * Tablets get the plain formatted amount; phones get the same text wrapped by buildSpan.
     */
    override fun showTuitionBalance(balance: Int) {
        if (requireContext().isPad()) {
            requireView().findViewById<TextView>(R.id.balanceTv).text = balance.formatMoney()
        } else {
            requireView().findViewById<TextView>(R.id.balanceTv).text = buildSpan {
                append(balance.formatMoney())
            }

        }
    }


    /**
     * On phones, the header and unit labels are hidden while the empty page shows. unitTv is
     * looked up as nullable because the layout may not contain it.
     */
    override fun showEmptyView() {
        super.showEmptyView()
        if (requireContext().isPad().not()) {
            requireView().findViewById<TextView>(R.id.headerTv).visibility = View.INVISIBLE
            requireView().findViewById<TextView?>(R.id.unitTv)?.visibility = View.INVISIBLE
        }
    }

    override fun showFailView() {
        super.showFailView()
        if (requireContext().isPad().not()) {
            requireView().findViewById<TextView>(R.id.headerTv).visibility = View.INVISIBLE
            requireView().findViewById<TextView?>(R.id.unitTv)?.visibility = View.INVISIBLE
        }
    }

    /**
     * The labels reappear only for a non-empty page, so an empty result keeps them hidden.
     */
    override fun showNewData(data: List<TransactionRecord>) {
        super.showNewData(data)
        if (requireContext().isPad().not() && data.isNotEmpty()) {
            view?.findViewById<TextView?>(R.id.headerTv)?.visibility = View.VISIBLE
            view?.findViewById<TextView?>(R.id.unitTv)?.visibility = View.VISIBLE
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            userInfoCache.isGuest()
        }
    }

    private val userInfoCache: UserInfoCache = kodein().direct.instance()

    /**
     * Arguments are the charge amount, whether a degree is needed, and the analysis bill id. The
     * charge button passes an empty id.
     */
    var showPaymentScreen: (Float, Boolean, String) -> Unit = { chargeAmount, needDegree, anaId ->
        if (requireContext().isPad()) {
            val paymentInfo = PaymentInfo(chargeAmount = chargeAmount, isNeedDegree = needDegree, analysisBillId = anaId)
            startActivity(PaymentActivity.newIntent(requireActivity(), paymentInfo))
        } else {
            // The completion callback raises both refresh flags, then leaves the payment screen in
            // the same way it was entered: back press on the activity when coming from an
            // appointment, otherwise a back-stack pop on the grandparent's child manager.
            PaymentFragment.newInstance(requireActivity(), PaymentInfo(chargeAmount = chargeAmount, isNeedDegree = needDegree, analysisBillId = anaId),
                              {
                                  RefreshConfig.updateMine = true
                                  RefreshConfig.updateBalance = true
                                  if (fromAppointment) {
                                      parentFragment?.activity?.onBackPressed()
                                  } else {
                                      parentFragment?.parentFragment?.childFragmentManager?.popBackStack()
                                  }
                              })
                .let {
                    // From an appointment, the payment fragment is added to the parent's activity.
                    // Otherwise it replaces the content of the grandparent fragment's container,
                    // tagged with its class name. Either way, the container id comes from the
                    // arguments.
                    if (fromAppointment) {
                        parentFragment?.activity
                                ?.addFragment(it, arguments!!.getInt(EXTRA_CONTAINER_ID))
                    } else {
                        parentFragment?.parentFragment
                                ?.replaceChildFragment(it, arguments!!.getInt(EXTRA_CONTAINER_ID), it.javaClass.simpleName)
                    }
                }
        }
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }
}
