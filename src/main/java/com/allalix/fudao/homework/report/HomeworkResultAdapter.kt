/*
 * Lists homework question results as numbered tabs, styles each tab by its check result and passes
 * taps to the onItemClick callback given by the creator. BaseQuickAdapter inflates
 * item_homework_result and calls convert for each bound row, which hands off to bindResult.
 */
package com.allalix.fudao.homework.report

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.allalix.fudao.homework.R
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.HomeworkQuestionResult
import com.allalix.hfs.fudao.extensions.resource.resColor
import com.allalix.hfs.fudao.extensions.view.onClick
import com.allalix.hfs.fudao.extensions.view.setTxtColor

class HomeworkResultAdapter(
        val onItemClick: (item: HomeworkQuestionResult, position: Int) -> Unit)
    : BaseQuickAdapter<HomeworkQuestionResult, BaseViewHolder>(R.layout.item_homework_result) {

    override fun convert(helper: BaseViewHolder, item: HomeworkQuestionResult) {
        bindResult(helper, item)
    }

    protected fun bindResult(helper: BaseViewHolder, item: HomeworkQuestionResult) {
        val textView = helper.getView<TextView>(R.id.tabTv)
        // text color and background depend on the check result
        when (item.checkResult) {
            4 -> {
                textView.setBackgroundResource(R.drawable.circle_b09_30_05dp)
                textView.setTxtColor(textView.resColor(R.color.r07))
            }
            1 -> {
                textView.setTxtColor(textView.resColor(R.color.c01))
                textView.setBackgroundResource(R.drawable.oval_g01)
            }
            2 -> {
                textView.setTxtColor(textView.resColor(R.color.c01))
                textView.setBackgroundResource(R.drawable.oval_y01)
            }
            3 -> {
                textView.setTxtColor(textView.resColor(R.color.c01))
                textView.setBackgroundResource(R.drawable.oval_r01)
            }
        }
        // The label is one-based: the holder at layout position 0 shows 1.
        textView.text = "${helper.layoutPosition + 1}"
        // The position is read when the tab is tapped, not when it is bound.
        textView.onClick {
            onItemClick(item, helper.layoutPosition)
        }
    }

}
