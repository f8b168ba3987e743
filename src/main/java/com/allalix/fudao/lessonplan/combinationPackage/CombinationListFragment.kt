/*
 * Shows the packages of a combination lesson plan, prices them, applies the plan's money or
 * gift-period discount, and hands the checked selection to a payment page. onActivityCreated reads
 * the plan from the arguments and picks a list adapter. initPlan loads the price config and the
 * discount plan together, then calculationOriginalPrice prices every package. Each change in the
 * adapter runs calculationDiscountPrice, and the buy button runs showTheProtocolDialogIfNeed, then
 * proofreadingTime, then goToPay. All of these share mutable fields such as totalPrice,
 * giftPeriod, discountValid, selectedPeriods, isSelectedAll and payments, and later steps read
 * whatever the earlier ones left there.
 */
package com.allalix.fudao.lessonplan.combinationPackage

import android.annotation.SuppressLint
import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.allalix.button.YxButton
import com.allalix.fudao.bosslog.BossLogCollector
import com.allalix.fudao.lesson.R
import com.allalix.fudao.lessonplan.detail.BasePackageDetailFragment
import com.allalix.fudao.lessonplan.detail.PackageDetailActivity
import com.allalix.fudao.lessonplan.protocal.PackageProtocolDialog
import com.allalix.hfs.fudao.AppInfo
import com.allalix.hfs.fudao.RxBus
import com.allalix.hfs.fudao.datasource.fdUiSubscribeBy
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.CMBCPayment
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.DiscountPlanContainer
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.DiscountPlanDetail
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.GoodsInfo
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.OriginalPriceConfig
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.PackageGift
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.PackagePlanContainer
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.PackagePlanInfo
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.PayFragmentData
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.PeriodPackageInfo
import com.allalix.hfs.fudao.datasource.di.lateInitKodein
import com.allalix.hfs.fudao.datasource.event.PackageDetailFragmentEvent
import com.allalix.hfs.fudao.datasource.event.PayPackageEvent
import com.allalix.hfs.fudao.datasource.repositories.PriceConfigDataSource
import com.allalix.hfs.fudao.extensions.domain.formatCentsWithSymbol
import com.allalix.hfs.fudao.extensions.isPortrait
import com.allalix.hfs.fudao.extensions.view.onClick
import com.allalix.hfs.fudao.mvp.BaseFragment
import com.allalix.page.YxPage2A
import com.allalix.yxdnaui.YxTitleBar1b
import com.allalix.yxdnaui.safeShow
import com.allalix.yxsp.YxSP
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.Flowables
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.Executors
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import org.kodein.di.direct
import org.kodein.di.generic.instance
import timber.log.Timber

@SuppressLint("SetTextI18n")
class CombinationListFragment : BaseFragment() {

    /**
     * Set only when the "data" argument is present; every other path that reads it runs after that
     * assignment.
     */
    private lateinit var comInfo: PackagePlanContainer
    /**
     * Null until initPlan succeeds, and while it is null calculationDiscountPrice applies no
     * discount. Its discounts are sorted by packageCount, largest first.
     */
    var discountPlan: DiscountPlanContainer? = null
    /**
     * Price in cents (shown with formatCentsWithSymbol and divided by 100 for yuan). The buy
     * button treats 0 as "nothing selected".
     */
    var totalPrice = 0
    var originalPrice = 0
    /**
     * Starts as the plan's gift period and is reset to 0 on each recalculation, so it holds only
     * the gift for the current selection.
     */
    var giftPeriod = 0
    /**
     * True while the plan's effectiveTo is later than the server time sent with the discount plan.
     * proofreadingTime checks it again before payment.
     */
    var discountValid = false
    /**
     * The raw discount tiers from the server, kept unsorted and passed to the detail pages and to
     * getDiscountPlanListMaxPeriod.
     */
    var discountDetails: List<DiscountPlanDetail>? = null
    private var selectedPeriods = 0
    private val dataSource by lazy { lateInitKodein().direct.instance<PriceConfigDataSource>() }
    /**
     * A single thread, so discount recalculations from quick successive checks run one after
     * another and never overlap. It is shut down in onDestroy.
     */
    private val calcExecutor = Executors.newSingleThreadExecutor()
    private val packages = mutableListOf<PackagePlanInfo>()
    /**
     * The level of the first period of the first package. Discount tiers and gifts are matched
     * against it.
     */
    private var level: Int = 1

