/*
 * Reserves a gap below list items in a vertical RecyclerView and draws a thin line inside each
 * gap. getItemOffsets adds a 32dp bottom gap under every adapter item except the last. onDraw then
 * places a 0.5dp line in each gap, 20dp above the gap's lower edge. The lazily built sizes, rect
 * and paint are shared by both callbacks and reused on every draw pass.
 */
package com.allalix.fudao.lessonplan.detail.dialog

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.view.View
import com.allalix.fudao.lesson.R
import org.jetbrains.anko.dip
import kotlin.math.roundToInt

/**
 * 服务列表分隔线
 */
internal class PadServiceItemDecoration(context: Context) : RecyclerView.ItemDecoration() {

    private val mDividerHeight by lazy { context.dip(0.5f).toFloat() }

    private val mDecorationHeight by lazy { context.dip(32) }

    private val mDividerPaddingBot by lazy { context.dip(20).toFloat() }

    private val mBounds by lazy { Rect() }

    private val mPaint: Paint by lazy {
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = ContextCompat.getColor(context, R.color.c04)
            style = Paint.Style.FILL
            strokeCap = Paint.Cap.BUTT
            // The stroke width comes from the divider height, so the drawn line is that thick.
            strokeWidth = mDividerHeight
        }
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        if (parent.layoutManager == null) {
            return
        }
        canvas.save()

        val left: Int
        val right: Int
        // With clipToPadding, the lines span only the padded content width and are clipped so they
        // never paint over the padding.
        if (parent.clipToPadding) {
            left = parent.paddingLeft
            right = parent.width - parent.paddingRight
            canvas.clipRect(left, parent.paddingTop, right,
                    parent.height - parent.paddingBottom)
        } else {
            left = 0
            right = parent.width
        }

        // Indices run from 0 to childCount - 2, so the last attached child gets no line, and with
        // one or zero children nothing is drawn.
        val childCount = parent.childCount - 1
        for (i in 0..childCount - 1) {
            val child = parent.getChildAt(i)
            parent.getDecoratedBoundsWithMargins(child, mBounds)
            // Adding translationY keeps each line moving with its item while the item is animated.
            val bottom = mBounds.bottom + child.translationY.roundToInt()
            // Example at density 2: a decorated bottom of 500px, a 1px height and 40px of padding
            // give y = 459, which lies inside the 64px gap below the item.
            val top = bottom - mDividerHeight - mDividerPaddingBot
            canvas.drawLine(left.toFloat(), top, right.toFloat(), top, mPaint)
        }
        canvas.restore()
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView,
                                state: RecyclerView.State) {
        if (parent.layoutManager == null) {
            return
        }

        val childAt = parent.getChildAdapterPosition(view)
        val lastElement = parent.layoutManager?.itemCount?.minus(1)
        // Views with no adapter position keep whatever outRect already holds.
        if (childAt != RecyclerView.NO_POSITION) {
            if (lastElement == null || childAt != lastElement) {
                outRect.set(0, 0, 0, mDecorationHeight)
            } else {
                outRect.set(0, 0, 0, 0)
            }
        }
    }
}
