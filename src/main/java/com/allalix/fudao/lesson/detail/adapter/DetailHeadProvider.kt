/*
 * Renders the lesson header row of a multi-type list. The adapter routes items of view type 0
 * here, and convert casts each item to its header info and fills three text views.
 */
package com.allalix.fudao.lesson.detail.adapter

import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.allalix.fudao.lesson.R

class DetailHeadProvider : BaseItemProvider<Any, BaseViewHolder>() {

    override fun viewType() = 0

    override fun layout() = R.layout.item_lesson_detail_head

    override fun convert(helper: BaseViewHolder, data: Any, position: Int) {
        bindHeaderInfo(helper, data as LessonDetailMultiEntry, position)
    }

    fun bindHeaderInfo(helper: BaseViewHolder, data: LessonDetailMultiEntry, position: Int) {
        // This cast lets the next lines read the fields; any other entry type throws
        // ClassCastException.
        data.entry as DetailHeaderInfo
        helper.setText(R.id.lessonNameTv, data.entry.lessonName)
        helper.setText(R.id.teacherNameTv, data.entry.teacherName)
        helper.setText(R.id.timeTv, data.entry.lessonTime)
    }
}
