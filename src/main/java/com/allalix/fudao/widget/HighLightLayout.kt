package com.allalix.fudao.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView

/**
 * A guide layer: its background dims the screen except a highlighted rectangle, and the offset
 * view (the guide's text and button) sits above or below that rectangle (gravity TOP or BOTTOM),
 * with an arrow pointing at it.
 */
class HighLightLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    private val highlight = Rect()
    private var offsetView: View? = null
    private var gravity = Gravity.BOTTOM
    private var radius = 0f
    private val arrow = ImageView(context)
    private val clearPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR) }

    init {
        setWillNotDraw(false)
        setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        addView(arrow, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
    }

    fun setOffsetView(view: View) {
        offsetView = view
        requestLayout()
    }

    fun setHighlightRect(rect: Rect) {
        highlight.set(rect)
        requestLayout()
        invalidate()
    }

    /** Highlights the area the views cover on screen, read now (so they must be laid out). */
    fun setHighLightViews(vararg views: View) {
        val rect = Rect()
        val location = IntArray(2)
        for (view in views) {
            view.getLocationOnScreen(location)
            rect.union(location[0], location[1], location[0] + view.width, location[1] + view.height)
        }
        setHighlightRect(rect)
    }

    /** Rounds the highlighted rectangle's corners by this many pixels. */
    fun setRadius(radius: Int) {
        this.radius = radius.toFloat()
        invalidate()
    }

    fun setGravity(gravity: Int) {
        this.gravity = gravity
        requestLayout()
    }

    fun setArrowsRes(resId: Int) {
        arrow.setImageResource(resId)
    }

    fun setArrowsRotate(degrees: Int) {
        arrow.rotation = degrees.toFloat()
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        val guide = offsetView ?: return
        val location = IntArray(2).also { getLocationOnScreen(it) }
        val rectTop = highlight.top - location[1]
        val rectBottom = highlight.bottom - location[1]
        // the arrow next to the rectangle, the guide beyond the arrow
        val arrowTop = if (gravity == Gravity.TOP) rectTop - arrow.measuredHeight else rectBottom
        val arrowLeft = (highlight.centerX() - location[0] - arrow.measuredWidth / 2).coerceIn(0, maxOf(0, width - arrow.measuredWidth))
        arrow.layout(arrowLeft, arrowTop, arrowLeft + arrow.measuredWidth, arrowTop + arrow.measuredHeight)
        val guideTop = if (gravity == Gravity.TOP) arrowTop - guide.measuredHeight else arrowTop + arrow.measuredHeight
        val guideLeft = (highlight.centerX() - location[0] - guide.measuredWidth / 2).coerceIn(0, maxOf(0, width - guide.measuredWidth))
        guide.layout(guideLeft, guideTop, guideLeft + guide.measuredWidth, guideTop + guide.measuredHeight)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (highlight.isEmpty) return
        val location = IntArray(2).also { getLocationOnScreen(it) }
        val hole = RectF(highlight)
        hole.offset(-location[0].toFloat(), -location[1].toFloat())
        canvas.drawRoundRect(hole, radius, radius, clearPaint)
    }
}
