/*
 * Restyles YxTitleBarB as a white bar with a visible bottom view. The title is colored b33, and
 * the right title is colored b24 and sized T06.
 */
package com.allalix.ui2

import android.content.Context
import android.support.v4.content.ContextCompat
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View

/**
 * 白底title-white
 */
class YxTitleBarB5 @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : YxTitleBarB(context, attrs, defStyleAttr) {

    init {
        leftIconView.setImageResource(R.drawable.selector_back)
        this.setBackgroundColor(ContextCompat.getColor(context, R.color.c01))
        bottomView.visibility = View.VISIBLE
        // YxTitleBarB2 sets no title or right-title colors; this class sets both here.
        titleView.setTextColor(ContextCompat.getColor(context, R.color.b33))
        rightTitleView.setTextColor(ContextCompat.getColor(context, R.color.b24))
        // Pixel unit because getDimension already converts the dimen to pixels.
        rightTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX,resources.getDimension(R.dimen.T06))
    }

}
