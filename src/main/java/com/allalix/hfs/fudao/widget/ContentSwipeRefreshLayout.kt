package com.allalix.hfs.fudao.widget

import android.content.Context
import android.support.v4.widget.SwipeRefreshLayout
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup

/**
 * A pull-to-refresh layout whose list may sit deeper in its content (inside a frame with an empty
 * view, a header...): the pull only refreshes once the first scrollable view inside is at its top.
 */
class ContentSwipeRefreshLayout @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null
) : SwipeRefreshLayout(context, attrs) {

    override fun canChildScrollUp(): Boolean {
        for (i in 0 until childCount) {
            val scrollable = findScrollable(getChildAt(i))
            if (scrollable != null) {
                return scrollable.canScrollVertically(-1)
            }
        }
        return super.canChildScrollUp()
    }

    /**
     * The first shown view, depth first, that can scroll vertically at all.
     */
    private fun findScrollable(view: View): View? {
        if (view.visibility != View.VISIBLE) {
            return null
        }
        if (view.canScrollVertically(-1) || view.canScrollVertically(1)) {
            return view
        }
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                findScrollable(view.getChildAt(i))?.let { return it }
            }
        }
        return null
    }
}
