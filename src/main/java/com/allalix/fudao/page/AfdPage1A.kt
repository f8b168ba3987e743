/*
 * A FrameLayout that inflates a fixed layout into itself and shows one text with an optional
 * drawable above it. Both values can come from XML attributes when the view is built. The setters
 * can change them later, and they all write to the same TextView.
 */
package com.allalix.fudao.page

import android.content.Context
import android.graphics.drawable.Drawable
import android.support.annotation.DrawableRes
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.TextView

import com.allalix.afd.widget.R
import com.allalix.hfs.fudao.extensions.view.inflate2

/**
 * 动态修改的参数:
 *
 * 1. Content
 * 2. headImage
 */
class AfdPage1A @JvmOverloads constructor(
        context: Context, attr: AttributeSet? = null,
        defStyleAttr: Int = 0
) : FrameLayout(context, attr, defStyleAttr) {

    val contentTextView: TextView

    init {
        // Inflation has to come first, because findViewById on the next line looks for the content
        // view inside this frame.
        inflate2(R.layout.view_page_1a, true)
        contentTextView = findViewById(R.id.content)
        // Reading through the theme lets defStyleAttr defaults apply. A missing attribute returns
        // null, which leaves the layout's own text and drawable unchanged.
        context.theme.obtainStyledAttributes(attr, R.styleable.AfdPage1A, defStyleAttr, 0).apply {
            try {
                getString(R.styleable.AfdPage1A_content)?.apply {
                    contentTextView.text = this
                }

                getDrawable(R.styleable.AfdPage1A_headImage)?.apply {
                    contentTextView.setCompoundDrawablesWithIntrinsicBounds(null, this, null, null)
                }
            } finally {
                // The TypedArray is recycled in finally, so it is released even if a read throws.
                recycle()
            }
        }
    }

    /***
     * 设置内容
     * @param content 首页文字
     */
    fun setContent(content: CharSequence) {
        contentTextView.text = content
    }

    /***
     * 设置头像
     * @param drawable 头像
     */
    fun setHeadImage(drawable: Drawable? = null) {
        // The drawable goes in the top slot, and null clears it.
        contentTextView.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null)
    }

    /***
     * 设置头像
     * @param drawableId 头像id
     */
    fun setHeadImageResource(@DrawableRes drawableId: Int=0) {
        // A zero id clears the top drawable, the same result as setHeadImage with null.
        contentTextView.setCompoundDrawablesWithIntrinsicBounds(0, drawableId, 0, 0)
    }



}
