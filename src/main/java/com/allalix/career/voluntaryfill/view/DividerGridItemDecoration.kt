/*
 * Draws thin divider lines between RecyclerView items in grid and staggered grid layouts.
 * getItemOffsets reserves dividerSize pixels to the right of and below each item, except for items
 * on the right or bottom edge. Those edges are found from the span count and the adapter's item
 * count. onDraw then paints, with one shared paint, a line under each attached child and then a
 * line to its right.
 */
package com.allalix.career.voluntaryfill.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.support.v4.content.ContextCompat
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.StaggeredGridLayoutManager

import com.allalix.career.R
import com.allalix.utils.CommonUtils

class DividerGridItemDecoration(val context: Context) : RecyclerView.ItemDecoration() {
    /**
     * Half a dp converted to pixels. It serves as both the reserved gap and the drawn line
     * thickness, so the lines fill exactly the space the offsets leave.
     */
    private val dividerSize: Int = CommonUtils.dpToPx(0.5f)
    /**
     * Holds a color resource id, not a color; init resolves it against the context into the paint.
     */
    private val dividerColor: Int = R.color.c04
    private val dividerPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)

    init {
        dividerPaint.color = ContextCompat.getColor(context, dividerColor)
    }

    private fun getSpanCount2(parent: RecyclerView): Int {
        // Stays -1 for layout managers other than the two grid types. The edge checks then return
        // false, because they only act inside the grid branches.
        var spanCount = -1
        val layoutManager = parent.layoutManager
        if (layoutManager is GridLayoutManager) {
            spanCount = layoutManager.spanCount
        } else if (layoutManager is StaggeredGridLayoutManager) {
            spanCount = layoutManager.spanCount
        }
        return spanCount
    }

    private fun isBottomEdge(parent: RecyclerView, position: Int, spanCount: Int, childCount: Int): Boolean {
        val layoutManager = parent.layoutManager
        if (layoutManager is GridLayoutManager) {
            // Example with 3 spans: 7 items leave remainder 1, so only position 6 is in the bottom
            // row; 6 items leave remainder 0, so positions 3 to 5 are.
            val val1 = childCount % spanCount
            if (if (val1 == 0) position >= childCount - spanCount else position >= childCount - val1) {
                return true
            }
        } else if (layoutManager is StaggeredGridLayoutManager) {
            val orientation = layoutManager.orientation
            if (orientation == StaggeredGridLayoutManager.VERTICAL) {
                if (position >= childCount - (if (childCount % spanCount == 0) spanCount else childCount % spanCount)) {
                    return true
                }
            } else {
                // In a horizontal staggered grid the spans run down each column, so every
                // spanCount-th item sits at the bottom.
                if ((position + 1) % spanCount == 0) {
                    return true
                }
            }
        }
        return false
    }

    private fun isRightEdge(parent: RecyclerView, position: Int, spanCount: Int,
                            childCount: Int): Boolean {
        val layoutManager = parent.layoutManager
        if (layoutManager is GridLayoutManager) {
            if ((position + 1) % spanCount == 0) {// 如果是最后一列，则不需要绘制右边
                return true
            }
        } else if (layoutManager is StaggeredGridLayoutManager) {
            val orientation = layoutManager.orientation
            if (orientation == StaggeredGridLayoutManager.VERTICAL) {
                if ((position + 1) % spanCount == 0) {// 如果是最后一列，则不需要绘制右边
                    return true
                }
            } else {
                // Horizontally the last column holds the trailing childCount % spanCount items, or
                // spanCount items when that remainder is zero.
                if (position >= childCount - (if (childCount % spanCount == 0) spanCount else childCount % spanCount)) {
                    return true// 如果是最后一列，则不需要绘制右边
                }
            }
        }
        return false
    }

    /**
     * 绘制横向 item 分割线
     */
    private fun drawHorizontal(c: Canvas, parent: RecyclerView) {
        val childCount = parent.childCount
        for (i in 0..childCount - 1) {
            val child = parent.getChildAt(i)
            val params = child.layoutParams as RecyclerView.LayoutParams
            val left: Int = child.left - params.leftMargin
            // Extends past the child's right side by dividerSize so the bottom line also covers
            // the corner where it meets the vertical line.
            val right: Int = child.right + params.rightMargin + dividerSize
            val top: Int = child.bottom + params.bottomMargin
            val bottom: Int = top + dividerSize
            c.drawRect(left.toFloat(), top.toFloat(), right.toFloat(), bottom.toFloat(), dividerPaint)
        }
    }

    /**
     * 绘制纵向 item 分割线
     */
    private fun drawVertical(c: Canvas, parent: RecyclerView) {
        val childCount = parent.childCount
        for (i in 0..childCount - 1) {
            val child = parent.getChildAt(i)
            val params = child.layoutParams as RecyclerView.LayoutParams
            // Starts at the child's right margin and spans dividerSize, filling the gap
            // getItemOffsets reserves on the right.
            val left: Int = child.right + params.rightMargin
            val right: Int = left + dividerSize
            val top: Int = child.top - params.topMargin
            val bottom: Int = child.bottom + params.bottomMargin
            c.drawRect(left.toFloat(), top.toFloat(), right.toFloat(), bottom.toFloat(), dividerPaint)
        }
    }

    override fun getItemOffsets(outRect: Rect, itemPosition: Int, parent: RecyclerView) {

        // Here childCount holds the span count and spanCount holds the adapter's item count, which
        // is 0 with no adapter. By position, they still reach the edge checks in the right
        // parameter slots.
        val childCount: Int = getSpanCount2(parent)
        val spanCount = if (parent.adapter != null) parent.adapter!!.itemCount else 0
        val isBottomEdge = isBottomEdge(parent, itemPosition, childCount, spanCount)
        val isRightEdge = isRightEdge(parent, itemPosition, childCount, spanCount)

        // Right-edge items reserve no right gap and bottom-edge items no bottom gap; an item on
        // both edges gets an empty rect.
        if (isRightEdge) {
            if (isBottomEdge) {
                outRect.set(0, 0, 0, 0)
            } else {
                outRect.set(0, 0, 0, dividerSize)
            }
        } else {
            outRect.set(0, 0, dividerSize, if (isBottomEdge) 0 else dividerSize)
        }
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        // Horizontal lines are drawn before vertical ones, and onDraw paints both beneath the item
        // views.
        drawHorizontal(c, parent)
        drawVertical(c, parent)
    }
}
