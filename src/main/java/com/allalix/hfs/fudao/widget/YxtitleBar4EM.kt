/*
 * A YxTitleBar4 variant that starts with an empty right area, then applies the back selector icon,
 * a c01 background and a visible bottom view.
 */
package com.allalix.hfs.fudao.widget

import android.content.Context
import android.support.v4.content.ContextCompat
import android.util.AttributeSet
import android.view.ViewGroup
import com.allalix.afd.widget.R
import com.allalix.yxdnaui.YxTitleBar4

/**
 * 白色背景 底部有分割线 不显示右侧视图
 */
class YxtitleBar4EM @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : YxTitleBar4(context, attrs, defStyleAttr) {

    init {
        (rightView as ViewGroup).removeAllViews()
        leftIconView.setImageResource(R.drawable.selector_back)
        setBackgroundColor(ContextCompat.getColor(context, R.color.c01))
        bottomView.visibility = VISIBLE
    }
}
