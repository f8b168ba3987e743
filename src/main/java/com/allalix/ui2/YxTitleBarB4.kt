/*
 * Restyles YxTitleBarB for a colored bar: white back icon, background r01, hidden bottom view, and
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
class YxTitleBarB4 @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : YxTitleBarB(context, attrs, defStyleAttr) {

    init {
        leftIconView.setImageResource(R.drawable.selector_back_white)
        // This background color, r01 instead of y04, is the only setting that differs from
        // YxTitleBarB3.
        this.setBackgroundColor(ContextCompat.getColor(context, R.color.r01))
        bottomView.visibility = View.GONE
        titleView.setTextColor(ContextCompat.getColor(context, R.color.c01))
        rightTitleView.setTextColor(ContextCompat.getColor(context, R.color.c01))
    }

}
