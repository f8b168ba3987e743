/*
 * Shows a standard lesson-package detail screen: the title, grade, subjects, lesson periods,
 * banner, services and a price that is cut by the largest available discount or paired with the
 * largest gift of extra periods. initView fills the views from a PackagePlanDetail and sets
 * lessonCount, consumedCount and giftIndex, which setMoney then turns into the price texts. The
 * price-config helpers choose the highest package-count tier that classCount reaches and store
 * their results in maxDiscount, maxPeriod and payments instead of returning them. initView must
 * set classCount and planDetail before those helpers run.
 */
package com.allalix.fudao.lessonplan.detail

import android.annotation.SuppressLint
import android.graphics.Paint
import android.os.Bundle
import android.support.constraint.Group
import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.stx.xhb.xbanner.XBanner
import com.allalix.fudao.bosslog.BossLogCollector
import com.allalix.fudao.lesson.R
import com.allalix.fudao.lessonplan.detail.adapter.PackageDetailListAdapter
import com.allalix.fudao.lessonplan.detail.dialog.PadServiceDialog
import com.allalix.fudao.lessonplan.detail.dialog.ServiceDialog
import com.allalix.hfs.fudao.AppInfo
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.CMBCPayment
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.ClassPackageLevelDef
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.ClassService
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.DimensionDirection
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.DiscountPlanDetail
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.PackagePlanBannerInfo
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.PackagePlanDetail
import com.allalix.hfs.fudao.datasource.channel.cache.UserInfoCache
import com.allalix.hfs.fudao.datasource.di.lateInitKodein
import com.allalix.hfs.fudao.extensions.isPortrait
import com.allalix.hfs.fudao.extensions.domain.formatCentsAsYuan
import com.allalix.hfs.fudao.extensions.domain.formatCentsWithSymbol
import com.allalix.hfs.fudao.extensions.view.onClick
import com.allalix.hfs.fudao.widget.span.buildSpan
import com.allalix.yxdnaui.YxTitleBar1b
import org.kodein.di.direct
import org.kodein.di.generic.instance

class NewStandardPackageDetailFragment : BasePackageDetailFragment() {

    // total lesson periods of the package
    private var classCount = 0
    /**
     * Largest discountMoney in the matched price-config tier; it stays at its last value when no
     * tier or level matches.
     */
    private var maxDiscount = 0
    /**
     * Largest period among the matched price-config payments, or 0 when none match.
     */
    private var maxPeriod = 0

    override fun getDayTv(): TextView? {
        return view?.findViewById(R.id.dayTv)
    }

    override fun getHourTv(): TextView? {
        return view?.findViewById(R.id.hourTv)
    }

    override fun getMinuteTv(): TextView? {
        return view?.findViewById(R.id.minTv)
    }

    override fun getSecondTv(): TextView? {
        return view?.findViewById(R.id.secondTv)
    }

    override fun getSaleGroup(): Group? {
        return view?.findViewById(R.id.saleGroup)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_standard_package_detail, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Creates the adapter with an empty list, binds it to the recycler and then also sets it
        // as the recycler's adapter.
        val recyclerView = requireView().findViewById<RecyclerView>(R.id.standardRecycler)
        val packageDetailListAdapter = PackageDetailListAdapter(emptyList())
        packageDetailListAdapter.bindToRecyclerView(requireView().findViewById(R.id.standardRecycler))
        recyclerView.adapter = packageDetailListAdapter
    }

