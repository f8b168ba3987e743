/*
 * Binds and handles taps for a list row that shows several lesson packages held together in one
 * PackagePlanContainer. convert hands off to bindCombinationItem, which fills in the name, the
 * package count, the level, the summed lesson count and a price that depends on the promotion,
 * using inherited helpers for day counts and price figures. In portrait a tap on the row opens
 * CombinationListActivity. In landscape onClick does nothing, and a detail button posts a
 * CombinationListFragment on RxBus as a PackageDetailFragmentEvent instead.
 */
package com.allalix.fudao.lessonplan.classpackage.provider

import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseViewHolder
import com.allalix.fudao.bosslog.BossLogCollector
import com.allalix.fudao.lesson.R
import com.allalix.fudao.lessonplan.combinationPackage.CombinationListActivity
import com.allalix.fudao.lessonplan.combinationPackage.CombinationListFragment
import com.allalix.hfs.fudao.RxBus
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.ClassPackageLevelDef
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.PackagePlanContainer
import com.allalix.hfs.fudao.datasource.event.PackageDetailFragmentEvent
import com.allalix.hfs.fudao.datasource.repositories.entities.LessonPackageMultipleEntity
import com.allalix.hfs.fudao.datasource.repositories.entities.LessonPackageType
import com.allalix.hfs.fudao.extensions.domain.formatCentsAsYuan
import com.allalix.hfs.fudao.extensions.isPortrait
import com.allalix.hfs.fudao.extensions.view.onClick
import org.jetbrains.anko.support.v4.withArguments

/**
 * @className CombinationPackageProvider
 *
 * @description 组合课时包
 *
 */
class CombinationPackageProvider(val from: String) : BasePackageProvider() {

    override fun layout(): Int = R.layout.item_combination_package

    override fun viewType(): Int = LessonPackageType.LESSON_COMBINATION_PACKAGE.type

    override fun convert(helper: BaseViewHolder, data: LessonPackageMultipleEntity, position: Int) {
        bindCombinationItem(helper, data, position)
    }

    /**
     * Only portrait rows react to a tap, because landscape uses the detail button wired in
     * bindCombinationItem. The cast throws ClassCastException if typeEntity is not a
     * PackagePlanContainer.
     */
    override fun onClick(helper: BaseViewHolder, data: LessonPackageMultipleEntity, position: Int) {
        if (!mContext.isPortrait()) return
        BossLogCollector.logEvent("sy_tjksb_ksb_click")
        val packageContainer = data.typeEntity as PackagePlanContainer
        val intent = Intent(mContext, CombinationListActivity::class.java)
        val bundle = Bundle()
        // The container goes in as a Parcelable under the key "data". The landscape path uses the
        // same "data" and "from" keys for its fragment arguments.
        bundle.putParcelable("data", packageContainer)
        bundle.putString("from", from)
        intent.putExtras(bundle)
        mContext.startActivity(intent)
    }

    fun bindCombinationItem(helper: BaseViewHolder, data: LessonPackageMultipleEntity, position: Int) {
        val packageContainer = data.typeEntity as PackagePlanContainer
        // Returns before touching any view when there are no packages or the first package has no
        // periods, because the level line reads packages[0].periods[0].
        if (packageContainer.packages.isEmpty() || packageContainer.packages[0].periods.isEmpty()) return
        helper.setText(R.id.packageNameTv, packageContainer.name)
        helper.setText(R.id.packageCountTv, "含课时包：${packageContainer.packages.size}个")
        // The level comes only from the first period of the first package, even when other
        // packages differ.
        helper.setText(R.id.gradeTv, ClassPackageLevelDef.levelText(packageContainer.packages[0].periods[0].level))

        // Adds the period of every period entry in every package. For example, one package with
        // periods 2 and 3 plus another with 5 gives 10 lessons.
        var totalCount = 0
        packageContainer.packages.forEach {
            it.periods.forEach {
                totalCount += it.period
            }
        }
        helper.setText(R.id.classCountTv, "课时数量：${totalCount}课时")
        // The promotion counts as active whenever its end is after serviceTime, so this includes
        // promotions that have not started yet. setGone collapses the old price when it is not
        // shown, while setVisible leaves space for the sale and gift labels.
        val sale = packageContainer.effectiveTo > packageContainer.serviceTime
        helper.setVisible(R.id.saleTv, sale)
        helper.setGone(R.id.oldPriceTv, packageContainer.discountType == 1 && sale)
        helper.setVisible(R.id.giftTv, packageContainer.discountType == 2 && sale)
        if (sale) {
            // Before the promotion starts, the label counts days from serviceTime to
            // effectiveFrom. Once it has started, it counts days left until effectiveTo.
            if (packageContainer.effectiveFrom > packageContainer.serviceTime) {
                helper.setText(R.id.saleTv, "距优惠活动开始还剩${daysBetween(packageContainer.serviceTime, packageContainer.effectiveFrom)}天")
            } else {
                helper.setText(R.id.saleTv, "优惠倒计时${daysBetween(packageContainer.serviceTime, packageContainer.effectiveTo)}天")
            }
            // Type 1 shows the full price struck through beside the reduced price. Type 2 shows
            // the largest gift lesson count. Both subtract getMaxDiscountMoney(payments) from
            // totalPrice.
            when (packageContainer.discountType) {
                1 -> {
                    helper.getView<TextView>(R.id.oldPriceTv).let {
                        // OR-ing keeps any paint flags already on the view while adding the
                        // strike-through.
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

        // The detail button appears only in landscape, where onClick ignores row taps.
        helper.setGone(R.id.gotoDetailBtn, !mContext.isPortrait())
        if (!mContext.isPortrait()) {
            // The listener is reattached on every bind, so it captures the container of the row
            // currently bound and not one from a recycled row.
            helper.getView<View>(R.id.gotoDetailBtn).onClick {
                BossLogCollector.logEvent("gmks_tjksb_ckxq_click")
                val fragment = CombinationListFragment().withArguments("data" to packageContainer, "from" to from)
                RxBus.post(PackageDetailFragmentEvent(fragment, "CombinationListFragment"))
            }
        }
    }
}
