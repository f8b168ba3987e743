/*
 * Extends the empty page with a reload button under its text. The superclass init runs first, so
 * the text view already holds the text it chose. This init changes that text only when the layout
 * gives no android:text. Two setters attach the click handler, one as a View listener and one as a
 * Kotlin lambda.
 */
package com.allalix.page

import android.content.Context
import android.support.v4.content.ContextCompat
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import com.allalix.ui.R

/**
 * The error page: a failure text and a button to load again.
 */
open class YxPage2A @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : YxPage1A(context, attrs, defStyleAttr) {

    val refreshButton: Button = Button(context)

    init {
        // Any android:text attribute is non-null here, whether a literal or a reference, so the
        // text the superclass chose is kept.
        if (attrs?.getAttributeValue(ANDROID_NS, "text") == null) {
            textView.text = "加载失败，请检查网络后重试"
        }
        refreshButton.text = "重新加载"
        refreshButton.isAllCaps = false
        refreshButton.setTextColor(ContextCompat.getColor(context, R.color.r01))
        addView(refreshButton, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
            // A 16 dp gap converted with the display density. For example, density 3.0 gives 48
            // px; toInt drops any fraction.
            topMargin = (16 * resources.displayMetrics.density).toInt()
        })
    }

    fun setOnRefreshClickListener(listener: View.OnClickListener?) {
        refreshButton.setOnClickListener(listener)
    }

    fun setOnRefreshClickListener2(action: () -> Unit) {
        refreshButton.setOnClickListener { action() }
    }
}