    private var fromPage: String = "home_page"
    /**
     * Chooses which payment list buildPayFragmentDatas uses: the plan's own payments when
     * everything is selected, the tier's payments otherwise.
     */
    private var isSelectedAll: Boolean = true
    private var payments: List<CMBCPayment> = emptyList()

    override fun onDestroy() {
        super.onDestroy()
        calcExecutor.shutdown()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_combination_list, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        requireView().findViewById<YxTitleBar1b>(R.id.afdTitleBar).leftIconView.onClick {

            // Pops the parent's child back stack first. Only when nothing was popped does the back
            // press go to the activity.
            if (!(parentFragment?.childFragmentManager?.popBackStackImmediate() ?: false)) {
                requireActivity().onBackPressed()
            }
        }
        val packagePlanContainer = arguments?.getParcelable<PackagePlanContainer>("data")
        fromPage = arguments?.getString("from") ?: "home_page"
        // With no plan data nothing can be priced, so the error page shows and its refresh button
        // only shows a toast.
        if (packagePlanContainer == null) {
            requireView().findViewById<YxPage2A>(R.id.errorPage).apply {
                this.visibility = View.VISIBLE
                setOnRefreshClickListener2 {
                    toast("获取数据错误，请关闭页面重新进入")
                }
            }

        } else {
            comInfo = packagePlanContainer
            // "tcp" gets the plan adapter, and "scp" and every other type get the standard
            // adapter. Each adapter calls calculationDiscountPrice when its selection changes, and
            // opens package details on item click.
            val adapter = when (comInfo.type) {
                "tcp" -> {
                    PlanCombinationListAdapter({
                        calculationDiscountPrice()
                    }).apply {
                        setOnItemClickListener { adapter, view, position ->
                            openPackageDetail(position)
                        }
                    }
                }
                "scp" -> {
                    StandardCombinationListAdapter({
                        calculationDiscountPrice()
                    }).apply {
                        setOnItemClickListener { adapter, view, position ->
                            openPackageDetail(position)
                        }
                    }
                }
                else -> {
                    StandardCombinationListAdapter({
                        calculationDiscountPrice()
                    }).apply {
                        setOnItemClickListener { adapter, view, position ->
                            openPackageDetail(position)
                        }
                    }
                }
            }
            requireView().findViewById<RecyclerView>(R.id.comRecyclerView).adapter = adapter
            giftPeriod = comInfo.gift.period
            packages.clear()
            packages.addAll(comInfo.packages)
            // Pricing needs the first period's level, so an empty package list, or a first package
            // with no periods, shows the error page instead. Once pricing has started, the error
            // page's refresh reruns initPlan.
            if (packages.isNotEmpty() && packages[0].periods.isNotEmpty()) {
                level = packages[0].periods[0].level
                initPlan()
                requireView().findViewById<YxPage2A>(R.id.errorPage).apply {
                    setOnRefreshClickListener2 {
                        initPlan()
                    }
                }
            } else {
                requireView().findViewById<YxPage2A>(R.id.errorPage).apply {
                    this.visibility = View.VISIBLE
                }

            }


            requireView().findViewById<YxButton>(R.id.buyIt).onClick {
                // totalPrice is 0 before pricing finishes, and also when no checked package has a
                // price.
                if (totalPrice == 0) {
                    toast("请选择课时包")
                    return@onClick
                }
                if (lateInitKodein().direct.instance<AppInfo>().isPhone) {
                    BossLogCollector.logEvent("ksbxq_dbgdl_ljgm_click")
                } else {
                    BossLogCollector.logEvent("pad_kcxq_dbgdl_ljgm_click")
                }
                showTheProtocolDialogIfNeed {
                    proofreadingTime()
                }
            }
        }
    }

