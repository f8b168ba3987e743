/*
 * Shows one row per PaperInfo with its name and passes taps on the row's outer layout to the
 * lambda given to the constructor. The default lambda ignores taps.
 */
package com.allalix.fudao.sc_exam.adapters

import android.support.constraint.ConstraintLayout
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.allalix.fudao.lesson.R
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.PaperInfo

class ExamPaperListAdapter(clickItem: (View, PaperInfo) -> Unit = { _, _ -> }) :
        BaseQuickAdapter<PaperInfo, BaseViewHolder>(R.layout.item_exam_paper_list) {

    val clickListener: (View, PaperInfo) -> Unit = clickItem

    override fun convert(helper: BaseViewHolder, item: PaperInfo) {
        bindItem(helper, item)
    }

    protected fun bindItem(helper: BaseViewHolder,
                           item: PaperInfo) {
        helper.setText(R.id.tv_name,item.name)
        // The safe call skips setting a listener when the row layout has no item_out view.
        helper.getView<ConstraintLayout>(R.id.item_out)?.setOnClickListener {
            clickListener(it,item)
        }
    }
}
