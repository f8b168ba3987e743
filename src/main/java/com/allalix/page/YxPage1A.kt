/*
 * A vertical layout that centres one text view. The text is chosen once, when the view is built.
 * The layout's android:text is used first, either as a resource reference or as a literal, and a
 * built-in default is used when neither is given. setText can replace it later. Subclasses add
 * their own views under the text in the same layout.
 */
package com.allalix.page

import android.content.Context
import android.support.v4.content.ContextCompat
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import com.allalix.ui.R

/**
 * The empty page: a short text in the middle of the area ("暂无数据" unless android:text gives
 * another).
 */
open class YxPage1A @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    val textView: TextView = TextView(context)

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        textView.gravity = Gravity.CENTER
        textView.setTextColor(ContextCompat.getColor(context, R.color.b03))
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.T05))
        // getAttributeResourceValue returns the default 0 when the attribute is absent or is not a
        // reference. A view built in code has null attrs, which also gives 0, so 0 means "no
        // resource".
        val textRes = attrs?.getAttributeResourceValue(ANDROID_NS, "text", 0) ?: 0
        textView.text = when {
            textRes != 0 -> context.getText(textRes)
            // A literal android:text is used exactly as written in the layout.
            attrs?.getAttributeValue(ANDROID_NS, "text") != null -> attrs.getAttributeValue(ANDROID_NS, "text")
            else -> "暂无数据"
        }
        // The text is added during the superclass init, so any view a subclass adds comes after
        // it.
        addView(textView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
    }

    fun setText(text: CharSequence?) {
        textView.text = text
    }

    companion object {
        internal const val ANDROID_NS = "http://schemas.android.com/apk/res/android"
    }
}
