/*
 * Shows a student's lesson-period transaction records in a paged RecyclerView and opens a detail
 * screen when a record is tapped. The presenter built in the init block drives loading, and
 * onActivityCreated wires the adapter, load-more, pull-to-refresh and click handling before
 * calling presenter.start(). A record's scpType picks between the period-detail and record-detail
 * screens. On tablets each screen opens as a new Activity; on phones it is added as a fragment
 * into the container id from this fragment's arguments, hosted above the nearest
 * StudentAccountFragment ancestor. A lazily built placeholder covers the empty list, with a
 * message that depends on whether the logged-in account has a phone and user id.
 */
package com.allalix.fudao.bussiness.account.lessonperiod

import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.DefaultItemAnimator
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dravotec.bussiness.account.StudentAccountFragment
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.github.salomonbrys.kodein.instance
import com.allalix.base.RefreshDelegate
import com.allalix.fudao.api.tuition.TuitionApi
import com.allalix.fudao.bussiness.account.lessonperiod.perioddetail.PeriodDetailsActivity
import com.allalix.fudao.bussiness.account.lessonperiod.perioddetail.PeriodDetailsFragment
import com.allalix.fudao.bussiness.record.RecordDetailActivity
import com.allalix.fudao.bussiness.record.RecordDetailFragment
import com.allalix.fudao.tuition.R
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.GoodsInfo
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.NewStandardClassRecordType
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.TransactionRecord
import com.allalix.hfs.fudao.datasource.channel.cache.UserInfoCache
import com.allalix.hfs.fudao.datasource.di.kodeinConfig
import com.allalix.hfs.fudao.extensions.isPad
import com.allalix.hfs.fudao.extensions.fragment.addFragment
import com.allalix.hfs.fudao.mvp.BaseFragment
import com.allalix.hfs.fudao.mvp.RefreshWrapper
import com.allalix.hfs.fudao.widget.SimpleDefaultView
import com.allalix.hfs.fudao.widget.emptyError.EmptyErrorPageBuilder
import kotlinx.android.synthetic.main.fragment_lesson_period_list.refreshLayout
import org.jetbrains.anko.startActivity

