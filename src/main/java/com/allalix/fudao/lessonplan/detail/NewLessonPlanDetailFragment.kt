/*
 * Shows a lesson-package plan detail screen: the header, services, total class count, a discount
 * countdown with the current and original price, a top banner, buy and consult actions, and a
 * sectioned list whose tab bar follows scrolling. The base fragment calls initView with a
 * PackagePlanDetail; initView fills the views, sums the class periods into totalClassCount, picks
 * the discount (the best payment reduction or the most gift periods) and then calls setMoney,
 * which reads lessonCount, consumedCount and giftIndex to render every price view. Because the
 * combination discount lookups filter on totalClassCount, it must be set before they run. setList
 * records where the service-title row sits, so that the scroll listener and the tab clicks can map
 * list positions to tabs.
 */
package com.allalix.fudao.lessonplan.detail

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Paint
import android.os.Bundle
import android.support.constraint.Group
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.LinearSmoothScroller
import android.support.v7.widget.RecyclerView
import android.text.SpannableStringBuilder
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
import com.allalix.fudao.lessonplan.widget.LessonConstraintTextView
import com.allalix.fudao.lessonplan.widget.LessonTabLayout
import com.allalix.hfs.fudao.AppInfo
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.CMBCPayment
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.ClassPackageLevelDef
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.ClassService
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.DimensionDirection
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.DiscountPlanDetail
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.PackagePlanBannerInfo
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.PackagePlanDetail
import com.allalix.hfs.fudao.datasource.di.lateInitKodein
import com.allalix.hfs.fudao.datasource.repositories.entities.PackageDetailItemType
import com.allalix.hfs.fudao.datasource.repositories.entities.PackageDetailMultipleEntity
import com.allalix.hfs.fudao.extensions.domain.formatCentsAsYuan
import com.allalix.hfs.fudao.extensions.domain.formatCentsWithSymbol
import com.allalix.hfs.fudao.extensions.isPortrait
import com.allalix.hfs.fudao.extensions.view.onClick
import com.allalix.hfs.fudao.widget.span.spanText
import com.allalix.yxdnaui.YxTitleBar1b
import org.kodein.di.direct
import org.kodein.di.generic.instance

/**
 * Suppresses the lint warning for passing concatenated strings to setText, which this class does
 * throughout.
 */
@SuppressLint("SetTextI18n")
class NewLessonPlanDetailFragment : BasePackageDetailFragment() {

    /**
     * Sum of every period's class count, written by initView before the combination discount
     * lookups, which filter package tiers with it.
     */
    private var totalClassCount: Int = 0
    /**
     * Best payment reduction of the matching combination tier; it keeps its previous value (0 at
     * first) when no tier or level matches.
     */
    private var maxDiscountMoney: Int = 0
    /**
     * Largest payment period of the matching combination tier; initView copies it into giftIndex
     * for discount type 2.
     */
    private var maxDiscountPeriod: Int = 0


    /**
     * Created lazily because requireContext needs an attached fragment; the same manager is used
     * for layout, visible-position queries and smooth scrolling.
     */
    private val manager by lazy { LinearLayoutManager(requireContext()) }

    /**
     * One scroller is reused for every tab jump; scrollToPosition resets its target before each
     * start.
     */
    private val scroller by lazy { TopSmoothScroller(requireContext()) }


    /**
     * List index of the service-title row, or -1 until setList finds one; both the tab sync and
     * tab 2's jump do nothing with it while it is -1.
     */
    private var serviceTitlePosition = -1

    /**
     * These view lookups return null when the fragment has no view, so a countdown tick that
     * arrives after the view is gone does not throw.
     */
    override fun getDayTv(): TextView? = view?.findViewById(R.id.dayTv)

    override fun getHourTv(): TextView? = view?.findViewById(R.id.hourTv)

    override fun getMinuteTv(): TextView? = view?.findViewById(R.id.minTv)

    override fun getSecondTv(): TextView? = view?.findViewById(R.id.secondTv)

