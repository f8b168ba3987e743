/*
 * Shows each homework answer as a numbered index cell on an answer sheet and passes the tapped
 * item's list position to the constructor callback.
 */
package com.allalix.fudao.homework.answersheet

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.allalix.fudao.homework.R
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.HomeworkAnswer
import com.allalix.hfs.fudao.extensions.view.onClick

class AnswersAdapter(val onItemClick: (Int) -> Unit) : BaseQuickAdapter<HomeworkAnswer, BaseViewHolder>(R.layout.item_homework_commit) {
    override fun convert(holder: BaseViewHolder, o: HomeworkAnswer) {
        bindItem(holder, o)
    }

    protected fun bindItem(helper: BaseViewHolder, item: HomeworkAnswer) {
        helper.getView<TextView>(R.id.indexTv).run {
            // Positions count from zero, so the first row shows "1".
            text = "${helper.layoutPosition + 1}"
            // The cell is selected only when tempAnswer is non-empty, which marks answered
            // questions.
            isSelected = item.tempAnswer.isNotEmpty()
            onClick {
                // layoutPosition is read when the tap happens rather than at bind time, so the
                // index reflects the row's current place.
                onItemClick(helper.layoutPosition)
            }
        }
    }
}