    @SuppressLint("SetTextI18n")
    override fun initView(detail: PackagePlanDetail) {
        planDetail = detail
        val cache = lateInitKodein().direct.instance<UserInfoCache>()
        val titleBar = requireView().findViewById<YxTitleBar1b>(R.id.afdTitleBar).apply {
            this.onClick {
            }
            // Back pops the parent fragment's child back stack first and falls through to the
            // activity's back only when nothing was popped.
            this.leftIconView.onClick {
                parentFragment?.run {
                    val fm = childFragmentManager
                    if (fm.popBackStackImmediate()) return@onClick
                }
                requireActivity().onBackPressed()
            }
        }
        val integer = cache.classId
        // Class ids 1 and 14–17 get three subjects, a null id gets an empty text, and any other id
        // gets the full nine-subject list.
        val subject = if (integer == 1 || integer == 14 || integer == 15
                || integer == 16 || integer == 17) {
            "语文、数学、英语"
        } else {
            if (integer == null) "" else "语文、数学、英语、物理、化学、生物、政治、历史、地理"
        }
        requireView().findViewById<TextView>(R.id.mTitleTv).text = detail.name
        requireView().findViewById<TextView>(R.id.gradeTv).text = detail.grade
        requireView().findViewById<TextView>(R.id.subjectTv).text = subject
        var totalClassCount = 0
        // With several periods, every level is listed with its period count and the counts are
        // summed; a single period shows only its level text. For example, periods of 10 and 20
        // give a total of 30.
        if (detail.periods.isNotEmpty()) {
            val sb = StringBuilder()
            if (detail.periods.size > 1) {
                detail.periods.forEach {
                    totalClassCount += it.period
                    sb.append(ClassPackageLevelDef.levelText(it.level))
                    sb.append("${it.period}课时　")
                }
            } else {
                sb.append(ClassPackageLevelDef.levelText(detail.periods[0].level))
                totalClassCount = detail.periods[0].period
            }
            // Stored for the tier lookups, which compare it with each plan's packageCount.
            this.classCount = totalClassCount
            requireView().findViewById<TextView>(R.id.rankTv).text = sb.toString()
            requireView().findViewById<TextView>(R.id.classCountTv).text = "${totalClassCount}课时"
        }

        // Once discountEnd is not after serviceMills, the countdown is zeroed, nothing is deducted
        // and giftIndex -1 hides the gift texts in setMoney.
        if (discountEnd <= detail.serviceMills) {
            getSecondTv()?.text = "00"
            getMinuteTv()?.text = "00"
            getHourTv()?.text = "00"
            getDayTv()?.text = "00天"

            lessonCount = detail.totalPrice
            consumedCount = 0
            giftIndex = -1
        } else {
            // The label depends on whether the discount window has started, and the countdown is
            // driven from serviceMills in both cases.
            if (discountStart > detail.serviceMills) {
                requireView().findViewById<TextView>(R.id.endExTv).text = "距开始还剩"
            } else {
                requireView().findViewById<TextView>(R.id.endExTv).text = "距结束还剩"
            }
            startCountdown(detail.serviceMills)
            lessonCount = detail.totalPrice
            if (!fromCombination) {
                // Types 1 and 3 deduct money and type 2 adds gift periods; for any other type,
                // consumedCount and giftIndex keep the values they already had.
                when (discountType) {
                    1, 3 -> {
                        consumedCount = getCmbcMaxDisCount(detail.payments)
                    }

                    2 -> {
                        giftIndex = getCmbcMaxPeriod(detail.payments)
                        consumedCount = 0
                    }
                }
            } else {
                when (discountType) {
                    1, 3 -> {
                        // These helpers write maxDiscount or maxPeriod rather than returning a
                        // value, so the field is read right after the call.
                        getDiscountPlanListMaxDisCount(priceConfigList)
                        consumedCount = maxDiscount
                    }

                    2 -> {
                        getDiscountPlanListMaxPeriod(priceConfigList)
                        giftIndex = maxPeriod
                        consumedCount = 0
                    }
                }
            }
        }
        // Each top picture URL is wrapped as a banner item, and the banner is shown only when
        // there is at least one.
        if (detail.picture.topPictures.isNotEmpty()) {
            val newList = mutableListOf<PackagePlanBannerInfo>()
            detail.picture.topPictures.forEach {
                newList.add(PackagePlanBannerInfo(it.url))
            }
            showBanner(newList)
        }

        requireView().findViewById<TextView>(R.id.lengthTv).text = if (detail.classLength == 0) "" else
            "${detail.classLength}分钟/每课时"
        // Collected while building the joined service text, so the dialog shows the same services
        // as the summary line.
        val serviceList = mutableListOf<ClassService>()
        requireView().findViewById<TextView>(R.id.serviceTv).text = if (detail.services.isNotEmpty()) {
            val sb = StringBuilder()
            detail.services.forEachIndexed { index, service ->
                if (index == detail.services.size - 1) sb.append(service.name)
                else {
                    sb.append(service.name)
                    sb.append("·")
                }
                // The list index becomes the service id, and the arguments are passed in id,
                // intro, name order.
                serviceList.add(ClassService(index.toString(), service.intro, service.name))
            }
            sb.toString()
        } else {
            // With no services from detail, two fixed entries fill the dialog and the summary uses
            // a fixed text.
            serviceList.add(ClassService("1", """名师1对1在线辅导，课堂真人实时互动""", """1对1辅导"""))
            serviceList.add(ClassService("2", """上课结束后即可无限次观看课程回放，通过手机、ipad看视频回放""", """课程无限次回放"""))
            "高级教师1对1·资深规划师1对1"
        }

        requireView().findViewById<View>(R.id.spaceClick).onClick {
            val ctx = requireContext()
            // Portrait shows ServiceDialog with the services; otherwise they are mapped to name
            // and intro pairs for PadServiceDialog.
            if (ctx.isPortrait()) {
                ServiceDialog.show(requireActivity(), serviceList)
            } else {
                val list = mutableListOf<DimensionDirection>()
                serviceList.forEach {
                    list.add(DimensionDirection(it.name, it.intro))
                }
                PadServiceDialog(ctx, "服务", list).show()
            }
        }

        requireView().findViewById<TextView>(R.id.consultationTv).onClick {
            startKF()
        }
        requireView().findViewById<TextView>(R.id.buyTv).onClick {
            // Logs a different event for phone and pad before going to pay.
            if (lateInitKodein().direct.instance<AppInfo>().isPhone) {
                BossLogCollector.logEvent("ksbxq_dbgdl_ljgm_click")
            } else {
                BossLogCollector.logEvent("pad_kcxq_dbgdl_ljgm_click")
            }
            // Passes the period total computed above, which stays 0 when detail has no periods.
            goToPay(detail, totalClassCount)
        }
        setMoney()
    }

