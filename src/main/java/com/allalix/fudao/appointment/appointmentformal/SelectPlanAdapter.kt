/*
 * Shows lesson plans as selectable rows. convert marks the row whose plan equals the stored
 * selection, and a tap stores that plan and redraws the list, so the mark moves to the tapped row.
 */
package com.allalix.fudao.appointment.appointmentformal

import com.allalix.fudao.appointment.R
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.Plan
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

/**
 * The chosen teacher's lesson plans, one a row; a tapped row becomes the selected plan.
 */
class SelectPlanAdapter : BaseQuickAdapter<Plan, BaseViewHolder>(R.layout.item_appointment_select) {
    private var selected: Plan? = null

    fun setSelectedPlan(plan: Plan) {
        selected = plan
        // Redraws every row so that the row marked before loses its selected state.
        notifyDataSetChanged()
    }

    fun getSelectedPlan(): Plan? = selected

    override fun convert(helper: BaseViewHolder, item: Plan) {
        helper.setText(R.id.nameTv, item.name)
        // Plan's equals decides the match, so an equal plan given to setSelectedPlan from outside
        // also marks its row.
        helper.getView<android.view.View>(R.id.nameTv).isSelected = item == selected
        helper.itemView.setOnClickListener { setSelectedPlan(item) }
    }
}