    /**
     * Runs both requests on the IO scheduler and zips them, so the result handler runs on the main
     * thread only when both have answered. Either failure flag, or an error, shows the error page.
     */
    private fun initPlan() {
        this.showProgress("正在加载...")
        val originPriceConfigHfs = dataSource.getOriginalPriceConfig().subscribeOn(Schedulers.io())
        val discountPlanHfs = dataSource.getDiscountDetail(comInfo.discountId).subscribeOn(Schedulers.io())
        Flowables.zip(originPriceConfigHfs, discountPlanHfs).observeOn(AndroidSchedulers.mainThread())
                .doFinally { this.dismissProgress() }
                .subscribe({ pair ->
                    dismissProgress()
                    if (pair.first.success && pair.second.success) {
                        this@CombinationListFragment.discountDetails = pair.second.data?.discounts
                        discountPlan = DiscountPlanContainer(
                                pair.second.data?.id ?: "",
                                pair.second.data?.name ?: "",
                                pair.second.data?.effectiveTime ?: 0,
                                pair.second.data?.expireTime ?: 0,
                                pair.second.data?.discounts?.sortedByDescending {
                                    it.packageCount
                                } ?: emptyList(),
                                (pair.second.data?.promotionPlan ?: 1)
                        ).apply {
                            serviceMills = pair.second.data?.serviceMills ?: 0L
                        }
                        // Needs the serviceMills set just above. It compares the plan's end with
                        // the server's clock, not the device's.
                        discountValid = comInfo.effectiveTo > discountPlan!!.serviceMills
                        val originalPriceConfig = pair.first.data
                        // The discount plan is already stored at this point, but without a price
                        // config the page shows the error view and prices nothing.
                        if (originalPriceConfig != null)
                            calculationOriginalPrice(originalPriceConfig)
                        else
                            requireView().findViewById<YxPage2A>(R.id.errorPage).apply {
                                this.visibility = View.VISIBLE
                            }
                    } else {
                        requireView().findViewById<YxPage2A>(R.id.errorPage).apply {
                            this.visibility = View.VISIBLE
                        }
                    }
                }, {
                    dismissProgress()
                    requireView().findViewById<YxPage2A>(R.id.errorPage).apply {
                        this.visibility = View.VISIBLE
                    }
                }).addTo(compositeDisposable())
    }

    /**
     * Sets each package's price to the stage cost of its matching level and stage times that
     * period's lesson count. For example, cost 5000 with period 10 gives 50000 cents. The work
     * runs on anko's default background executor and the sum is stored in totalPrice. On the UI
     * thread that sum becomes originalPrice, the reference that calculationDiscountPrice uses to
     * tell whether everything is selected.
     */
    private fun calculationOriginalPrice(originalPriceConfig: List<OriginalPriceConfig>) {
        doAsync {
            totalPrice = 0
            originalPriceConfig.forEach { lc ->
                packages.forEach { pkg ->
                    pkg.periods.forEach { period ->
                        if (period.level == lc.level) {
                            lc.stageCost.forEach { stage ->
                                if (stage.fdStage == comInfo.fdStage) {
                                    pkg.prices = stage.cost * period.period
                                }
                            }
                        }
                    }
                }
            }
            // Adds up every package regardless of its check state, so this total is the price of
            // the full combination.
            packages.forEach {
                totalPrice += it.prices
            }
            uiThread {
                val ad = requireView().findViewById<RecyclerView>(R.id.comRecyclerView).adapter as BaseQuickAdapter<PackagePlanInfo, BaseViewHolder>
                ad.setNewData(packages)
                originalPrice = totalPrice
                // A valid plan of discount type 1 subtracts the largest discountMoney among the
                // plan's payments and states it in yuan. For example, 5000 is shown as 50.0. Any
                // other type instead shows the largest gift period.
                if (discountValid) {
                    if (comInfo.discountType == 1) {
                        totalPrice -= maxDiscountMoney(comInfo.payments)
                        requireView().findViewById<TextView>(R.id.giftTv).apply {
                            this.visibility = View.INVISIBLE
                        }
                        requireView().findViewById<TextView>(R.id.decTv).apply {
                            this.visibility = View.VISIBLE
                            this.text = "购买即可享受优惠，最高优惠${maxDiscountMoney(comInfo.payments) / 100.0f}元"
                        }
                    } else {
                        requireView().findViewById<TextView>(R.id.giftTv).apply {
                            this.visibility = View.VISIBLE
                            this.text = "最多赠送${maxGiftPeriod(comInfo.payments)}课时"
                        }
                        requireView().findViewById<TextView>(R.id.decTv).apply {
                            this.visibility = View.GONE
                        }
                    }
                } else {
                    requireView().findViewById<TextView>(R.id.giftTv).apply {
                        this.visibility = View.INVISIBLE
                    }
                    requireView().findViewById<TextView>(R.id.decTv).apply {
                        this.visibility = View.GONE
                    }
                }
                requireView().findViewById<TextView>(R.id.priceTv).text = totalPrice.formatCentsWithSymbol()

            }
        }

    }

