/*
 * Binds and handles taps for a list row that shows one plan package. Its name, basic info, level
 * and services come from the first package of a PackagePlanContainer, while the lesson count is
 * summed over all packages. Promotion text and price come from the container's effective window,
 * serviceTime, discountType and payments, through inherited helpers. In portrait a tap on the row
 * opens PackageDetailActivity. In landscape that tap is ignored, and a detail button posts a
 * BasePackageDetailFragment built from the same arguments.
 */
package com.allalix.fudao.lessonplan.classpackage.provider

import android.graphics.Paint
import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseViewHolder
import com.allalix.fudao.bosslog.BossLogCollector
import com.allalix.fudao.lesson.R
import com.allalix.fudao.lessonplan.detail.BasePackageDetailFragment
import com.allalix.fudao.lessonplan.detail.PackageDetailActivity
import com.allalix.hfs.fudao.RxBus
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.ClassPackageLevelDef
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.PackagePlanContainer
import com.allalix.hfs.fudao.datasource.event.PackageDetailFragmentEvent
import com.allalix.hfs.fudao.datasource.repositories.entities.LessonPackageMultipleEntity
import com.allalix.hfs.fudao.datasource.repositories.entities.LessonPackageType
import com.allalix.hfs.fudao.extensions.domain.formatCentsAsYuan
import com.allalix.hfs.fudao.extensions.isPortrait
import com.allalix.hfs.fudao.extensions.view.onClick

/**
 * @className PlanPackageProvider
 *
 * @description 计划课时包
 *
 */
class PlanPackageProvider(val from: String) : BasePackageProvider() {

    override fun layout(): Int = R.layout.item_plan_package

    override fun viewType(): Int = LessonPackageType.PLAN_PACKAGE.type

    override fun convert(helper: BaseViewHolder, data: LessonPackageMultipleEntity, position: Int) {
        bindPlanItem(helper, data, position)
    }

    /**
     * Landscape taps are ignored here. The empty check below protects the packages[0] access in
     * the start call.
     */
    override fun onClick(helper: BaseViewHolder, data: LessonPackageMultipleEntity, position: Int) {
        if (!mContext.isPortrait()) return
        val packageContainer = data.typeEntity as PackagePlanContainer
        if (packageContainer.packages.isEmpty()) return
        BossLogCollector.logEvent("sy_tjksb_ksb_click")
        // Passes the plan id, the first package's id, the promotion window, from and discountType.
        // bindPlanItem passes the identical argument list to the landscape fragment.
        PackageDetailActivity.start(mContext, "tcp", packageContainer.planId,
                packageContainer.packages[0].id, packageContainer.effectiveFrom, packageContainer.effectiveTo, from, packageContainer.discountType, false, null)
    }

