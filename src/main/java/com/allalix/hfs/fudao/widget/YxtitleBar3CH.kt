/*
 * A YxTitleBar3 with the back selector icon, a c01 background and the bottom view shown. It adds
 * helpers for the right title's text and its trailing drawable.
 */
package com.allalix.hfs.fudao.widget

import android.content.Context
import android.support.annotation.DrawableRes
import android.support.v4.content.ContextCompat
import android.util.AttributeSet
import com.allalix.afd.widget.R
import com.allalix.yxdnaui.YxTitleBar3

/**
 * 通用样式
 * 白色背景 底部有分割线
 */
class YxtitleBar3CH @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : YxTitleBar3(context, attrs, defStyleAttr) {

    init {
        leftIconView.setImageResource(R.drawable.selector_back)
        setBackgroundColor(ContextCompat.getColor(context, R.color.c01))
        bottomView.visibility = VISIBLE
    }

    fun setRightTitleDrawableRight(@DrawableRes id: Int) {
        val drawable = ContextCompat.getDrawable(context, id)
        // Bounds are set explicitly because setCompoundDrawables draws nothing without them; a
        // null drawable clears the right icon.
        drawable?.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
        rightTitleView.setCompoundDrawables(null, null, drawable, null)
    }

    /**
     * Sets only the text, so an icon set through setRightTitleDrawableRight stays in place.
     */
    fun setRightTitle(title: String) {
        rightTitleView.text = title
    }
}