    /**
     * Adds onto the current totalPrice without clearing it. Callers must zero totalPrice first, as
     * calculationDiscountPrice does at the start of its background work.
     */
    fun sumCheckedPrices() {
        // Only checked packages count, so with nothing checked the total stays at whatever the
        // caller set.
        packages.forEach {
            if (it.isCheck) {
                totalPrice += it.prices
            }
        }
    }

    /**
     * Rebuilds totalPrice and giftPeriod for the current check state on calcExecutor, then writes
     * them to the UI. When gotoPay is true it continues to goToPay only after the price has been
     * updated. A mismatch between the plan's promotionPlan and comInfo.discountType shows a toast
     * and leaves the undiscounted sum in place.
     */
    private fun calculationDiscountPrice(gotoPay: Boolean = false) {
        // Both are reset at the start of the background block, which runs on a single thread, so
        // the UI never shows a gift carried over from the previous selection.
        doAsync(null, calcExecutor) {
            totalPrice = 0
            giftPeriod = 0
            sumCheckedPrices()

            discountPlan?.let {
                if (it.promotionPlan != comInfo.discountType) {
                    view?.post {
                        toast("优惠方案不一致")
                    }
                } else if (discountValid) {
                    // 判断是不是全选的逻辑
                    if (totalPrice != originalPrice) { // 选择的课时包小于全部课时包的总和
                        // Counts lessons across the periods of the checked packages, and the
                        // result is 0 when none is checked. getDiscountPlanListMaxPeriod reads it
                        // to pick the tier whose payments go to the pay page.
                        selectedPeriods = packages.filter { it.isCheck }.takeIf { it.isNotEmpty() }?.flatMap { it.periods }?.sumBy { it.period }
                                ?: 0
                        getDiscountPlanListMaxPeriod(this@CombinationListFragment.discountDetails)
                        isSelectedAll = false
                        val validDiscounts = it.discounts.sortedByDescending { it.packageCount }
                        // Takes the highest tier the selection reaches. With tiers 30, 20 and 10
                        // and 24 selected lessons, tier 20 is chosen. Below every tier, no
                        // discount applies.
                        val currentDiscount = validDiscounts.firstOrNull {
                            selectedPeriods >= it.packageCount
                        }
                        currentDiscount?.let {
                            val discount = it.levelDiscounts.firstOrNull {
                                it.level == level
                            }
                            discount?.let {
                                when (discountPlan!!.promotionPlan) {
                                    1 -> { // discount money
                                        // For example, checked prices of 50000 with tier payment
                                        // prices 3000 and 5000 give 45000.
                                        totalPrice -= maxPrice(discount.payments)
                                    }
                                    2 -> {  // gift period

                                        giftPeriod = maxPeriod(discount.payments)
                                    }
                                }
                            }
                        }
                    } else {
                        isSelectedAll = true
                        // Everything is checked here, so this equals the lesson count of the whole
                        // combination.
                        selectedPeriods = packages.filter { it.isCheck }.take(packages.size).flatMap { it.periods }.sumBy { it.period }
                        getDiscountPlanListMaxPeriod(this@CombinationListFragment.discountDetails)
                        when (discountPlan!!.promotionPlan) {
                            1 -> { // discount money
                                // Uses the plan's own payments, the same ones
                                // calculationOriginalPrice shows, so a full selection gets the
                                // same discount that was advertised.
                                totalPrice -= maxDiscountMoney(comInfo.payments)
                            }
                            2 -> { // gift period
                                giftPeriod = maxGiftPeriod(comInfo.payments)
                            }
                        }
                    }

                }
                Unit // the discount branches are statements, not the value of let
            }

            uiThread {
                requireView().findViewById<TextView>(R.id.priceTv).text = totalPrice.formatCentsWithSymbol()
                // Only gift-type plans show the gift text, and it shows 0 when no tier applies.
                if (comInfo.discountType == 2) {
                    requireView().findViewById<TextView>(R.id.giftTv).text = "最多赠送${giftPeriod}课时"
                }
                if (gotoPay) goToPay()
            }
        }
    }

