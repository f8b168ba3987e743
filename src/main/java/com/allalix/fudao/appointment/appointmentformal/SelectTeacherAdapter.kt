package com.allalix.fudao.appointment.appointmentformal

import com.allalix.fudao.appointment.R
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.BindTeacherInfo
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.SubjectTypeDef
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

/**
 * The bound teachers to book with, one a row ("subject + name 老师"); a tapped row becomes the
 * selected teacher and goes to [onTeacherClick].
 */
class SelectTeacherAdapter(private val onTeacherClick: (BindTeacherInfo) -> Unit) :
        BaseQuickAdapter<BindTeacherInfo, BaseViewHolder>(R.layout.item_appointment_select) {
    private var selected: BindTeacherInfo? = null

    fun setSelectedTeacher(teacher: BindTeacherInfo) {
        selected = teacher
        notifyDataSetChanged()
    }

    override fun convert(helper: BaseViewHolder, item: BindTeacherInfo) {
        helper.setText(R.id.nameTv, SubjectTypeDef.parseMsg(item.subject) + item.familyName + "老师")
        helper.getView<android.view.View>(R.id.nameTv).isSelected = item == selected
        helper.itemView.setOnClickListener {
            setSelectedTeacher(item)
            onTeacherClick(item)
        }
    }
}
