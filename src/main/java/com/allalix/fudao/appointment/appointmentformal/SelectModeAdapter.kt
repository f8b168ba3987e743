/*
 * Lists mode names as text rows and marks at most one as selected: the row equal to selectedMode.
 */
package com.allalix.fudao.appointment.appointmentformal

import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.allalix.fudao.appointment.R
import com.allalix.hfs.fudao.extensions.view.onClick

class SelectModeAdapter(val onItemClick: (String) -> Unit = { _ -> }) :
        BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_select_teacher) {
    // Matched against each item by string equality. If no item matches, no row shows as selected.
    var selectedMode = "同步"//默认选中同步

    override fun convert(holder: BaseViewHolder, item: String) {
        bindItem(holder, item)
    }

    protected fun bindItem(helper: BaseViewHolder, item: String) {
        val modeInfo = helper.getView<TextView>(R.id.teacher_infoTv).apply {
            text=item
            isSelected= selectedMode == item
        }
        // A tap stores the item, reports it, then redraws every row so the previous choice loses
        // its selected state.
        helper.itemView.onClick {
            selectedMode = item
            onItemClick(item)
            notifyDataSetChanged()
        }


    }


}