    @SuppressLint("SetTextI18n")
    override fun setMoney() {
        // The shown price is lessonCount minus consumedCount. For example, 100000 minus a discount
        // of 20000 shows 80000, formatted by createPriceText.
        requireView().findViewById<TextView>(R.id.priceTv).text = createPriceText(lessonCount - consumedCount)
        val oldPriceTv = requireView().findViewById<TextView>(R.id.oldPriceTv)
        // Discount types 1 and 3 show the old price in the T03 size and c26 color; all other types
        // use T04 and c12.
        val textSize = if (discountType != 1 && discountType != 3) {
            oldPriceTv.resources.getDimension(R.dimen.T04)
        } else {
            oldPriceTv.resources.getDimension(R.dimen.T03)
        }
        val textColor = if (discountType != 1 && discountType != 3) {
            ContextCompat.getColor(requireContext(), R.color.c12)
        } else {
            ContextCompat.getColor(requireContext(), R.color.c26)
        }
        when (discountType) {
            1, 3 -> {
                oldPriceTv.setTextColor(textColor)
                oldPriceTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
                // Strikes through the full lessonCount to show the price before the discount.
                oldPriceTv.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
                oldPriceTv.text = lessonCount.formatCentsWithSymbol()
                oldPriceTv.gravity = Gravity.START
            }

            2 -> {
                oldPriceTv.setTextColor(textColor)
                oldPriceTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
                oldPriceTv.gravity = Gravity.END
                // A giftIndex of -1 means no gift, so the text is cleared.
                oldPriceTv.text = if (giftIndex == -1) "" else "最多赠送${giftIndex}课时"
            }
        }
        // The currency sign is drawn at bottomPriceSmallSize, followed by the discounted amount.
        requireView().findViewById<TextView>(R.id.priceNowTv).text = buildSpan {
            addAbsoluteSize(bottomPriceSmallSize) {
                addText("¥")
            }
            addText((lessonCount - consumedCount).formatCentsAsYuan())
        }
        val priceBeforeTv = requireView().findViewById<TextView>(R.id.priceBeforeTv)
        when (discountType) {
            1, 3 -> {
                priceBeforeTv.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
                priceBeforeTv.text = "原价：¥" + lessonCount.formatCentsAsYuan()
            }

            2 -> {
                if (giftIndex == -1) {
                    // The view is only hidden here and is never made visible again in this
                    // fragment.
                    priceBeforeTv.visibility = View.GONE
                } else {
                    priceBeforeTv.text = "赠送${giftIndex}课时"
                }
            }
        }
    }

    override fun getBanner(): XBanner? {
        return view?.findViewById(R.id.banner)
    }

    override fun getRecyclerView(): RecyclerView {
        return requireView().findViewById(R.id.standardRecycler)
    }

    override fun getCmbcMaxDisCount(payments: List<CMBCPayment>): Int {
        // maxBy returns null for an empty list, so the result falls back to 0.
        return payments.maxBy { it.discountMoney }?.discountMoney ?: 0
    }

    override fun getCmbcMaxPeriod(payments: List<CMBCPayment>): Int {
        // The largest gift period among the payments, or 0 for an empty list.
        return payments.maxBy { it.gift.period }?.gift?.period ?: 0
    }

    /**
     * Compares each payment's own period rather than its gift period.
     */
    private fun findMaxPeriod(paymentList: List<CMBCPayment>): Int {
        return paymentList.maxBy { it.period }?.period ?: 0
    }

    override fun getDiscountPlanListMaxDisCount(discountPlanList: List<DiscountPlanDetail>?) {
        discountPlanList ?: return
        // Sorting descending and taking the first tier that classCount reaches picks the highest
        // tier reached. For example, tiers 10, 20 and 40 with classCount 30 pick 20.
        val sortList = discountPlanList.sortedByDescending { it.packageCount }
        sortList.firstOrNull { classCount >= it.packageCount }?.let {
            it.levelDiscounts.find {
                // Only the first period's level is matched, so planDetail must have at least one
                // period.
                it.level == planDetail.periods[0].level
            }?.run {
                maxDiscount = getCmbcMaxDisCount(this.payments)
            }
        }
    }

    override fun getDiscountPlanListMaxPeriod(discountPlanList: List<DiscountPlanDetail>?) {
        // The let yields null when no tier is reached or no level matches, and the elvis then
        // clears payments, so stale payments never survive.
        discountPlanList?.sortedByDescending { it.packageCount }?.find { classCount >= it.packageCount }?.let {
            it.levelDiscounts.find {
                it.level == planDetail.periods[0].level
            }?.run {
                this@NewStandardPackageDetailFragment.payments = this.payments
            }
        } ?: run {
            payments = emptyList()
        }
        // Each chosen payment is marked as a price config with the first period's level, and its
        // paymentCount is copied from its period.
        payments.forEach {
            it.isPriceConfig = true
            it.packageLevel = planDetail.periods[0].level
            it.paymentCount = it.period
        }
        maxPeriod = findMaxPeriod(payments)
    }
}
