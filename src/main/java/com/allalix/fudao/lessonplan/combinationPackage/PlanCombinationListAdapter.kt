/*
 * Binds each PackagePlanInfo into a list row with a checkbox, text fields and a price span.
 * Toggling the checkbox writes isCheck back into the item and calls onChecked so the owner can
 * react. Price font sizes come from dimension resources, read once through mContext on first use.
 */
package com.allalix.fudao.lessonplan.combinationPackage

import android.widget.CheckBox
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.allalix.fudao.lesson.R
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.ClassPackageLevelDef
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.PackagePlanInfo
import com.allalix.hfs.fudao.extensions.domain.formatCentsAsYuan
import com.allalix.hfs.fudao.widget.span.buildSpan

class PlanCombinationListAdapter(private val onChecked: () -> Unit) : BaseQuickAdapter<PackagePlanInfo, BaseViewHolder>(R.layout.item_com_plan_package) {
    private val smallSizeLazy = lazy {
        mContext.resources.getDimension(R.dimen.T05)
    }
    private val bigSizeLazy = lazy {
        mContext.resources.getDimension(R.dimen.T11)
    }

    override fun convert(helper: BaseViewHolder, item: PackagePlanInfo) {
        // Level and period count are read from periods[0], so items without periods are not bound.
        if (item.periods.isEmpty()) {
            return
        }
        val checkBox = helper.getView<CheckBox>(R.id.checkbox)
        // The old listener is cleared before isChecked is restored, so that rebinding a recycled
        // view does not change another item or call onChecked.
        checkBox.setOnCheckedChangeListener(null)
        checkBox.isChecked = item.isCheck
        checkBox.setOnCheckedChangeListener { _, isChecked ->
            item.isCheck = isChecked
            onChecked()
        }
        helper.setText(R.id.packageNameTv, item.name)
        helper.setText(R.id.basicInfoTv, "基础信息：${item.subject}　${item.grade}　${item.semester}")
        if (item.periods.isNotEmpty()) {
            helper.setText(R.id.gradeTv, ClassPackageLevelDef.levelText(item.periods[0].level))
        }
        helper.setText(R.id.classCountTv, "课时数量：${item.periods[0].period}课时")
        if (item.services.isNotEmpty()) {
            val service = item.services
            val stringBuilder = StringBuilder()
            // Only the first two service names are shown, joined by 丨.
            if (service.size >= 2) {
                stringBuilder.append(service[0].name)
                stringBuilder.append("丨")
                stringBuilder.append(service[1].name)
            } else {
                stringBuilder.append(service[0].name)
            }
            helper.setText(R.id.descriptionTv, stringBuilder.toString())
        } else {
            helper.setText(R.id.descriptionTv, "一对一辅导丨无限次回放")
        }
        helper.setText(R.id.priceTv, createPriceText(item.prices))
    }

    /**
     * Splits the yuan text at its decimal point. For example, if "12.50" is produced, it renders
     * "¥" small, "12." large with style 1, and "50" small. If there is not exactly one dot, the
     * result is empty.
     */
    private fun createPriceText(cent: Int): CharSequence {
        val textSplit = cent.formatCentsAsYuan().split(".")
        if (textSplit.size != 2) {
            return ""
        }
        return buildSpan {
            addAbsoluteSize(smallSize) {
                addText("¥")
            }
            addStyle(1) {
                addAbsoluteSize(bigSize) {
                    addText("${textSplit[0]}.")
                }
            }
            addAbsoluteSize(smallSize) {
                addText(textSplit[1])
            }
        }
    }

    private val bigSize
        get() = bigSizeLazy.value

    private val smallSize
        get() = smallSizeLazy.value

}
