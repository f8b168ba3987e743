/*
 * Shows the details of one lesson package: a banner, an item list, price text and a sale
 * countdown, and it sends the user on to payment. newInstance picks a concrete subclass by type
 * and packs its arguments into a Bundle. onActivityCreated unpacks them, creates the presenter and
 * asks it for the package detail; the presenter then calls back setList, showErrorView or
 * startCountdown. startCountdown splits the remaining time into day, hour, minute and second
 * fields, which PackageCountDownTimer steps down once a second. When the timer finishes, the gift
 * choice and consumed count are reset and setMoney redraws the price.
 */
package com.allalix.fudao.lessonplan.detail

import android.graphics.Typeface
import android.os.Bundle
import android.os.CountDownTimer
import android.support.constraint.Group
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.chad.library.adapter.base.MultipleItemRvAdapter
import com.stx.xhb.xbanner.XBanner
import com.stx.xhb.xbanner.entity.SimpleBannerInfo
import com.allalix.fudao.KefuHelper
import com.allalix.fudao.lesson.R
import com.allalix.hfs.fudao.RxBus
import com.allalix.hfs.fudao.datasource.GlobalConfig
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.CMBCPayment
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.DiscountPlanDetail
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.GoodsInfo
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.PackagePlanBannerInfo
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.PackagePlanDetail
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.PayFragmentData
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.PeriodPackageInfo
import com.allalix.hfs.fudao.datasource.channel.cache.UserInfoCache
import com.allalix.hfs.fudao.datasource.di.lateInitKodein
import com.allalix.hfs.fudao.datasource.event.PackageDetailKFEvent
import com.allalix.hfs.fudao.datasource.event.PayPackageEvent
import com.allalix.hfs.fudao.datasource.repositories.entities.PackageDetailMultipleEntity
import com.allalix.hfs.fudao.extensions.isPortrait
import com.allalix.hfs.fudao.extensions.domain.formatCentsAsYuan
import com.allalix.hfs.fudao.extensions.view.onClick
import com.allalix.hfs.fudao.mvp.BaseFragment
import com.allalix.hfs.fudao.widget.span.buildSpan
import com.allalix.page.YxPage2A
import com.allalix.utils.GlideApp
import java.io.Serializable
import java.util.Locale
import org.kodein.di.direct
import org.kodein.di.generic.instance

abstract class BasePackageDetailFragment : BaseFragment(), PackageDetailContract.View {

    override lateinit var presenter: PackageDetailContract.Presenter

    /**
     * Both ids are passed to every fetchPackageDetail call, first load and error refresh alike;
     * they stay empty strings when the fragment has no arguments.
     */
    protected var planId = ""
    private var packageId = ""
    protected var discountStart = 0L  //开始时间
    protected var discountEnd = 0L    //结束
    protected var fromCombination = false                  //是否是组合的url访问
    protected var priceConfigList: List<DiscountPlanDetail>? = null
    protected var lessonCount: Int = 0      //剩余课时
    protected var consumedCount: Int = 0//消耗的数量

    /**
     * Only the value 2 is tested here: goToPay attaches the gift only when discountType is 2 and a
     * gift is chosen.
     */
    protected var discountType = 1
    /**
     * Holds NONE_GIFT after the countdown ends, which stops goToPay from attaching the gift.
     */
    protected var giftIndex = 0

    /**
     * Read only when fromCombination is true, where it supplies the payment steps in place of the
     * detail's own payments.
     */
    protected var payments: List<CMBCPayment> = emptyList()

    protected var planDetail: PackagePlanDetail = PackagePlanDetail()

