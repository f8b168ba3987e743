/*
 * The brand variant of YxTitleBar3: an r01 background and a white back icon, with the title and
 * right title text colored c01 so they show against it, and the bottom view hidden.
 */
package com.allalix.hfs.fudao.widget

import android.content.Context
import android.support.v4.content.ContextCompat
import android.util.AttributeSet
import com.allalix.afd.widget.R
import com.allalix.yxdnaui.YxTitleBar3

/**
 * 品牌样式
 * 白色字
 */
class YxtitleBar3R @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : YxTitleBar3(context, attrs, defStyleAttr) {

    init {
        leftIconView.setImageResource(R.drawable.selector_back_white)
        setBackgroundColor(ContextCompat.getColor(context, R.color.r01))
        bottomView.visibility = GONE
        titleView.setTextColor(ContextCompat.getColor(context, R.color.c01))
        rightTitleView.setTextColor(ContextCompat.getColor(context, R.color.c01))
    }

}
