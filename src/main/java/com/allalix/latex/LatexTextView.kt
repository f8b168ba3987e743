package com.allalix.latex

import android.content.Context
import android.support.v7.widget.AppCompatTextView
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View

/**
 * Shows a question's content pieces: texts as they are, formulas as their source, and images and
 * tables as tappable marks that go to the click listener.
 */
class LatexTextView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {

    fun interface OnLatexClickListener {
        fun onLatexClick(latex: Latex)
    }

    private var latexClickListener: OnLatexClickListener? = null
    private var latexs: List<Latex> = emptyList()

    fun setLatexClickListener(listener: OnLatexClickListener?) {
        latexClickListener = listener
    }

    fun getLatexs(): List<Latex> = latexs

    private var gestureDetector: GestureDetector? = null

    /**
     * A detector that also sees the touches on this text (e.g. the page's fling detector), so a
     * swipe that starts on the text is not lost to it.
     */
    fun setGestureDetector(detector: GestureDetector?) {
        gestureDetector = detector
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        gestureDetector?.onTouchEvent(event)
        return super.onTouchEvent(event)
    }

    fun setLatexs(latexs: List<Latex>?) {
        this.latexs = latexs ?: emptyList()
        val builder = SpannableStringBuilder()
        var clickable = false
        for (latex in this.latexs) {
            when (latex.type) {
                LatexType.IMAGE, LatexType.TABLE -> {
                    val start = builder.length
                    builder.append(if (latex.type == LatexType.IMAGE) "[图片]" else "[表格]")
                    builder.setSpan(object : ClickableSpan() {
                        override fun onClick(widget: View) {
                            latexClickListener?.onLatexClick(latex)
                        }
                    }, start, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    clickable = true
                }
                else -> builder.append(latex.content)
            }
        }
        if (clickable) {
            movementMethod = LinkMovementMethod.getInstance()
        }
        text = builder
    }
}
