package com.allalix.career.famous.adapter

import com.allalix.career.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.allalix.yxrequest.career.famous.entity.CoursePackDetail

/** Video hits of the lecture search: the section's name under its pack; a tap hands the hit to onClick. */
class LectureVideoAdapter(private val onClick: (CoursePackDetail) -> Unit) :
        BaseQuickAdapter<CoursePackDetail, BaseViewHolder>(R.layout.item_famous_teacher_class) {

    init {
        setOnItemClickListener { _, _, position -> getItem(position)?.let(onClick) }
    }

    override fun convert(helper: BaseViewHolder, item: CoursePackDetail) {
        helper.setText(R.id.titleTv, item.section_name)
        helper.setText(R.id.teacherNameTv, item.pack_name)
    }
}
