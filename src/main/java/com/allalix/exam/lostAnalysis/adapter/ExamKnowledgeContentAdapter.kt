/*
 * Shows chapter statistics in a list that starts collapsed to the first five chapters plus a
 * footer row, and shows every chapter once the footer is tapped. The shared displayMode field
 * drives all the overrides. getItemCount decides how many rows there are. getItemViewType marks
 * the last row as the footer, but only in collapsed mode with more than five chapters.
 * onCreateViewHolder inflates the matching layout for that type, and onBindViewHolder either fills
 * a chapter row or wires the footer's click.
 */
package com.allalix.exam.lostAnalysis.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.allalix.exam.R
import com.allalix.hfs.base.BaseRecyclerAdapter
import com.allalix.utils.extensions.yxSetOnclickListener
import com.allalix.yxrequest.v3.exam.entity.Chapters
import kotlinx.android.synthetic.main.layout_exam_question_knowledge_stat_item.view.*

class ExamKnowledgeContentAdapter(context: Context) : BaseRecyclerAdapter<Chapters, RecyclerView.ViewHolder>(context) {

    private val maxShownCount = 5
    // Mode and view-type codes are distinct ints that are only compared within this adapter.
    private val collapsedMode = 1001
    private val expandedMode = 1002
    private val normalType = 2001
    private val footerType = 2002
    // Starts collapsed. Only the footer click changes it, and nothing here sets it back to
    // collapsed.
    private var displayMode = collapsedMode

    // Collapsed mode shows at most maxShownCount items followed by an expand footer.
    override fun getItemCount(): Int {
        if (displayMode == collapsedMode) {
            // With no chapters, collapsed mode shows no rows at all, not even a footer.
            if (dataList.isNullOrEmpty()) {
                return 0
            }
            // For example, 8 chapters give 6 rows (5 chapters and the footer), while 5 chapters
            // give 5 rows and no footer.
            return if (dataList.size <= maxShownCount) dataList.size else maxShownCount + 1
        } else {
            return dataList.size
        }
    }

    override fun getItemViewType(position: Int): Int {
        return if (displayMode == collapsedMode) {
            // An item count of five or fewer means no footer row was added, so every position is a
            // chapter.
            if (itemCount <= maxShownCount) {
                normalType
            } else {
                when (position) {
                    // The footer is always the last row, which is position 5 when a long list is
                    // collapsed.
                    itemCount - 1 -> footerType
                    else -> normalType
                }
            }
        } else {
            normalType
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        dataList?.takeIf { it.isNotEmpty() }?.also { list ->
            when (getItemViewType(position)) {
                normalType -> {
                    holder as NormalViewHolder
                    // Chapter rows only occupy positions 0 to 4 in collapsed mode, so the adapter
                    // position indexes the list directly.
                    val chp = list[position]
                    holder.itemViewNormal.apply {
                        this.title_tv.text = chp.chapterName
                        this.exam_score_tv.text = chp.chapterRankPart
                        this.exam_rate_tv.text = "${chp.score}"
                        this.my_rate_tv.text = "${chp.chapterScore}"
                    }
                }
                footerType -> {
                    holder as FooterViewHolder
                    holder.itemViewFoot.yxSetOnclickListener {
                        // Switching mode and then calling notifyDataSetChanged makes getItemCount
                        // return the full size, which removes the footer and shows all chapters.
                        displayMode = expandedMode
                        notifyDataSetChanged()
                    }
                }
            }
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == footerType) {
            FooterViewHolder(
                    LayoutInflater.from(parent.context).inflate(
                            R.layout.layout_exam_question_knowledge_stat_footer, parent, false
                    )
            )
        } else {
            NormalViewHolder(
                    LayoutInflater.from(parent.context).inflate(
                            R.layout.layout_exam_question_knowledge_stat_item, parent, false
                    )
            )
        }
    }

    data class NormalViewHolder(val itemViewNormal: View) : RecyclerView.ViewHolder(itemViewNormal)

    data class FooterViewHolder(val itemViewFoot: View) : RecyclerView.ViewHolder(itemViewFoot)


}
