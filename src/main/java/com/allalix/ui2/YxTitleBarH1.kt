/*
 * Extends YxTitleBarH as a white bar with a back icon and bottom view, and puts a down arrow to
 * the right of the title. setTitleShow later swaps that arrow between up and down through the
 * inherited setTitleDrawableRight.
 */
package com.allalix.ui2

import android.content.Context
import android.support.v4.content.ContextCompat
import android.util.AttributeSet
import android.view.View

/**
 * Title bar whose title shows an up/down arrow on its right side.
 */
class YxTitleBarH1 @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : YxTitleBarH(context, attrs, defStyleAttr) {
    init {
        leftIconView.setImageResource(R.drawable.selector_back)
        setBackgroundColor(ContextCompat.getColor(context, R.color.c01))
        bottomView.visibility = View.VISIBLE

        val drawable = ContextCompat.getDrawable(context, R.drawable.xqfx_nav_arrow_down)
        // setCompoundDrawables draws with the drawable's own bounds, so without this the arrow
        // would have zero size. If the drawable is null, the title gets no arrow.
        drawable?.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)

        titleView.setCompoundDrawables(null,null,drawable,null)
    }

    /**
     * true shows the up arrow; false restores the down arrow that init starts with.
     */
    fun setTitleShow(isShow:Boolean){
        if (isShow) {
            setTitleDrawableRight(R.drawable.xqfx_nav_arrow_up)
        } else {
            setTitleDrawableRight(R.drawable.xqfx_nav_arrow_down)
        }
    }
}