    /**
     * Each of these returns 0 for an empty list, so a missing discount subtracts nothing and gives
     * no gift.
     */
    fun maxDiscountMoney(paymentList: List<CMBCPayment>) = paymentList.maxBy { it.discountMoney }?.discountMoney
            ?: 0

    fun maxGiftPeriod(paymentList: List<CMBCPayment>) = paymentList.maxBy { it.gift.period }?.gift?.period ?: 0

    fun maxPrice(paymentList: List<CMBCPayment>) = paymentList.maxBy { it.price }?.price ?: 0

    fun maxPeriod(paymentList: List<CMBCPayment>) = paymentList.maxBy { it.period }?.period ?: 0

    private fun openPackageDetail(position: Int) {
        // position is used directly as an index into packages, the same list the adapter shows.
        val packageInfo = packages[position]
        // Portrait opens a separate activity. Otherwise a detail fragment is built and posted on
        // RxBus for its host to display.
        if (requireContext().isPortrait()) {
            PackageDetailActivity.start(requireContext(),
                    type = comInfo.type,
                    planId = comInfo.planId,
                    packageId = packageInfo.id,
                    discountStart = discountPlan?.effectiveTime ?: 0L,
                    discountEnd = discountPlan?.expireTime ?: 0L,
                    from = fromPage,
                    discountType = comInfo.discountType,
                    isFromCombination = true,
                    priceConfigList = this@CombinationListFragment.discountDetails?.toMutableList())
        } else {
            val fragment = BasePackageDetailFragment.newInstance(
                    type = comInfo.type,
                    planId = comInfo.planId,
                    packageId = packageInfo.id,
                    discountStart = discountPlan?.effectiveTime ?: 0L,
                    discountEnd = discountPlan?.expireTime ?: 0L,
                    from = fromPage,
                    discountType = comInfo.discountType,
                    fromCombination = true, priceConfigList = this@CombinationListFragment.discountDetails)
            RxBus.post(PackageDetailFragmentEvent(fragment, "BasePackageDetailFragment_COM"))
        }
    }

    /**
     * Fetches the discount plan again to check its validity against the current server time just
     * before payment. If the validity changed, prices are recalculated and payment follows. The
     * toast appears only when a valid discount has expired, and when nothing changed, payment goes
     * on with the current prices.
     */
    fun proofreadingTime() {
        showProgress("正在加载...")
        dataSource.getDiscountDetail(comInfo.discountId).fdUiSubscribeBy(
                onError = {
                    Timber.e(it);
                    dismissProgress()
                    toast("请求失败")
                },
                onFail = {
                    toast("请求失败")
                },
                onNext = {
                    val hasDiscount = comInfo.effectiveTo > it.serviceMills
                    if (hasDiscount != discountValid) {
                        if (discountValid) {
                            toast("优惠过期了哦~")
                        }
                        discountValid = hasDiscount
                        calculationDiscountPrice(true)
                    } else {
                        goToPay()
                    }
                },
                onComplete = {
                    dismissProgress()
                })
    }

    /**
     * The dialog shows while the stored flag is false (the default), and okAction runs only from
     * its callback. This method never writes the flag.
     */
    private fun showTheProtocolDialogIfNeed(okAction: () -> Unit) {
        val sp = lateInitKodein().direct.instance<YxSP>()
        if (!sp.getBoolean("KEY_SHOW_THE_LESSON_PROTOCOL_DIALOG", false)) {
            PackageProtocolDialog(requireContext()) {
                okAction()
            }.safeShow()
        } else {
            okAction()
        }
    }

