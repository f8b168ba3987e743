package com.allalix.career.famous.adapter

import android.view.View
import com.allalix.career.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.allalix.yxrequest.career.famous.entity.RecommendationEntity

/** Course packs of a famous teacher: each pack's name; showTeacher false hides the teacher line. */
class FamousTeacherClassAdapter(private val showTeacher: Boolean = true) :
        BaseQuickAdapter<RecommendationEntity, BaseViewHolder>(R.layout.item_famous_teacher_class) {

    override fun convert(helper: BaseViewHolder, item: RecommendationEntity) {
        helper.setText(R.id.titleTv, item.pack_name)
        helper.getView<View>(R.id.teacherNameTv).visibility = if (showTeacher) View.VISIBLE else View.GONE
    }
}