    companion object {
        const val NONE_GIFT = -1
        fun newInstance(
                type: String,
                planId: String,
                packageId: String,
                discountStart: Long,
                discountEnd: Long,
                from: String,
                discountType: Int,
                fromCombination: Boolean,
                priceConfigList: List<DiscountPlanDetail>?): BasePackageDetailFragment {
            // "scp" and any unknown type both give the standard package page; only "tcp" gives the
            // lesson plan page.
            val fragment = when (type) {
                "scp" -> NewStandardPackageDetailFragment()
                "tcp" -> NewLessonPlanDetailFragment()
                else -> NewStandardPackageDetailFragment()
            }
            // These keys must match the ones read back in onActivityCreated.
            val bundle = Bundle()
            bundle.putString("planId", planId)
            bundle.putString("packageId", packageId)
            bundle.putLong("discount_start", discountStart)
            bundle.putLong("discount_end", discountEnd)
            bundle.putString("from", from)
            bundle.putInt("discount_type", discountType)
            bundle.putSerializable("is_from_combination", fromCombination)
            // A list that is not Serializable is stored as null, so the fragment then reads
            // priceConfigList back as null.
            bundle.putSerializable("priceConfigList", priceConfigList as? Serializable)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The presenter is created before the arguments are read, but the fetch is issued only
        // after planId and packageId are set.
        presenter = PackageDetailPresenter(this)

        arguments?.let {
            planId = it.getString("planId") ?: ""
            packageId = it.getString("packageId") ?: ""
            discountStart = it.getLong("discount_start", 0L)
            discountEnd = it.getLong("discount_end", 0L)
            discountType = it.getInt("discount_type",1)
            fromCombination = it.getBoolean("is_from_combination", false)
            priceConfigList = it.getSerializable("priceConfigList") as? List<DiscountPlanDetail>
        }
        presenter.fetchPackageDetail(planId, packageId)
    }

    abstract fun getRecyclerView(): RecyclerView

    override fun onDestroyView() {
        super.onDestroyView()
        // Cancelling here stops later ticks from writing to text views of a view hierarchy that is
        // gone.
        if (::countDownTimer.isInitialized) countDownTimer.cancel()
    }

    protected fun startKF() {
        val lateInitInstance = lateInitKodein.direct.instance<UserInfoCache>()
        // In portrait the helper is started directly with the device and session ids from the user
        // cache; in landscape an event is posted for another listener to handle.
        if (requireContext().isPortrait()) {
            KefuHelper.startComplaint(this.requireContext(), GlobalConfig.sdkAppKey, lateInitInstance.deviceId, lateInitInstance.sessionId)
        } else {
            RxBus.post(PackageDetailKFEvent())
        }
    }

    protected fun goToPay(detail: PackagePlanDetail, classHourCount: Int) {
        // priceFinal is the remaining count and priceOrigin is the full count: with lessonCount
        // 100 and consumedCount 20, priceFinal is 80 and priceOrigin is 100.
        val info = GoodsInfo(
                name = detail.name,
                secondName = "${classHourCount}课时",
                priceFinal = lessonCount - consumedCount,
                priceOrigin = lessonCount,
                packagePlanId = planId,
                packages = listOf(PeriodPackageInfo(packageId, detail.name, lessonCount - consumedCount, classHourCount))
        )
        if (discountType == 2 && giftIndex != NONE_GIFT)
            info.giftInfo = detail.gift
        info.discountType = discountType
        info.payFragmentDatas = buildPayFragmentDatas(detail)
        // Portrait opens the payment page for a result with request code 100, passing the caller's
        // "from" value or "home_page"; landscape only posts the goods info on the bus.
        if (requireContext().isPortrait()) {
            // the CMBC instalment payment page (/fd_tuition/cmbcGoodsPaymentActivity) is in no file: the goods payment pays
            ARouter.getInstance().build("/fd_tuition/goodsPaymentActivity")
                    .withString("from", arguments?.getString("from", "home_page") ?: "home_page")
                    .withSerializable("keyPeriodPackage", info)
                    .navigation(this.requireActivity(), 100)
        } else {
            RxBus.post(PayPackageEvent(info))
        }

    }

    private fun buildPayFragmentDatas(detail: PackagePlanDetail): MutableList<PayFragmentData> {
        val paySteps = arrayListOf<PayFragmentData>()
        // In the combination case every step takes its level from the first period, so
        // detail.periods must hold at least one entry.
        if (fromCombination) {
            paySteps.clear()
            for (cmb in payments) {
                paySteps.add(PayFragmentData(
                        cmb.method.toPayMethodName(),
                        cmb.term,
                        cmb.price,
                        cmb.period,
                        detail.periods[0].level
                ))
            }
        } else {
            paySteps.clear()
            // Otherwise each of the detail's own payments becomes one step, with the discount
            // money as price and period and level taken from its gift.
            for (p in detail.payments) {
                paySteps.add(PayFragmentData(
                        p.method.toPayMethodName(),
                        p.term,
                        p.discountMoney,
                        p.gift.period,
                        p.gift.level
                ))
            }
        }
        return paySteps
    }

    //region 共用
    abstract fun getBanner(): XBanner?

    /**
     * 设置轮播图
     */
    protected fun showBanner(bannerInfo: List<SimpleBannerInfo>) {
        getBanner()?.let {
            // Auto play is turned on only when there is more than one image to rotate.
            if (bannerInfo.size > 1) {
                it.setAutoPlayAble(true)
            } else {
                it.setAutoPlayAble(false)
            }
            it.setBannerData(bannerInfo)
            // Every banner model must be a PackagePlanBannerInfo, because its url is read through
            // a cast.
            it.loadImage { banner, model, view, position ->
                GlideApp.with(requireContext())
                        .load((model as PackagePlanBannerInfo).url)
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .placeholder(R.drawable.img_lesson_plan_detail_banner_placeholder)
                        .into(view as ImageView)
            }
        }
    }

    /**
     *错误处理模块
     */
    private var errorView: YxPage2A? = null

    override fun showErrorView() {
        // The error page is built once, on the first error, and later errors only make it visible
        // again.
        if (errorView == null) {
            errorView = YxPage2A(requireContext()).apply {
                // swallows clicks so they don't reach the content below
                onClick { }
                setOnRefreshClickListener2 {
                    // Refresh repeats the same fetch with the current ids, so the presenter's
                    // normal callbacks handle the retry result.
                    presenter.fetchPackageDetail(planId, packageId)
                }
                (view as? FrameLayout)?.addView(this, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                (layoutParams as ViewGroup.MarginLayoutParams).apply {
                    // The top margin keeps the title bar uncovered by the error page.
                    topMargin = resources.getDimensionPixelSize(R.dimen.titleBarHeight)
                }.let {
                    layoutParams = it
                }
            }
        }
        errorView?.visibility = View.VISIBLE
    }

    override fun setList(data: List<PackageDetailMultipleEntity>) {
        val adapter = getRecyclerView().adapter
        // If the adapter is of another type, the data is dropped without any message.
        if (adapter is MultipleItemRvAdapter<*, *>) {
            (adapter as MultipleItemRvAdapter<PackageDetailMultipleEntity, *>).setNewData(data)
        }
    }

    abstract fun setMoney()

    abstract fun getDayTv(): TextView?
    abstract fun getHourTv(): TextView?
    abstract fun getMinuteTv(): TextView?
    abstract fun getSecondTv(): TextView?
    abstract fun getSaleGroup(): Group?

    private var countDownDayTemp = 0L
    private var countDownHourTemp = 0L
    private var countDownMinuteTemp = 0L
    private var countDownSecondTemp = 0L
    private var mills = 0L
    override fun startCountdown(now: Long) {
        getSaleGroup()?.visibility = View.VISIBLE
        // Before the sale starts it counts down to the start; after that it counts to the end.
        // With now 1000 and discountStart 5000, mills is 4000.
        mills = if (discountStart > now) discountStart - now else discountEnd - now
        // Example: 90061000 ms gives 90061 s, which is 1 day with 3661 s left, then 1 hour with 61
        // s left, then 1 minute and 1 second.
        countDownSecondTemp = mills / 1000
        countDownDayTemp = countDownSecondTemp / (24 * 60 * 60)
        countDownSecondTemp %= (24 * 60 * 60)
        countDownHourTemp = countDownSecondTemp / (60 * 60)
        countDownSecondTemp %= (60 * 60)
        countDownMinuteTemp = countDownSecondTemp / 60
        countDownSecondTemp %= 60

        getSecondTv()?.text = String.format(Locale.getDefault(), "%02d", countDownSecondTemp)
        getMinuteTv()?.text = String.format(Locale.getDefault(), "%02d", countDownMinuteTemp)
        getHourTv()?.text = String.format(Locale.getDefault(), "%02d", countDownHourTemp)
        getDayTv()?.text = String.format(Locale.getDefault(), "%d天", countDownDayTemp)
        // A previous timer is cancelled first, so two timers never step the same fields down at
        // once.
        if (::countDownTimer.isInitialized) countDownTimer.cancel()
        countDownTimer = PackageCountDownTimer(mills)
        countDownTimer.start()
    }

    /**
     * Lazy so the resource is read only on first use, when the fragment has a context.
     */
    private val priceSmallSize: Float by lazy {
        requireContext().resources.getDimension(R.dimen.T05)
    }
    protected val bottomPriceSmallSize: Float by lazy {
        requireContext().resources.getDimension(R.dimen.T04)
    }

    /**
     * Built by each startCountdown with the mills value at that moment, so startCountdown must set
     * mills before creating it. A later startCountdown cancels the previous timer and builds a new one.
     */
    private lateinit var countDownTimer: PackageCountDownTimer

    /**
     * 倒计时
     */
    private inner class PackageCountDownTimer(begin: Long) : CountDownTimer(begin, 1000L) {
        /**
         * The ticks ignore millisUntilFinished and move the cached fields down one second per
         * call, borrowing from the next larger unit. For example, 0 s with 5 min left becomes 4
         * min 59 s.
         */
        override fun onTick(millisUntilFinished: Long) {
            countDownSecondTemp--
            if (countDownSecondTemp == -1L) {
                countDownMinuteTemp--
                if (countDownMinuteTemp == -1L) {
                    countDownHourTemp--
                    if (countDownHourTemp == -1L) {
                        countDownDayTemp--
                        if (countDownDayTemp != -1L) {
                            countDownHourTemp = 23
                            countDownMinuteTemp = 59
                            countDownSecondTemp = 59
                            getDayTv()?.text = String.format(Locale.getDefault(), "%d天", countDownDayTemp)
                            getHourTv()?.text = String.format(Locale.getDefault(), "%02d", countDownHourTemp)
                            getMinuteTv()?.text = String.format(Locale.getDefault(), "%02d", countDownMinuteTemp)
                            getSecondTv()?.text = String.format(Locale.getDefault(), "%02d", countDownSecondTemp)
                        }
                    } else {
                        countDownMinuteTemp = 59
                        countDownSecondTemp = 59
                        getHourTv()?.text = String.format(Locale.getDefault(), "%02d", countDownHourTemp)
                        getMinuteTv()?.text = String.format(Locale.getDefault(), "%02d", countDownMinuteTemp)
                        getSecondTv()?.text = String.format(Locale.getDefault(), "%02d", countDownSecondTemp)
                    }
                } else {
                    countDownSecondTemp = 59
                    getMinuteTv()?.text = String.format(Locale.getDefault(), "%02d", countDownMinuteTemp)
                    getSecondTv()?.text = String.format(Locale.getDefault(), "%02d", countDownSecondTemp)
                }
            } else {
                getSecondTv()?.text = String.format(Locale.getDefault(), "%02d", countDownSecondTemp)
            }
        }

        /**
         * Hides the sale views, drops the gift choice and consumed count, and has the subclass
         * redraw the price without the sale.
         */
        override fun onFinish() {
            getSaleGroup()?.visibility = View.GONE
            consumedCount = 0
            giftIndex = NONE_GIFT
            setMoney()
        }
    }

    protected fun createPriceText(yuan: Int): CharSequence {
        // The formatted amount must split into exactly two parts on the dot, or an empty text is
        // returned. A formatted 12.50 is shown as a small "¥", a bold "12." and a small "50起".
        val ps = yuan.formatCentsAsYuan().split(".")
        if (ps.size != 2) {
            return ""
        } else {
            return buildSpan {
                addAbsoluteSize(priceSmallSize) {
                    addText("¥")
                }
                addStyle(Typeface.BOLD) {
                    addText("${ps[0]}.")
                }
                addAbsoluteSize(priceSmallSize) {
                    addText("${ps[1]}起")
                }
            }
        }
    }

    private fun String.toPayMethodName(): String {
        // The three known method names map to themselves; any other value becomes "unknown".
        when (this) {
            "huabei" -> {
                return "huabei"
            }
            "alipaywechat" -> {
                return "alipaywechat"
            }
            "cmbc" -> {
                return "cmbc"
            }
            else -> {
                return "unknown"
            }
        }
    }

    /**
     * Subclasses work out the largest discount and period from the CMBC payments or the discount
     * plan list; the two discount plan hooks return nothing.
     */
    abstract fun getCmbcMaxDisCount(payments: List<CMBCPayment>): Int
    abstract fun getCmbcMaxPeriod(payments: List<CMBCPayment>): Int
    abstract fun getDiscountPlanListMaxDisCount(discountPlanList: List<DiscountPlanDetail>?)
    abstract fun getDiscountPlanListMaxPeriod(discountPlanList: List<DiscountPlanDetail>?)

}
