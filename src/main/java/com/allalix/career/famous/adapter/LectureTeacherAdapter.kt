package com.allalix.career.famous.adapter

import com.allalix.career.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.allalix.yxrequest.career.famous.entity.CoursePackDetail

/** Teacher hits of the lecture search: the name and how many packs; a tap hands the hit to onClick. */
class LectureTeacherAdapter(private val onClick: (CoursePackDetail) -> Unit) :
        BaseQuickAdapter<CoursePackDetail, BaseViewHolder>(R.layout.item_famous_teacher_class) {

    init {
        setOnItemClickListener { _, _, position -> getItem(position)?.let(onClick) }
    }

    override fun convert(helper: BaseViewHolder, item: CoursePackDetail) {
        helper.setText(R.id.teacherNameTv, item.teacher_name)
        helper.setText(R.id.countNumTv, item.packs.size.toString())
    }
}
