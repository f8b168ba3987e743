/*
 * Binds each HomeworkItem into an item_homework row, filling in the subject tag, name, question
 * count, deadline and an action button. Clicking the button passes the item to onItemClick. For
 * homework type 3 with a zero checkedHomeworkClickTime, the click first calls onUpdateTimeEvent.
 * That same type rule also decides whether the row shows the red point and the highlighted button
 * style.
 */
package com.allalix.fudao.homework.list

import android.annotation.SuppressLint
import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.allalix.fudao.homework.R
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.HomeworkItem
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.HomeworkTypeDef
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.SubjectTypeDef
import com.allalix.hfs.fudao.extensions.domain.toFormat
import com.allalix.calendar.colorOf
import com.allalix.hfs.fudao.extensions.resource.getDrawableCompat
import com.allalix.hfs.fudao.extensions.resource.dpToPx
import com.allalix.hfs.fudao.extensions.resource.drawable.newGradientDrawable
import com.allalix.hfs.fudao.extensions.resource.drawable.setCorners
import com.allalix.hfs.fudao.extensions.resource.drawable.setSolidColor
import com.allalix.hfs.fudao.extensions.view.onClick
import com.allalix.hfs.fudao.extensions.view.setBg
import java.util.Date

class HomeworkListAdapter(
    val onItemClick: (HomeworkItem) -> Unit,
    private val onUpdateTimeEvent: (HomeworkItem) -> Unit
) : BaseQuickAdapter<HomeworkItem, BaseViewHolder>(R.layout.item_homework) {

    @SuppressLint("SetTextI18n")
    override fun convert(helper: BaseViewHolder, item: HomeworkItem) {

        helper.getView<TextView>(R.id.subjectTv).apply {
            // The subject code goes through parser2TypeDef and then parseMsg, and only the last
            // element of the result is shown as the tag text.
            val subjectMsg = SubjectTypeDef.parseMsg(SubjectTypeDef.parser2TypeDef(item.subject))
            text = subjectMsg.last().toString()
            // A non-blank tag gets the rectangle_b11_3dp background, and a blank one falls back to
            // resource_qita.
            setBg(
                if (!subjectMsg.lastOrNull()?.toString().orEmpty().isBlank()) context.getDrawableCompat(R.drawable.rectangle_b11_3dp) else context.getDrawableCompat(R.drawable.resource_qita)
            )
        }

        helper.getView<TextView>(R.id.nameTv).apply {
            text = item.name
        }
        helper.getView<TextView>(R.id.question_numberTv).apply {
            text = "共${item.questionNum}题"
        }
        helper.getView<TextView>(R.id.deadlineTv).apply {
            // Date(long) reads endTime as epoch milliseconds, so a deadline at 14:30 on 5 March
            // renders as 03月05日 14:30.
            text = "截止日期：${Date(item.endTime).toFormat("MM月dd日 HH:mm")}"
        }
        helper.getView<TextView>(R.id.operateBtn).apply {
            text = HomeworkTypeDef.homeworkTypeText(item.homeworkType)
            onClick {
                // onUpdateTimeEvent runs before onItemClick, so the click-time update is requested
                // before the item is opened.
                if (item.homeworkType == 3 && item.checkedHomeworkClickTime == 0L) {
                    onUpdateTimeEvent.invoke(item)
                }
                onItemClick.invoke(item)
            }
            // types 1 and 4, and type 3 not yet clicked, show the red point
            if (item.homeworkType == 1 || item.homeworkType == 4
                || (item.homeworkType == 3 && item.checkedHomeworkClickTime == 0L)
            ) {
                // Both branches set the red point visibility, the background and the text colour.
                // Recycled rows therefore never keep the previous item's style.
                helper.getView<View>(R.id.redpointTv).visibility = View.VISIBLE
                setBg(newGradientDrawable {
                    setCorners(dpToPx(mContext, 23))
                    setSolidColor(colorOf(mContext, R.color.r01))
                })
                setTextColor(colorOf(mContext, R.color.c01))
            } else {
                helper.getView<View>(R.id.redpointTv).visibility = View.GONE
                // Here the colours swap: the 23dp pill is filled with o07 and r01 becomes the text
                // colour.
                setBg(newGradientDrawable {
                    setCorners(dpToPx(mContext, 23))
                    setSolidColor(colorOf(mContext, R.color.o07))
                })
                setTextColor(colorOf(mContext, R.color.r01))
            }
        }
    }
}
