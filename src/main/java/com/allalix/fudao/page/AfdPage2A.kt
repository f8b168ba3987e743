/*
 * A FrameLayout that inflates its own layout and shows a content text with an optional drawable on
 * top, plus a TextView used as a button. XML attributes can set the button text, the content and
 * the head image at construction. Setters change them later, and onButtonClick wires the button to
 * a caller's handler.
 */
package com.allalix.fudao.page

import android.content.Context
import android.graphics.drawable.Drawable
import android.support.annotation.DrawableRes
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import com.allalix.afd.widget.R
import com.allalix.hfs.fudao.extensions.view.inflate2

/**
 * 动态修改的参数:
 *
 * 1. Content
 * 2. headImage
 * 3. button 文字
 */
class AfdPage2A @JvmOverloads constructor(
        context: Context, attr: AttributeSet? = null,
        defStyleAttr: Int = 0
) : FrameLayout(context, attr, defStyleAttr) {

    val contentTextView: TextView
    val button: TextView

    init {
        // Inflating first puts the content and button views inside this frame, so the lookups
        // below can find them.
        inflate2(R.layout.view_page_2a, true)
        contentTextView = findViewById(R.id.content)
        button = findViewById(R.id.button)
        // Reading through the theme honours defStyleAttr. Any attribute left out returns null and
        // keeps the layout's defaults.
        context.theme.obtainStyledAttributes(attr, R.styleable.AfdPage2A, defStyleAttr, 0).apply {
            try {
                getString(R.styleable.AfdPage2A_buttonText)?.apply { button.text = this }
                getString(R.styleable.AfdPage2A_content)?.apply { contentTextView.text = this }
                // The head image goes above the content text, and the button gets no drawable.
                getDrawable(R.styleable.AfdPage2A_headImage)?.apply {
                    contentTextView.setCompoundDrawablesWithIntrinsicBounds(null, this, null, null)
                }
            } finally {
                // The TypedArray is recycled in finally, so it is returned whether or not the
                // reads succeed.
                recycle()
            }
        }
    }

    /*
    * 设置按钮文字
    */
    fun setButtonText(text: String) {
        button.text = text
    }

    /***
     * @param content 设置txt
     */
    fun setContent(content: String) {
        contentTextView.text = content
    }

    /***
     * @param drawable 设置头像
     */
    fun setHeadImage(drawable: Drawable? = null) {
        contentTextView.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null)
    }

     /***
     * @param drawableId 设置头像
     */
    fun setHeadImageResource(@DrawableRes drawableId: Int=0) {
        // Passing zero clears the top drawable of the content text.
        contentTextView.setCompoundDrawablesWithIntrinsicBounds(0, drawableId, 0, 0)
    }

    /***
     * 设置监听器
     */
    fun onButtonClick(onButtonClick: (v: View) -> Unit) {
        // Setting a listener replaces any earlier one. The lambda is wrapped so it receives the
        // clicked view, which is always the button.
        button.setOnClickListener { onButtonClick(it) }
    }

}
