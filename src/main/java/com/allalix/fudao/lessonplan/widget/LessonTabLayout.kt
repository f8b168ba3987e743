package com.allalix.fudao.lessonplan.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView

/**
 * The three tabs over a lesson-plan package's detail list (NewLessonPlanDetailFragment): the
 * package, its lessons and its services. The list's scroll position selects a tab with
 * [selectTab]; a tapped tab is selected and reported by its index (0, 1, 2) to the listener set
 * with [setTabClickListener], which scrolls the list there.
 */
class LessonTabLayout @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private val tabs: List<TextView>
    private var tabClickListener: (Int) -> Unit = {}

    init {
        orientation = HORIZONTAL
        tabs = listOf("课程介绍", "课程安排", "课程服务").mapIndexed { index, title ->
            TextView(context).apply {
                text = title
                gravity = Gravity.CENTER
                setOnClickListener {
                    selectTab(index)
                    tabClickListener(index)
                }
                addView(this, LayoutParams(0, LayoutParams.MATCH_PARENT, 1f))
            }
        }
        selectTab(0)
    }

    fun selectTab(index: Int) {
        tabs.forEachIndexed { i, tab ->
            tab.isSelected = i == index
            tab.setTextColor(if (i == index) Color.parseColor("#3A8AF2") else Color.parseColor("#666666"))
        }
    }

    fun setTabClickListener(listener: (Int) -> Unit) {
        tabClickListener = listener
    }
}