    fun bindPlanItem(helper: BaseViewHolder, data: LessonPackageMultipleEntity, position: Int) {
        val packageContainer = data.typeEntity as PackagePlanContainer
        // Returns before setting any view when there is no package or the first package has no
        // periods, leaving the row's views as they were.
        if (packageContainer.packages.isEmpty() || packageContainer.packages[0].periods.isEmpty()) return
        val packageBaseInfo = packageContainer.packages[0]
        helper.setText(R.id.packageNameTv, packageBaseInfo.name)
        // Subject, grade and semester are separated by ideographic spaces (U+3000), not ASCII
        // spaces.
        helper.setText(R.id.basicInfoTv, "基础信息：${packageBaseInfo.subject}\u3000${packageBaseInfo.grade}\u3000${packageBaseInfo.semester}")
        if (!packageBaseInfo.periods.isEmpty()) {
            helper.setText(R.id.gradeTv, ClassPackageLevelDef.levelText(packageBaseInfo.periods[0].level))
        }
        // Counts lessons across every package, not only the first one whose details are shown. For
        // example, periods of 4 and 6 in two packages give 10.
        var totalCount = 0
        packageContainer.packages.forEach {
            it.periods.forEach {
                totalCount += it.period
            }
        }
        helper.setText(R.id.classCountTv, "课时数量：${totalCount}课时")
        // Shows at most the first two service names joined by a separator, so three services
        // display only two. With no services, fixed default text is shown.
        if (!packageBaseInfo.services.isEmpty()) {
            val services = packageBaseInfo.services
            val builder = StringBuilder()
            if (services.size >= 2) {
                builder.append(services[0].name)
                builder.append("丨")
                builder.append(services[1].name)
            } else {
                builder.append(services[0].name)
            }
            helper.setText(R.id.descriptionTv, builder.toString())
        } else {
            helper.setText(R.id.descriptionTv, "一对一辅导丨无限次回放")
        }
        // Active means the promotion end is after serviceTime, which includes a promotion that has
        // not started. The old price collapses when hidden, while the sale and gift labels keep
        // their space.
        val sale = packageContainer.effectiveTo > packageContainer.serviceTime
        helper.setVisible(R.id.saleTv, sale)
        helper.setGone(R.id.oldPriceTv, packageContainer.discountType == 1 && sale)
        helper.setVisible(R.id.giftTv, packageContainer.discountType == 2 && sale)
        if (sale) {
            // A promotion that has not started shows days until effectiveFrom. A running one shows
            // days left until effectiveTo.
            if (packageContainer.effectiveFrom > packageContainer.serviceTime) {
                helper.setText(R.id.saleTv, "距优惠活动开始还剩${daysBetween(packageContainer.serviceTime, packageContainer.effectiveFrom)}天")
            } else {
                helper.setText(R.id.saleTv, "优惠倒计时${daysBetween(packageContainer.serviceTime, packageContainer.effectiveTo)}天")
            }
            // Both discount types subtract getMaxDiscountMoney(payments) from totalPrice. Type 1
            // also shows the full price struck through, and type 2 shows the largest gift lesson
            // count.
            when (packageContainer.discountType) {
                1 -> {
                    helper.getView<TextView>(R.id.oldPriceTv).let {
                        // The flag is OR-ed in, so existing paint flags on the view are kept.
                        it.paintFlags = it.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                        it.text = packageContainer.totalPrice.formatCentsAsYuan()
                    }
                    helper.setText(R.id.priceTv, createPriceText(packageContainer.totalPrice - getMaxDiscountMoney(packageContainer.payments)))
                }
                2 -> {
                    helper.setText(R.id.giftTv, "最多赠送${getMaxGiftPeriod(packageContainer.payments)}课时")
                    helper.setText(R.id.priceTv, createPriceText(packageContainer.totalPrice - getMaxDiscountMoney(packageContainer.payments)))
                }
            }
        } else {
            helper.setText(R.id.priceTv, createPriceText(packageContainer.totalPrice))
        }
        // The detail button is shown only in landscape, matching onClick, which ignores row taps
        // there.
        helper.setGone(R.id.gotoDetailBtn, !mContext.isPortrait())
        if (!mContext.isPortrait()) {
            // Set again on each bind so the closure uses this row's container. packages[0] is
            // present because the bind returned early when the list was empty.
            helper.getView<View>(R.id.gotoDetailBtn).onClick {
                BossLogCollector.logEvent("gmks_tjksb_ckxq_click")
                val tcpPackageDetailFragment: BasePackageDetailFragment =
                        BasePackageDetailFragment.newInstance("tcp", packageContainer.planId, packageContainer.packages[0].id, packageContainer.effectiveFrom,
                                packageContainer.effectiveTo, from, packageContainer.discountType, false, null)
                // The tag string identifies this fragment within the posted
                // PackageDetailFragmentEvent.
                RxBus.post(PackageDetailFragmentEvent(tcpPackageDetailFragment, "BasePackageDetailFragment_TCP"))
            }
        }
    }
}
