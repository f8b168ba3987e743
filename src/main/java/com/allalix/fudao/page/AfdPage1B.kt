/*
 * A FrameLayout that inflates its own layout and holds two TextViews: a hint and a content text
 * with an optional drawable above it. XML attributes set all three at construction, and the
 * setters replace them later one at a time.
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
 * 1. Hint
 * 2. Content
 * 3. headImage
 */
class AfdPage1B @JvmOverloads constructor(
        context: Context, attr: AttributeSet? = null,
        defStyleAttr: Int = 0
) : FrameLayout(context, attr, defStyleAttr) {

    val contentTextView: TextView
    val hintTextView: TextView

    init {
        // Inflation must come before both findViewById calls, or neither view would be found
        // inside this frame.
        inflate2(R.layout.view_page_1b, true)
        contentTextView = findViewById(R.id.content)
        hintTextView = findViewById(R.id.hint)
        // Theme-based reading lets defStyleAttr defaults apply. Attributes that are absent return
        // null and leave the inflated values as they were.
        context.theme.obtainStyledAttributes(attr, R.styleable.AfdPage1B, defStyleAttr, 0).apply {
            try {
                getString(R.styleable.AfdPage1B_hint)?.apply { hintTextView.text = this }
                getString(R.styleable.AfdPage1B_content)?.apply { contentTextView.text = this }
                // The head image is attached to the content text, not to the hint.
                getDrawable(R.styleable.AfdPage1B_headImage)?.apply {
                    contentTextView.setCompoundDrawablesWithIntrinsicBounds(null, this, null, null)
                }
            } finally {
                // The TypedArray is always recycled, even when a read throws.
                recycle()
            }
        }
    }

    /***
     * @param content 设置标题
     */
    fun setHint(content: String) {
        // This writes only the hint view, even though the parameter is named content.
        hintTextView.text = content
    }

    /***
     * @param content 设置内容
     */
    fun setContent(content: String) {
        contentTextView.text = content
    }

    /***
     * @param drawable 设置头像
     */
    fun setHeadImage(drawable: Drawable? = null) {
        // The drawable goes in the top slot of the content text, and null removes it.
        contentTextView.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null)
    }

    /***
     * @param drawableId 设置头像
     */
    fun setHeadImageResource(@DrawableRes drawableId: Int=0) {
        // An id of zero removes the top drawable from the content text.
        contentTextView.setCompoundDrawablesWithIntrinsicBounds(0, drawableId, 0, 0)
    }

}
