/*
 * Binds each PeriodPackage into a package list row. convert hands every item to bindPackage, which
 * fills the name, grade, level and fixed labels, shows the full fee struck through, and builds a
 * styled final price with createPriceText. Fees arrive in cents and are divided by 100 before
 * display. The two text sizes are read lazily from the adapter's context on the first bind.
 */
package com.allalix.fudao.lessonplan.classpackage

import android.graphics.Paint
import android.graphics.Typeface
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.allalix.fudao.lesson.R
import com.allalix.fudao.lessonplan.GradeUtil
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.ClassPackageLevelDef
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.PeriodPackage
import com.allalix.hfs.fudao.widget.span.mutableSpannableBuilder

class TeachingPackageListAdapter :
    BaseQuickAdapter<PeriodPackage, BaseViewHolder>(R.layout.item_old_standard_package) {

    private val bigSize: Float by lazy { mContext.resources.getDimension(R.dimen.T11) }
    private val smallSize: Float by lazy { mContext.resources.getDimension(R.dimen.T05) }

    override fun convert(helper: BaseViewHolder, item: PeriodPackage) {
        bindPackage(helper, item)
    }

    protected fun bindPackage(helper: BaseViewHolder, item: PeriodPackage) {
        val discountContentTv: TextView = helper.getView(R.id.oldPriceTv)
        // Strike-through is added to the existing paint flags, crossing out the original price.
        discountContentTv.paintFlags = discountContentTv.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        // allFee is in cents, so 12990 becomes the Float 129.9 and is shown as plain text with no
        // currency sign.
        discountContentTv.text = "${item.allFee / 100F}"
        helper.setText(R.id.saleTv, "限时特惠")
        with(helper) {
            setText(R.id.packageNameTv, item.name)
            // fdGrade is nullable, so it is copied into a local to allow the smart-cast null check
            // below.
            val grade = item.fdGrade
            // The grade line is filled only when fdGrade is present and cleared otherwise.
            if (grade != null) {
                setText(R.id.classTv, "适合年级：${GradeUtil.getGradeMessage(grade)}")
            } else {
                setText(R.id.classTv, "")
            }
            setText(R.id.gradeTv, "课时等级：${ClassPackageLevelDef.levelText(item.packageLevel)}")
            setText(R.id.descriptionTv, "1对1辅导|无限次回放")
            val priceTv = getView<TextView>(R.id.priceTv)
            // finalFee is converted to yuan the same way as allFee, and the resulting string is
            // passed on to be split and styled.
            priceTv.text = createPriceText("${item.finalFee / 100F}")
        }
    }


    /**
     * Splits the Float-formatted price at the decimal point. For "129.9" it appends a small ¥, a
     * bold large "129." and a small "9". When the string holds no point, the fraction falls back
     * to "00".
     */
    private fun createPriceText(price: String): CharSequence {
        val priceSplits = price.split(".")
        return mutableSpannableBuilder {
            absoluteSize(smallSize) { append("¥") }
            style(Typeface.BOLD) {
                absoluteSize(bigSize) {
                    append("${priceSplits[0]}.")
                }
            }
            absoluteSize(smallSize) {
                append("${if (priceSplits.size == 1) "00" else priceSplits[1]}")
            }
        }
    }

}
