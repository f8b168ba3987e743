/*
 * Binds CoursePackDetail items into the course row layout: a cover image, the title, an optional
 * teacher line, a section count and a learner count. The showTeacher flag is set once per adapter
 * and decides for every row whether the teacher line is shown.
 */
package com.allalix.career.famous.adapter

import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.allalix.career.R
import com.allalix.hfs.utils.extensions.buildSpan
import com.allalix.hfs.utils.extensions.getColorCompat
import com.allalix.utils.GlideUtil
import com.allalix.yxrequest.career.famous.entity.CoursePackDetail
import com.allalix.yxrequest.career.famous.entity.Teacher

/**
 * Adapter for famous teacher course items.
 */
class LectureCourseAdapter(private var showTeacher: Boolean = true)
    : BaseQuickAdapter<CoursePackDetail, BaseViewHolder>(R.layout.item_famous_teacher_class) {

    override fun convert(helper: BaseViewHolder, item: CoursePackDetail) {
        GlideUtil.displayRoundImage(mContext, item.pack_imgurl, 6f, 15, R.drawable.bg_default_img,
                helper.getView(R.id.coverIv))
        helper.setText(R.id.titleTv, item.pack_name)
        if (showTeacher) {
            helper.getView<TextView>(R.id.teacherNameTv).visibility = View.VISIBLE
            helper.setText(R.id.teacherNameTv, buildTeacherNames(item.teachers))
        } else {
            // GONE rather than INVISIBLE, so the hidden line takes no space in the row.
            helper.getView<TextView>(R.id.teacherNameTv).visibility = View.GONE
        }
        // Only the section number is colored with R.color.y14; the text before and after it keeps
        // the default color.
        helper.setText(R.id.countTv, buildSpan {
            text("共")
            color(mContext.getColorCompat(R.color.y14)) {
                text(item.section_num.toString())
            }
            text("节课")
        })
        helper.setText(R.id.studyNumTv, item.visit_count.toString() + "人已学习")
    }

    /**
     * Builds the teacher name line.
     */
    private fun buildTeacherNames(list: List<Teacher>): String {
        var ts = "讲师："
        val size = list.size
        for (position in 0 until size) {
            // Every name except the last gets a trailing separator. For names A, B and C the
            // result is the prefix followed by A、B、C. An empty list returns the prefix alone.
            ts = ts + if (position < list.size - 1) list[position].teacher_name + "、" else {
                list[position].teacher_name
            }
        }
        return ts
    }
}
