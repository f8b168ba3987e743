/*
 * Restyles the base YxTitleBarB as a white bar: back icon selector_back, background c01, a visible
 * bottom view and right-title text size T06.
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
class YxTitleBarB2 @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : YxTitleBarB(context, attrs, defStyleAttr) {

    init {
        leftIconView.setImageResource(R.drawable.selector_back)
        this.setBackgroundColor(ContextCompat.getColor(context, R.color.c01))
        // getDimension already returns pixels, so COMPLEX_UNIT_PX keeps the size from being scaled
        // a second time.
        rightTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX,resources.getDimension(R.dimen.T06))
        bottomView.visibility = View.VISIBLE
    }

}
