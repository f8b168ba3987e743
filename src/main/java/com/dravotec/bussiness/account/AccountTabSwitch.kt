/*
 * A row of four equal-width labels is built in code. A tap passes the label's index, from 0 to 3,
 * to the listener stored by setButtonClickListener. selectPosition then sets the selected state
 * and bold type on the matching label and clears them on all others.
 */
package com.dravotec.bussiness.account

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView

/**
 * The account page's tab row (the switchButton of fragment_tuition_container): one label a page;
 * a tap reports its position, and [selectPosition] marks the shown page.
 */
class AccountTabSwitch @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null)
    : LinearLayout(context, attrs) {

    /**
     * Starts as a no-op, so taps made before setButtonClickListener is called do nothing.
     */
    private var listener: (Int) -> Unit = {}

    init {
        orientation = HORIZONTAL
        // The position is the list index, so the fourth label reports 3. A zero width with weight
        // 1 gives each label a quarter of the row.
        listOf("课时", "学费", "豆豆", "积分").forEachIndexed { position, label ->
            addView(TextView(context).apply {
                text = label
                gravity = Gravity.CENTER
                setPadding(0, 24, 0, 24)
                setOnClickListener { listener(position) }
            }, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        }
        selectPosition(0)
    }

    fun setButtonClickListener(listener: (Int) -> Unit) {
        this.listener = listener
    }

    /**
     * A position outside 0 to childCount-1, such as -1, leaves every label unselected and normal.
     * The cast relies on init having added only TextViews.
     */
    fun selectPosition(position: Int) {
        for (i in 0 until childCount) {
            (getChildAt(i) as TextView).apply {
                isSelected = i == position
                setTypeface(null, if (i == position) Typeface.BOLD else Typeface.NORMAL)
            }
        }
    }
}
