/*
 * A YxTitleBar3 with the back selector icon, a c01 background and the bottom view shown. Its right
 * area can be filled with a given view or an inflated layout, replacing whatever was there. Both
 * helpers require rightView to be a ViewGroup.
 */
package com.allalix.hfs.fudao.widget

import android.content.Context
import android.support.annotation.LayoutRes
import android.support.v4.content.ContextCompat
import android.util.AttributeSet
import android.view.ViewGroup
import android.view.View
import com.allalix.afd.widget.R
import com.allalix.yxdnaui.YxTitleBar3

/**
 * 通用样式
 * 白色背景 底部有分割线
 */
class YxtitleBar3CS @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : YxTitleBar3(context, attrs, defStyleAttr) {

    init {
        leftIconView.setImageResource(R.drawable.selector_back)
        setBackgroundColor(ContextCompat.getColor(context, R.color.c01))
        bottomView.visibility = VISIBLE
    }

    /**
     * Clears the old children first so only the passed view remains.
     */
    fun setRightView(view: View) {
        (rightView as ViewGroup).removeAllViews()
        (rightView as ViewGroup).addView(view)
    }
    fun setRightView(@LayoutRes layoutId: Int) {
        (rightView as ViewGroup).removeAllViews()
        // Passing rightView as root attaches the inflated layout to it directly.
        View.inflate(context, layoutId, rightView as ViewGroup)
    }
}