    /**
     * Sends only checked packages. totalPrices is their undiscounted sum and totalPrice the
     * discounted one, and each package carries its own lesson count. For example, two packages of
     * 10 and 14 lessons give "24课时".
     */
    fun goToPay() {
        val list = mutableListOf<PeriodPackageInfo>()
        var totalPrices = 0
        var periods = 0
        packages.forEach {
            if (it.isCheck) {
                totalPrices += it.prices
                val num = it.periods.sumBy { p -> p.period }
                periods += num
                list.add(PeriodPackageInfo(it.id, it.name, it.prices, num))
            }
        }
        val info = GoodsInfo(comInfo.name, "${periods}课时", 0, null, totalPrices, totalPrice, null, null, 0, null, null, null, comInfo.planId, list)
        // The gift goes on the order only for gift-type plans that actually earned periods for
        // this selection.
        if (comInfo.discountType == 2 && giftPeriod != 0) {
            info.giftInfo = PackageGift(level, giftPeriod)
        }
        info.discountType = comInfo.discountType
        info.payFragmentDatas = buildPayFragmentDatas()
        // Portrait opens the payment page with request code 100. Otherwise the order is posted as
        // a PayPackageEvent.
        if (requireContext().isPortrait()) {
            ARouter.getInstance()
                    .build("/fd_tuition/goodsPaymentActivity") // the CMBC payment page is in no file
                    .withString("from", fromPage)
                    .withSerializable("keyPeriodPackage", info)
                    .navigation(requireActivity(), 100)
        } else {
            RxBus.post(PayPackageEvent(info))
        }
    }

    /**
     * Picks the tier the same way calculationDiscountPrice does, using selectedPeriods, so that
     * field must be set first. It then stores that tier's payments for the first package's level,
     * or an empty list when no tier or level matches.
     */
    fun getDiscountPlanListMaxPeriod(discounts: List<DiscountPlanDetail>?) {
        val validDiscounts = discounts?.sortedByDescending { it.packageCount }
        val currentDiscount = validDiscounts?.firstOrNull {
            selectedPeriods >= it.packageCount
        }
        this.payments = currentDiscount?.let {
            it.levelDiscounts?.let {
                // Needs at least one package with at least one period. onActivityCreated starts
                // pricing only when that holds.
                it.firstOrNull { it.level == comInfo.packages[0].periods[0].level }?.payments
            }
        } ?: emptyList()

        // Changes the payment objects in place, so these flags stay on the shared tier data after
        // this call.
        this.payments.forEach {
            it.isPriceConfig = true
            it.packageLevel = comInfo.packages[0].periods[0].level
            it.paymentCount = it.period
        }
    }

    /**
     * A full selection uses the plan payments' discountMoney and gift. A partial one uses the tier
     * payments' price and period, at the first package's level.
     */
    private fun buildPayFragmentDatas(): MutableList<PayFragmentData> {
        val payData = mutableListOf<PayFragmentData>()
        if (isSelectedAll) {
            payData.clear()
            comInfo.payments.forEach {
                payData.add(PayFragmentData(
                        payMethod = mapPayMethod(it.method),
                        payTerm = it.term,
                        payPrice = it.discountMoney,
                        payPeriod = it.gift.period,
                        payPeriodLevel = it.gift.level
                ))
            }
        } else {
            payData.clear()
            this.payments.forEach {
                payData.add(PayFragmentData(
                        payMethod = mapPayMethod(it.method),
                        payTerm = it.term,
                        payPrice = it.price,
                        payPeriod = it.period,
                        payPeriodLevel = comInfo.packages[0].periods[0].level
                ))
            }
        }
        return payData
    }

    /**
     * Only "cmbc" stays as it is. Every other method, known or not, becomes "alipaywechat".
     */
    private fun mapPayMethod(method: String): String {
        return when (method) {
            "cmbc" -> "cmbc"
            "alipaywechat" -> "alipaywechat"
            else -> "alipaywechat"
        }
    }

}
