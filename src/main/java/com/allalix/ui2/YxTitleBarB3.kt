/*
 * Restyles YxTitleBarB for a colored bar: white back icon, background y04, hidden bottom view, and
 * title and right-title text in c01.
 */
package com.allalix.ui2

import android.content.Context
import android.support.v4.content.ContextCompat
import android.util.AttributeSet
import android.view.View

/**
 * 色彩title-color
 */
class YxTitleBarB3 @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : YxTitleBarB(context, attrs, defStyleAttr) {

    init {
        leftIconView.setImageResource(R.drawable.selector_back_white)
        this.setBackgroundColor(ContextCompat.getColor(context, R.color.y04))
        // GONE rather than INVISIBLE, so the bottom view takes no layout space.
        bottomView.visibility = View.GONE
        titleView.setTextColor(ContextCompat.getColor(context, R.color.c01))
        rightTitleView.setTextColor(ContextCompat.getColor(context, R.color.c01))
    }

}
