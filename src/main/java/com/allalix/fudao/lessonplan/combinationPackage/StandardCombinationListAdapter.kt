/*
 * Binds package plan entries to list rows, each with a checkbox, a level and period summary, a
 * service line and a styled price. convert hands every item to bindPackage, which writes checkbox
 * changes back into the item and then calls onChecked. Price text is split at the decimal point
 * and drawn with two font sizes, which are read from resources only when first used during
 * binding.
 */
package com.allalix.fudao.lessonplan.combinationPackage

import android.graphics.Typeface
import android.widget.CheckBox
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.allalix.fudao.lesson.R
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.ClassPackageLevelDef
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.PackagePlanInfo
import com.allalix.hfs.fudao.extensions.domain.formatCentsAsYuan
import com.allalix.hfs.fudao.widget.span.buildSpan

class StandardCombinationListAdapter(private val onChecked: () -> Unit) : BaseQuickAdapter<PackagePlanInfo, BaseViewHolder>(R.layout.item_com_standard_package) {
    private val bigSizeLazy = lazy {
        mContext.resources.getDimension(R.dimen.T11)
    }
    private val smallSizeLazy = lazy {
        mContext.resources.getDimension(R.dimen.T05)
    }
    override fun convert(helper: BaseViewHolder, item: PackagePlanInfo) {
        bindPackage(helper, item)
    }
    protected fun bindPackage(helper: BaseViewHolder, item: PackagePlanInfo){
        // Items with no periods bind nothing, so every later step can rely on at least one period
        // being present.
        if (item.periods.isEmpty()) return
        helper.getView<CheckBox>(R.id.checkbox).apply {
            // The old listener is removed before isChecked is restored, so reusing a row does not
            // fire the previous item's listener or call onChecked.
            setOnCheckedChangeListener(null)
            isChecked = item.isCheck
            setOnCheckedChangeListener { _, checked ->
                item.isCheck = checked
                onChecked()
            }
        }
        if (item.periods.isNotEmpty()){
            if (item.isCustom){
                // Custom packages show only the level of their first period.
                val first = item.periods[0]
                helper.setText(R.id.gradeTv, ClassPackageLevelDef.levelText(first.level))
            } else {
                // For periods (level A, 10) and (level B, 20) this builds "A10课时/B20课时", using the
                // level text for A and B.
                val text = item.periods.fold(StringBuilder()) { sb, plan ->
                    if (sb.isEmpty()){
                        sb.append(ClassPackageLevelDef.levelText(plan.level)).append(plan.period).append("课时")
                    } else {
                        sb.append("/").append(ClassPackageLevelDef.levelText(plan.level)).append(plan.period).append("课时")
                    }
                }
                helper.setText(R.id.gradeTv, text.toString())
            }
        }
        helper.setText(R.id.packageNameTv, item.name)
        helper.setText(R.id.basicInfoTv, "基础信息：" + item.grade)
        // Total period count: for 10 and 20 this reads "课时数量：30课时".
        helper.setText(R.id.classCountTv, "课时数量：" + item.periods.fold(0){acc, i -> i.period + acc } + "课时")
        if (item.services.isNotEmpty()){
            // At most the first two services are shown
            val text = item.services.take(2).fold(StringBuilder()){sb, classService ->
                if (sb.isEmpty()) sb.append(classService.name) else sb.append("丨").append(classService.name)
            }
            helper.setText(R.id.descriptionTv, text.toString())
        } else {
            // Default description used when the item has no services.
            helper.setText(R.id.descriptionTv, "一对一辅导丨无限次回放")
        }
        helper.setText(R.id.priceTv, formatPrice(item.prices))
    }
    // Small currency sign, bold large integer part, small fraction part
    private fun formatPrice(prices: Int): CharSequence {
        // A result like "12.50" splits into "12" and "50".
        val parts = formatCentsAsYuan(prices).split(".")
        // Any text without exactly one dot gives an empty price.
        if (parts.size != 2){
            return ""
        } else {
            return buildSpan {
                addAbsoluteSize(smallSize){ addText("¥") }
                addStyle(Typeface.BOLD) {
                    addAbsoluteSize(bigSize) {
                        addText(parts[0] + ".")
                    }
                }
                addAbsoluteSize(smallSize){addText(parts[1])}
            }
        }
    }
    /**
     * Both sizes go through lazy delegates, so each dimension is read at most once per adapter.
     */
    private val bigSize: Float by bigSizeLazy
    private val smallSize: Float by smallSizeLazy
}