    override fun getSaleGroup(): Group? = view?.findViewById(R.id.saleGroup)


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_lesson_plan_package_detail, container, false)
    }


    /**
     * setupRecycler runs here because it needs the view inflated by onCreateView.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setupRecycler()


    }


    override fun getBanner(): XBanner? = view?.findViewById(R.id.banner)

    /**
     * Unlike the nullable getters above, this throws if called when no view exists.
     */
    override fun getRecyclerView(): RecyclerView = requireView().findViewById(R.id.planRecycler)


    /**
     * The order of steps matters: periods are summed before the discount branch, and setMoney runs
     * last, once lessonCount, consumedCount and giftIndex are final.
     */
    override fun initView(detail: PackagePlanDetail) {

        //设置详情数据
        planDetail = detail


        requireView().findViewById<YxTitleBar1b>(R.id.afdTitleBar).apply {
            // The empty handler consumes taps on the bar itself.
            onClick { }
            // Back first tries to pop the parent fragment's child back stack; only if there is no
            // parent or nothing was popped does it fall back to the activity's back handling.
            leftIconView.onClick {
                val p = parentFragment
                if (p != null && p.childFragmentManager.popBackStackImmediate()) return@onClick
                requireActivity().onBackPressed()
            }
        }
        // Modes other than the two literals leave the mode, subject and sprint views as the layout
        // defines them.
        when (detail.mode) {
            "同步" -> {
                requireView().findViewById<Group>(R.id.sprintGroup).visibility = View.GONE
                requireView().findViewById<TextView>(R.id.modeTv).run {
                    text = "同步模式"
                    background = ContextCompat.getDrawable(requireContext(), R.drawable.package_detail_synchronize_mode_bg)
                }
                requireView().findViewById<TextView>(R.id.subjectTv).text =
                        "${detail.subject}　${detail.teachingMaterial}"

            }

            "冲刺" -> {
                requireView().findViewById<Group>(R.id.sprintGroup).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.subjectTv).text = detail.subject
                requireView().findViewById<TextView>(R.id.modeTv).run {
                    text = "冲刺模式"
                    background = ContextCompat.getDrawable(requireContext(), R.drawable.package_detail_sprint_mode_bg)
                }

                requireView().findViewById<TextView>(R.id.areaTv).text = detail.teachingMaterial

                val sb = SpannableStringBuilder()
                // Book names are joined with a full-width space, which also trails the last one.
                detail.books.forEach {
                    sb.append("${it.name}　")
                }
                requireView().findViewById<TextView>(R.id.reviewTv).text = sb.toString()
            }
        }
        requireView().findViewById<LessonConstraintTextView>(R.id.mTitleTv).text = detail.name
        requireView().findViewById<TextView>(R.id.gradeTv).text = "${detail.grade}　${detail.semester}"
        // The level label comes only from the first period; with no periods the rank view keeps
        // its layout text.
        if (detail.periods.isNotEmpty()) {
            requireView().findViewById<TextView>(R.id.rankTv).text =
                    ClassPackageLevelDef.levelText(detail.periods[0].level)
        }
        // A length of 0 clears the text instead of showing a zero-minute label.
        requireView().findViewById<TextView>(R.id.lengthTv).text =
                if (detail.classLength == 0) "" else "${detail.classLength}分钟/每课时"


        //服务介绍
        val serviceList = ArrayList<ClassService>()
        // Names are joined with "·" and the last one gets no separator, e.g. names A, B, C give
        // "A·B·C". Each service is also collected with its index as id, so the dialog gets ids 0,
        // 1, 2.
        requireView().findViewById<TextView>(R.id.serviceTv).text = if (detail.services.isNotEmpty()) {
            buildString {
                detail.services.forEachIndexed { index, it ->
                    if (index == detail.services.size - 1) {
                        append(it.name)
                    } else
                        append("${it.name}·")
                    serviceList.add(ClassService(index.toString(), it.intro, it.name))
                }
            }
        } else {
            // With no services, two built-in entries feed the dialog and a fixed summary line is
            // shown.
            serviceList.add(ClassService("1", "名师1对1在线辅导，课堂真人实时互动", "1对1辅导"))
            serviceList.add(
                ClassService(
                    "2",
                    "上课结束后即可无限次观看课程回放，通过手机、ipad看视频回放",
                    "课程无限次回放"
                )
            )
            "高级教师1对1·资深规划师1对1"
        }


        requireView().findViewById<View>(R.id.spaceClick).onClick {
            // Portrait devices get the regular service dialog; otherwise the same entries are
            // mapped to name/intro pairs for the pad dialog.
            if (requireContext().isPortrait()) {
                ServiceDialog.show(requireActivity(), serviceList)

            } else PadServiceDialog(
                requireContext(),
                "服务",
                serviceList.map { DimensionDirection(it.name, it.intro) }).show()
        }

        //详情
        var classCount = 0;
        if (detail.periods.isEmpty()) {
            requireView().findViewById<TextView>(R.id.classCountTv).text = "0课时"
        } else {
            // For example, periods of 12 and 24 classes give "36课时" and totalClassCount 36.
            detail.periods.forEach {
                classCount += it.period
            }
            requireView().findViewById<TextView>(R.id.classCountTv).text = "${classCount}课时"
        }
        totalClassCount = classCount

        // Once the server time has reached the discount end, the counters are zeroed,
        // consumedCount 0 and giftIndex -1 make setMoney show the full price with no gift text.
        if (discountEnd <= detail.serviceMills) {//倒计时归零 & 优惠消失
            getSecondTv()?.text = "00"
            getMinuteTv()?.text = "00"
            getHourTv()?.text = "00"
            getDayTv()?.text = "00天"
            lessonCount = detail.totalPrice
            consumedCount = 0
            giftIndex = -1
        } else {
            requireView().findViewById<TextView>(R.id.endExTv).apply {
                //当前时间小于优惠开始时间时显示“距开始还剩”
                text = if (discountStart > detail.serviceMills) {
                    "距开始还剩"
                } else
                    "距结束还剩"
            }
            // The countdown runs from the server time in the detail, not the device clock.
            startCountdown(detail.serviceMills)

            lessonCount = detail.totalPrice

            // Without a combination, the best single payment decides: type 1 takes the largest
            // discountMoney, type 2 the largest gift period. Any other type leaves consumedCount
            // and giftIndex as they were.
            if (!fromCombination) {
                when (discountType) {
                    1 -> consumedCount = getCmbcMaxDisCount(detail.payments)
                    2 -> {
                        giftIndex = getCmbcMaxPeriod(detail.payments)
                        consumedCount = 0
                    }
                }
            } else {
                // With a combination, the helpers first choose the package tier from
                // priceConfigList and store their result in fields, which are then copied into the
                // inherited price state.
                when (discountType) {
                    1 -> {
                        getDiscountPlanListMaxDisCount(priceConfigList)
                        consumedCount = maxDiscountMoney
                    }
                    2 -> {
                        getDiscountPlanListMaxPeriod(priceConfigList)
                        giftIndex = maxDiscountPeriod
                        consumedCount = 0
                    }
                }
            }
        }

        // Each top picture URL becomes one banner entry; with none, showBanner is not called.
        if (detail.picture.topPictures.isNotEmpty()) {
            val list = ArrayList<PackagePlanBannerInfo>()
            detail.picture.topPictures.forEach {
                list.add(PackagePlanBannerInfo(it.url))
            }
            showBanner(list)
        }

        requireView().findViewById<TextView>(R.id.consultationTv).onClick {
            startKF()
        }
        requireView().findViewById<TextView>(R.id.buyTv).onClick {
            // classCount is the periods total captured when initView ran.
            goToPay(detail,classCount)
            val appInfo = lateInitKodein.direct.instance<AppInfo>()
            // The click event name depends on whether the app reports itself as running on a
            // phone.
            if (appInfo.isPhone) {
                BossLogCollector.logEvent("ksbxq_dbgdl_ljgm_click")
            } else {
                BossLogCollector.logEvent("pad_kcxq_dbgdl_ljgm_click")
            }
        }
        setMoney()
    }

    /**
     * Price shown is lessonCount minus consumedCount; e.g. 129900 and 20000 give 109900, formatted
     * by the same helpers as the struck-through original 129900. Type 1 styles the old price as a
     * larger, struck-through highlight; type 2 shows the gift periods in that view instead.
     */
    override fun setMoney() {
        requireView().findViewById<TextView>(R.id.priceTv).text =
            createPriceText(lessonCount - consumedCount)


        val oldPriceTv = requireView().findViewById<TextView>(R.id.oldPriceTv)
        val oldPriceTvSize = if (discountType == 1) {
            //打折高亮
            oldPriceTv.resources.getDimension(R.dimen.T03)
        } else {
            oldPriceTv.resources.getDimension(R.dimen.T04)
        }
        val oldPriceTvColor = if (discountType == 1) {
            ContextCompat.getColor(requireContext(), R.color.c26)
        } else {
            ContextCompat.getColor(requireContext(), R.color.c12)
        }
        when (discountType) {
            1 -> {
                oldPriceTv.apply {
                    setTextColor(oldPriceTvColor)
                    setTextSize(
                        TypedValue.COMPLEX_UNIT_PX,
                        oldPriceTvSize
                    )
                    paint.flags = Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
                    text = ((lessonCount).formatCentsWithSymbol())
                    gravity = Gravity.START
                }
            }
            2 -> {
                oldPriceTv.apply {
                    setTextColor(oldPriceTvColor)
                    setTextSize(
                        TypedValue.COMPLEX_UNIT_PX,
                        oldPriceTvSize
                    )
                    gravity = Gravity.END
                    // giftIndex -1 blanks the text; any other value, including 0, is shown as the
                    // maximum gift.
                    text = (if (giftIndex == -1) "" else "最多赠送${giftIndex}课时")
                }
            }
        }

        //价格
        requireView().findViewById<TextView>(R.id.priceNowTv).text = spanText {
            // The currency sign is drawn at the smaller size and the amount at the view's own
            // size.
            addAbsoluteSize(bottomPriceSmallSize) {
                addText("\u00A5")
            }
            addText(((lessonCount) - (consumedCount)).formatCentsAsYuan())
        }

        //原始价格
        requireView().findViewById<TextView>(R.id.priceBeforeTv).apply {
            when (discountType) {
                1 -> {
                    paint.flags = Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
                    text =
                        "原价：${"\u00A5"}${(lessonCount).formatCentsAsYuan()}"
                }
                2 -> {
                    // Only this branch changes visibility; nothing here sets the view visible
                    // again.
                    if (giftIndex == -1)
                        visibility = View.GONE
                    else {
                        text =
                            "赠送${giftIndex}课时"
                    }
                }
            }
        }
    }


    private fun setupRecycler() {
        val recyclerView = requireView().findViewById<RecyclerView>(R.id.planRecycler)
        recyclerView.layoutManager = manager
        // The adapter starts empty; rows arrive through setList.
        val adapter = PackageDetailListAdapter(emptyList())
        adapter.bindToRecyclerView(recyclerView)
        recyclerView.adapter = adapter
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // Once the last visible row reaches the service title, tab 2 wins; otherwise first
            // positions 0 and 1 select tabs 0 and 1, and any other first position keeps the
            // current tab.
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                //用最后可见的item判断是否到达服务标题，否则用第一个可见的itemPosition判断切换哪一项
                if (serviceTitlePosition != -1 && manager.findLastVisibleItemPosition() >= serviceTitlePosition) {
                    requireView().findViewById<LessonTabLayout>(R.id.lessonTab).selectTab(2)
                } else {
                    when (manager.findFirstVisibleItemPosition()) {
                        0 -> {
                            requireView().findViewById<LessonTabLayout>(R.id.lessonTab).selectTab(0)
                        }
                        1 -> {
                            requireView().findViewById<LessonTabLayout>(R.id.lessonTab).selectTab(1)
                        }
                    }
                }
            }
        })

        // Tabs 0 and 1 jump to rows 0 and 1; tab 2 jumps to the service title, which
        // scrollToPosition ignores while it is -1.
        requireView().findViewById<LessonTabLayout>(R.id.lessonTab).setTabClickListener {
            when (it) {
                0 -> scrollToPosition(0)
                1 -> scrollToPosition(1)
                2 -> scrollToPosition(serviceTitlePosition)
            }
        }
    }

    override fun setList(data: List<PackageDetailMultipleEntity>) {
        super.setList(data)
        // The search is posted, so serviceTitlePosition is set only after the current UI-thread
        // work; if several rows have the title type, the last index wins.
        requireView().findViewById<RecyclerView>(R.id.planRecycler).post {
            data.forEachIndexed { index, packageDetailMultipleEntity ->
                if (packageDetailMultipleEntity.type == PackageDetailItemType.LESSON_DETAIL_TITLE) {
                    serviceTitlePosition = index
                }
            }
        }
    }

    private fun scrollToPosition(i: Int) {
        // -1 means the service title has not been found yet, so there is nothing to scroll to.
        if (i == -1) return
        scroller.targetPosition = i
        manager.startSmoothScroll(scroller)
    }

    /**
     * maxBy returns null for an empty list, so no payments gives 0.
     */
    override fun getCmbcMaxDisCount(payments: List<CMBCPayment>): Int =
        payments.maxBy { it.discountMoney }?.discountMoney ?: 0

    override fun getCmbcMaxPeriod(payments: List<CMBCPayment>): Int = payments.maxBy { it.gift.period }?.gift?.period ?: 0

    /**
     * Largest payment period, or 0 for an empty list.
     */
    private fun getMaxPaymentPeriod(payments: List<CMBCPayment>): Int = payments.maxBy { it.period }?.period ?: 0

    override fun getDiscountPlanListMaxDisCount(list: List<DiscountPlanDetail>?) {
        if (list == null) return
        // Sorting by descending packageCount makes firstOrNull return the largest tier the total
        // still reaches: tiers of 10, 20 and 40 with 30 classes pick 20; with fewer than 10
        // classes it returns early.
        val special: DiscountPlanDetail =
            list.sortedByDescending { it.packageCount }
                .firstOrNull { totalClassCount >= it.packageCount } ?: return

        // Inside apply, payments is the matched level discount's list, and the level is compared
        // with the first period's level.
        special.levelDiscounts.firstOrNull { it.level == planDetail.periods[0].level }?.apply {
            maxDiscountMoney = getCmbcMaxDisCount(payments)
        }
    }

    override fun getDiscountPlanListMaxPeriod(list: List<DiscountPlanDetail>?) {

        // The fragment's payments is replaced by the matched level's payments, or an empty list
        // when no tier or level matches; tiers are picked as in the discount-money lookup.
        payments = (
            list?.sortedByDescending { it.packageCount }?.firstOrNull { totalClassCount >= it.packageCount }?.levelDiscounts?.firstOrNull { it.level == planDetail.periods[0].level }?.payments
                ?: listOf()
        )
        // Each payment is marked as price-config, tagged with the first period's level, and gets
        // paymentCount equal to its own period.
        payments.forEach {
            it.isPriceConfig = true
            it.packageLevel = planDetail.periods[0].level
            it.paymentCount = it.period
        }
        //最大的payment
        this.maxDiscountPeriod = getMaxPaymentPeriod(payments)
    }

    //滚动时将目标item对齐到顶部
    private inner class TopSmoothScroller(context: Context) : LinearSmoothScroller(context) {
        /**
         * SNAP_TO_START aligns the target row with the top of the list instead of scrolling just
         * far enough to show it.
         */
        override fun getHorizontalSnapPreference(): Int {
            return SNAP_TO_START
        }

        override fun getVerticalSnapPreference(): Int {
            return SNAP_TO_START
        }
    }

    /**
     * Only the base class's teardown runs here.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
