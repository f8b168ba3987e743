/*
 * Binds CoursePackDetail items to the item_famous_teacher_class row, filling the cover image, pack
 * name, teacher names, section count and visit count. The showTeacher flag given at construction
 * decides, for every row, whether the teacher line is shown.
 */
package com.allalix.hfs.sy

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.allalix.hfs.R
import com.allalix.hfs.utils.extensions.buildSpannableString
import com.allalix.utils.GlideUtil
import com.allalix.yxrequest.career.famous.entity.CoursePackDetail
import com.allalix.yxrequest.career.famous.entity.Teacher

class LectureCourseAdapter(private var showTeacher: Boolean = true) :
        BaseQuickAdapter<CoursePackDetail, BaseViewHolder>(R.layout.item_famous_teacher_class) {

    /**
     * Concatenates each teacher_name in list order. An empty list gives an empty string.
     */
    private fun joinTeacherNames(list: List<Teacher>): String {
        var lastTeacherName = ""
        (0 until list.size).forEach {
            lastTeacherName += if (it < list.size - 1) {
                list[it].teacher_name + ""
            } else {
                list[it].teacher_name
            }
        }
        return lastTeacherName
    }

    override fun convert(helper: BaseViewHolder, item: CoursePackDetail) {
        GlideUtil.loadRoundImage(mContext, item.pack_imgurl, 6f, 15, R.drawable.bg_default_img, helper.getView<ImageView>(R.id.coverIv))
        helper.setText(R.id.titleTv, item.pack_name)
        // Visibility is set in both branches because recycled holders keep the state of a previous
        // item.
        if (showTeacher) {
            helper.getView<TextView>(R.id.teacherNameTv).visibility = View.VISIBLE
            helper.setText(R.id.teacherNameTv, joinTeacherNames(item.teachers))
        } else {
            helper.getView<TextView>(R.id.teacherNameTv).visibility = View.GONE
        }
        // The section count goes through buildSpannableString instead of being set as plain text.
        helper.setText(R.id.countNumTv, buildSpannableString {
            addText(item.section_count.toString())
        })
        helper.setText(R.id.studyNumTv, item.visit_count.toString())
    }

}
