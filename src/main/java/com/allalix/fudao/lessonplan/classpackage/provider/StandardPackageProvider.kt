/*
 * Binds one standard lesson-package row in a multi-type list and routes taps to the package detail
 * view. The row's entity is cast to PackagePlanContainer. Its first package supplies the name,
 * grade, level and service text, while the class count sums periods across every package. Sale
 * state comes from comparing effectiveTo and effectiveFrom with serviceTime, and discountType then
 * chooses between a struck-out original price and gifted periods. Portrait taps open
 * PackageDetailActivity, while landscape uses a detail button that posts a fragment event on
 * RxBus, and both pass the same plan, first-package, time-window and from arguments.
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
import com.allalix.hfs.fudao.extensions.isPortrait
import com.allalix.hfs.fudao.extensions.domain.formatCentsAsYuan
import com.allalix.hfs.fudao.extensions.view.onClick

/**
 * from is not used for binding; it is passed through unchanged to both detail routes.
 */
class StandardPackageProvider(val from: String) : BasePackageProvider() {
    override fun layout(): Int {
        return R.layout.item_standard_package
    }

    override fun convert(helper: BaseViewHolder, item: LessonPackageMultipleEntity, position: Int) {
        bindStandardPackage(helper, item, position)

    }

    override fun viewType(): Int {
        return LessonPackageType.STANDARD_PACKAGE.type
    }

    /**
     * Row taps act only in portrait; landscape relies on the button wired at the end of
     * bindStandardPackage. An empty package list returns before logging, so no event is recorded
     * for it.
     */
    override fun onClick(helper: BaseViewHolder, item: LessonPackageMultipleEntity, position: Int) {
        if (!mContext.isPortrait()) return
        val container = item.typeEntity as PackagePlanContainer
        if (container.packages.isEmpty()) return
        BossLogCollector.logEvent("sy_tjksb_ksb_click")
        PackageDetailActivity.start(
            mContext,
            "scp",
            container.planId,
            container.packages[0].id,
            container.effectiveFrom,
            container.effectiveTo,
            from,
            container.discountType,
            false,
            null)
    }


    /**
     * Returns before setting any text when there is no package or the first package has no
     * periods, so such a row keeps whatever its recycled views last showed.
     */
    fun bindStandardPackage(helper: BaseViewHolder, item: LessonPackageMultipleEntity, position: Int) {
        val container = item.typeEntity as PackagePlanContainer
        if (container.packages.isEmpty() || container.packages[0].periods.isEmpty()) return
        val info = container.packages[0]

        helper.setText(R.id.packageNameTv, info.name)
        helper.setText(R.id.basicInfoTv, "基础信息：${info.grade}")
        if (info.periods.isNotEmpty()) {
            // Custom packages list every period joined by "/". For example, periods (levelA, 10)
            // and (levelB, 20) give "<levelA text>10课时/<levelB text>20课时". Non-custom packages
            // show only the first period's level text.
            if (info.isCustom) {
                val stringBuilder = StringBuilder()
                val periods = info.periods
                for ((index, period) in periods.withIndex()) {
                    if (index > 0) {
                        stringBuilder.append("/")
                    }
                    var levelString = ClassPackageLevelDef.levelText(period.level)
                    stringBuilder.append("$levelString${period.period}课时")
                }
                helper.setText(R.id.gradeTv, stringBuilder.toString())
            } else {
                val levelString = ClassPackageLevelDef.levelText(info.periods[0].level)
                helper.setText(R.id.gradeTv, levelString)
            }

        }
        // Unlike the other texts, this count covers all packages, not just the first. For example,
        // packages with periods [10, 20] and [5] give 35.
        var classCount = 0
        for (packageInfo in container.packages) {
            for (periods in packageInfo.periods) {
                classCount += periods.period
            }
        }
        helper.setText(R.id.classCountTv, "课时数量：${classCount}课时")
        if (info.services.isNotEmpty()) {
            val services = info.services
            val builder = StringBuilder()
            // At most two service names are shown, joined by "丨", and any further ones are
            // dropped. With no services, a fixed default description is used.
            if (services.size >= 2) {
                builder.append(services[0].name).append("丨").append(services[1].name)
            } else {
                builder.append(services[0].name)
            }
            helper.setText(R.id.descriptionTv, builder.toString())
        } else {
            helper.setText(R.id.descriptionTv, "一对一辅导丨无限次回放")
        }
        // A sale counts while serviceTime is before effectiveTo, even if it has not started yet.
        // For example, with serviceTime 100, effectiveFrom 150 and effectiveTo 300, haveSale is
        // true and the label counts down to the start.
        val haveSale = container.effectiveTo > container.serviceTime
        helper.setVisible(R.id.saleTv, haveSale)
        // discount types 1 and 3 show the struck-out original price, type 2 shows the gifted periods
        helper.setGone(R.id.oldPriceTv, (container.discountType == 1 || container.discountType == 3) && haveSale)
        helper.setVisible(R.id.giftTv, container.discountType == 2 && haveSale)
        if (haveSale) {
            if (container.effectiveFrom > container.serviceTime) {
                helper.setText(R.id.saleTv, "距优惠活动开始还剩${daysBetween(container.serviceTime, container.effectiveFrom)}天")
            } else {
                helper.setText(R.id.saleTv, "优惠倒计时${daysBetween(container.serviceTime, container.effectiveTo)}天")
            }

            // Both discount branches show totalPrice minus getMaxDiscountMoney(payments). Any
            // other discountType sets no price text in this branch.
            when (container.discountType) {
                1, 3 -> {
                    val oldPriceTv = helper.getView<TextView>(R.id.oldPriceTv)
                    // The strike-through flag is OR-ed in so that the view's other paint flags
                    // stay set.
                    oldPriceTv.paintFlags = oldPriceTv.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                    oldPriceTv.text = formatCentsAsYuan(container.totalPrice)
                    helper.setText(R.id.priceTv, createPriceText(container.totalPrice - getMaxDiscountMoney(container.payments)))
                }
                2 -> {
                    helper.setText(R.id.giftTv, "最多赠送${getMaxGiftPeriod(container.payments)}课时")
                    helper.setText(R.id.priceTv, createPriceText(container.totalPrice - getMaxDiscountMoney(container.payments)))
                }
                else -> {

                }
            }
        } else {
            helper.setText(R.id.priceTv, createPriceText(container.totalPrice))
        }
        // The detail button is tied to orientation: it is shown, and its click handler attached,
        // only in landscape, where the detail fragment is posted on RxBus instead of starting an
        // activity.
        helper.setGone(R.id.gotoDetailBtn, !mContext.isPortrait())
        if (!mContext.isPortrait()) {
            helper.getView<View>(R.id.gotoDetailBtn).onClick {
                BossLogCollector.logEvent("gmks_tjksb_ckxq_click")
                RxBus.post(PackageDetailFragmentEvent(
                    BasePackageDetailFragment.newInstance(
                        "scp",
                        container.planId,
                        info.id,
                        container.effectiveFrom,
                        container.effectiveTo,
                        from,
                        container.discountType,
                        false,
                        null
                    ),
                    "BasePackageDetailFragment_SCP"
                ))
            }
        }
    }
}
