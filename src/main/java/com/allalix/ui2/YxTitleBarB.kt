/*
 * Builds a fixed-height title bar in code, with every child added to this RelativeLayout in the
 * init block. The icon, title and right action share one bar height of 48dp and are centred
 * vertically in it, and the bottom divider starts hidden. onMeasure forces that height whenever
 * the parent leaves the height open, so the bar never collapses to its content.
 */
package com.allalix.ui2

import android.content.Context
import android.support.v4.content.ContextCompat
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

/**
 * The title bar the B variants style: a back icon on the left, the title in the middle, a text
 * action on the right and a divider line along the bottom (hidden until a variant shows it).
 */
open class YxTitleBarB @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    val leftIconView: ImageView = ImageView(context)
    val titleView: TextView = TextView(context)
    val rightTitleView: TextView = TextView(context)
    val bottomView: View = View(context)

    init {
        // Sizes are dp turned into pixels, and toInt truncates them: density 3 gives a barHeight
        // of 144 px and a padding of 36 px, while density 1.5 gives 72 and 18.
        val density = resources.displayMetrics.density
        val barHeight = (48 * density).toInt()
        val padding = (12 * density).toInt()
        minimumHeight = barHeight

        // The id lets other views in this RelativeLayout be positioned relative to the icon.
        leftIconView.id = View.generateViewId()
        leftIconView.setPadding(padding, 0, padding, 0)
        // Each child is as tall as the bar, so the padding only adds horizontal space around the
        // icon.
        addView(leftIconView, LayoutParams(LayoutParams.WRAP_CONTENT, barHeight).apply {
            addRule(ALIGN_PARENT_START)
            addRule(CENTER_VERTICAL)
        })

        titleView.gravity = Gravity.CENTER
        titleView.setSingleLine()
        titleView.setTextColor(ContextCompat.getColor(context, R.color.b33))
        // COMPLEX_UNIT_PX is needed because getDimension already returns pixels, so any scaled
        // unit would scale the size a second time.
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.T07))
        addView(titleView, LayoutParams(LayoutParams.WRAP_CONTENT, barHeight).apply {
            // The title is centred on the full width of the bar, whatever the widths of the icon
            // and the action.
            addRule(CENTER_IN_PARENT)
        })

        rightTitleView.gravity = Gravity.CENTER
        rightTitleView.setPadding(padding, 0, padding, 0)
        rightTitleView.setTextColor(ContextCompat.getColor(context, R.color.b24))
        addView(rightTitleView, LayoutParams(LayoutParams.WRAP_CONTENT, barHeight).apply {
            addRule(ALIGN_PARENT_END)
            addRule(CENTER_VERTICAL)
        })

        bottomView.setBackgroundColor(ContextCompat.getColor(context, R.color.c06))
        bottomView.visibility = View.GONE
        // The divider is one pixel per whole density unit and at least 1: density 2.75 gives 2 px,
        // and density 0.75 gives 1.
        addView(bottomView, LayoutParams(LayoutParams.MATCH_PARENT, Math.max(1, density.toInt())).apply {
            addRule(ALIGN_PARENT_BOTTOM)
        })
    }

    /** As high as its minimum height unless the parent fixes it (see ui.YxTitleBar.onMeasure). */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // An AT_MOST or UNSPECIFIED height becomes exactly minimumHeight, which is 144 px at
        // density 3. An EXACTLY spec from the parent is kept as it is.
        val height = if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            MeasureSpec.makeMeasureSpec(minimumHeight, MeasureSpec.EXACTLY)
        } else heightMeasureSpec
        super.onMeasure(widthMeasureSpec, height)
    }

    fun setTitle(title: CharSequence?) {
        titleView.text = title
    }

    fun setRightTitle(title: CharSequence?) {
        rightTitleView.text = title
    }
}