class PeriodRecordsFragment : BaseFragment(), PeriodRecordsContract.View {
    /**
     * Resolved from the Kodein container when the fragment is constructed, and read only by
     * isAccountBound.
     */
    private val userInfoCache: UserInfoCache = kodeinConfig.kodein.instance()
    /**
     * Both adapter and dataListDelegate are set to the same PeriodRecordsAdapter in
     * onActivityCreated, and onDestroyView and showNewData cast adapter back to that type.
     */
    override lateinit var adapter: BaseQuickAdapter<TransactionRecord, *>
    override lateinit var dataListDelegate: BaseQuickAdapter<TransactionRecord, *>
    override lateinit var presenter: PeriodRecordsContract.Presenter
    override lateinit var recyclerView: RecyclerView
    override lateinit var refreshDelegate: RefreshDelegate


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_lesson_period_list, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The adapter gets the presenter, so presenter must already be assigned here, which the
        // init block is expected to do at construction.
        dataListDelegate = PeriodRecordsAdapter(presenter)
        recyclerView = view?.findViewById<View>(R.id.recyclerView) as RecyclerView
        // A zero change duration plus disabled change animations make an updated row redraw in
        // place instead of cross-fading.
        recyclerView.itemAnimator?.changeDuration = 0L
        (recyclerView.itemAnimator as DefaultItemAnimator).supportsChangeAnimations = false
        adapter = dataListDelegate
        dataListDelegate.bindToRecyclerView(recyclerView)
        // Paging is triggered by the adapter when the list scrolls near its end, and the presenter
        // handles fetching the next page.
        dataListDelegate.setOnLoadMoreListener({ presenter.loadMore() }, recyclerView)
        // Dispatches on scpType: a null type and any type not in the transfer, refund, settlement,
        // upgrade, downgrade and exchange group open the period detail; that group opens the
        // record detail.
        dataListDelegate.setOnItemChildClickListener { adapter, _, position ->
            val item = adapter.data[position]
            if (item is TransactionRecord) {
                when (item.scpType) {
                    null -> {
                        openPeriodDetail(item)
                    }
                    NewStandardClassRecordType.OPERATION_TRANSFER_ADD,
                    NewStandardClassRecordType.OPERATION_TRANSFER_DEDUCT,
                    NewStandardClassRecordType.ABNORMAL_REFUND,
                    NewStandardClassRecordType.ORDER_SETTLEMENT,
                    NewStandardClassRecordType.ABNORMAL_SETTLEMENT,
                    NewStandardClassRecordType.ORDER_PACKAGE_REFUND,
                    NewStandardClassRecordType.ORDER_UPGRADE_ADD,
                    NewStandardClassRecordType.ORDER_UPGRADE_DEDUCT,
                    NewStandardClassRecordType.ORDER_DOWNGRADE_ADD,
                    NewStandardClassRecordType.ORDER_DOWNGRADE_DEDUCT,
                    NewStandardClassRecordType.ORDER_EXCHANGE_ADD,
                    NewStandardClassRecordType.ORDER_EXCHANGE_DEDUCT -> {
                        openRecordDetail(item)
                    }
                    else -> {
                        openPeriodDetail(item)
                    }
                }
            }
        }
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)

        with(refreshLayout) {
            refreshDelegate = RefreshWrapper(this)
            setOnRefreshListener {
                presenter.refresh()
            }
        }
        presenter.start()
    }

    /**
     * Tablets get PeriodDetailsActivity with id, style and remark as intent extras; phones get the
     * same values as fragment arguments under the same keys.
     */
    private fun openPeriodDetail(item: TransactionRecord) {
        if (requireContext().isPad()) {
            requireActivity().startActivity<PeriodDetailsActivity>(
                    "record_id" to item.id,
                    "record_style" to item.recordStyle,
                    "record_remark" to item.remark
            )
        } else {
            // A missing argument or missing "containerId" key both give 0.
            val containerId = arguments?.getInt("containerId", 0) ?: 0
            var parentFragment = this.parentFragment
            // Walks up the parent chain to the first StudentAccountFragment; if none exists, the
            // loop ends without opening anything.
            while (parentFragment != null) {
                if (parentFragment is StudentAccountFragment) {
                    val childFragment = PeriodDetailsFragment().apply {
                        arguments = Bundle().apply {
                            putString("record_id", item.id)
                            putSerializable("record_style", item.recordStyle)
                            putString("record_remark", item.remark)
                        }
                    }
                    // The detail fragment goes into the StudentAccountFragment's parent when there
                    // is one, otherwise into its activity.
                    if (parentFragment.parentFragment != null) {
                        parentFragment.parentFragment?.addFragment(childFragment, containerId, "PeriodRecordsFragment")
                    } else {
                        parentFragment.requireActivity().addFragment(childFragment, containerId, "PeriodRecordsFragment")
                    }
                    // Setting the variable to null ends the walk once the fragment has been added,
                    // so it is added only once.
                    parentFragment = null
                } else {
                    parentFragment = parentFragment.parentFragment
                }
            }
        }
    }

    /**
     * Builds the same data for both branches but under different keys: "detail_"-prefixed extras
     * for the Activity and plain keys for the fragment.
     */
    private fun openRecordDetail(item: TransactionRecord) {
        if (requireContext().isPad()) {
            // Only the first order's id is passed; a record with no orders sends an empty string.
            val orderId = if (item.orderInfos.isNotEmpty()) {
                item.orderInfos[0].orderId
            } else ""
            requireActivity().startActivity<RecordDetailActivity>(
                    "detail_record_id" to item.id,
                    "detail_order_id" to orderId,
                    "detail_order_type" to (item.scpType?.value
                            ?: 0),
                    "detail_is_all_order" to true)
        } else {
            // As in openPeriodDetail, the container id falls back to 0 and the ancestor walk stops
            // at the first StudentAccountFragment.
            val containerId = arguments?.getInt("containerId", 0) ?: 0
            var parentFragment = this.parentFragment
            while (parentFragment != null) {
                if (parentFragment is StudentAccountFragment) {
                    val childFragment = RecordDetailFragment().apply {
                        arguments = Bundle().apply {
                            putString("record_id", item.id)
                            putString("order_id", if (item.orderInfos.isNotEmpty()) item.orderInfos[0].orderId else "")
                            putBoolean("is_all_order", true)
                            // A null scpType is sent as order type 0, the same fallback as the
                            // tablet branch.
                            putInt("order_type", item.scpType?.value ?: 0)
                        }
                    }
                    if (parentFragment.parentFragment != null) {
                        parentFragment.parentFragment?.addFragment(childFragment, containerId, "RecordDetailFragment")
                    } else {
                        parentFragment.requireActivity().addFragment(childFragment, containerId, "RecordDetailFragment")
                    }
                    parentFragment = null
                } else {
                    parentFragment = parentFragment.parentFragment
                }
            }
        }
    }

    /**
     * Being lazy, the placeholder is built once on first access, so its message reflects the
     * account state at that moment and is not rebuilt later.
     */
    override val defaultViewDelegate: SimpleDefaultView by lazy {
        EmptyErrorPageBuilder(requireContext())
                .setImage(R.drawable.mine_img_wks)
                .setButtonAction { presenter.refresh() }
                .apply {
                    if (!isAccountBound()) {
                        val sequence = "您还没有绑定辅导学生账号！\n请联系示例网客服：400-0000-000"
                        val spannableString = SpannableStringBuilder(sequence)
                        // index 13 is the line break before the contact line, index 23 is where the phone number starts
                        spannableString.setSpan(ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.r09)), 13, spannableString.length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
                        // The size span covers the same range as the first colour span, enlarging
                        // everything after index 13.
                        spannableString.setSpan(AbsoluteSizeSpan(requireContext().resources.getDimensionPixelSize(R.dimen.T03)), 13, spannableString.length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
                        // This second colour span starts inside the first one's range, so from
                        // index 23 to the end both apply.
                        spannableString.setSpan(ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.r01)), 23, spannableString.length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
                        setMessage(spannableString)
                    } else {
                        // A bound account, or a user who is not logged in, sees only the plain
                        // no-records message.
                        setMessage("暂无课时记录哦~")
                    }
                }
                .build()
    }

    /**
     * The presenter instance is not kept here; it is used only through the presenter property.
     */
    init {
        // the presenter attaches itself to this view
        PeriodRecordsPresenter(this)
    }

    /**
     * A user who is not logged in counts as bound, so the unbound message shows only for a
     * logged-in account missing a phone or user id.
     */
    fun isAccountBound(): Boolean {
        if (!userInfoCache.isLoggedIn()) {
            return true
        } else {
            val phone = userInfoCache.getPhone()
            val userId = userInfoCache.getUserId()
            return phone.isNotEmpty() && userId.isNotEmpty()
        }
    }

    /**
     * Tags the goods as coming from the period records before handing them to the buy-plan screen.
     */
    override fun navigationToBuyPlan(goodsInfo: GoodsInfo) {
        goodsInfo.from = GoodsInfo.GoodsFrom.FROM_PEROD_RECORD
        val tuitionApi = ARouter.getInstance().navigation(TuitionApi::class.java)
        // Uses the great-grandparent fragment as host, falling back to this fragment if any link
        // in that chain is null; the container id defaults to 0 as in the detail openers.
        tuitionApi.openBuyPlan(parentFragment?.parentFragment?.parentFragment ?: this, arguments?.getInt("containerId", 0) ?: 0, goodsInfo)
    }

    /**
     * Lets the adapter free its resources once the view is gone, since the adapter was created for
     * this view in onActivityCreated.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        (adapter as PeriodRecordsAdapter).release()
    }

    /**
     * After the base class shows the new list, the adapter is also told its data changed.
     */
    override fun showNewData(data: MutableList<TransactionRecord>) {
        super.showNewData(data)
        (adapter as PeriodRecordsAdapter).notifyDataChanged()
    }
}
