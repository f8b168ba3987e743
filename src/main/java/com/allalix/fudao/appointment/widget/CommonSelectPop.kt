/*
 * Shows a list of items as a dropdown popup, with one item highlighted as selected and subclasses
 * supplying each label through getItemText. The constructor inflates the layout, builds a row per
 * item and sizes the window by orientation. showAsDropDown rebuilds the rows, so a value passed to
 * setSelectedItem is highlighted on the next show. Clicking a row dismisses the popup and then
 * hands the item to onItemClick, and every dismissal ends in the onDismiss callback.
 */
package com.allalix.fudao.appointment.widget

import android.content.Context
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.support.v4.content.ContextCompat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import com.allalix.fudao.appointment.R
import com.allalix.hfs.fudao.extensions.isPortrait
import com.allalix.hfs.fudao.extensions.resource.dpToPx
import com.allalix.hfs.fudao.extensions.screenHeight
import com.allalix.hfs.fudao.extensions.screenWidth
import com.allalix.hfs.fudao.extensions.view.dismissIfNeed

abstract class CommonSelectPop<T> constructor(context: Context
                                              , val items: List<T>
                                              , private val onItemClick: (T) -> Unit
                                              , val onDismiss: () -> Unit)
    : PopupWindow(context) {

    private val inflater = LayoutInflater.from(context)

    /**
     * Starts at the first item, so items must not be empty or construction throws
     * NoSuchElementException.
     */
    private var selectedItem = items.first()

    init {
        this.contentView = inflater.inflate(R.layout.pop_common_selection, null)
        val group = contentView.findViewById<ViewGroup>(R.id.gradeLl)
        initItems(group, items)
        // In portrait the popup spans the full width (-1) and wraps its content height (-2); in
        // landscape it is the screen width less 80dp, e.g. 1920px minus 240px at a 3x density
        // gives 1680px.
        if (context.isPortrait()) {
            width = -1
            height = -2
        } else {
            width = (context.screenWidth() - dpToPx(context, 80)).toInt()
            height = -2
        }
        this.setBackgroundDrawable(ColorDrawable(0))
        this.isOutsideTouchable = true
        this.isFocusable = true
        contentView.findViewById<View>(R.id.outV).setOnClickListener {
            contentView.post({
                dismissIfNeed()
            })
        }
        setOnDismissListener {
            onDismiss.invoke()
        }
    }

    private fun initItems(group: ViewGroup, items: List<T>) {
        group.removeAllViews()
        items.forEach { item ->
            val label = inflater.inflate(R.layout.item_common_list, group, false) as TextView
            label.text = getItemText(item)
            group.addView(label)
            // Matching uses equals, so only rows equal in value to selectedItem get the r01 color.
            if (selectedItem == item) {
                label.setTextColor(ContextCompat.getColor(label.context, com.allalix.fudao.api.R.color.r01))
            } else {
                label.setTextColor(ContextCompat.getColor(label.context, com.allalix.fudao.api.R.color.r12))
            }
            label.setOnClickListener {
                dismissIfNeed()
                onItemClick(item)
            }
        }
    }

    abstract fun getItemText(item: T): String

    fun setSelectedItem(selected: T) {
        selectedItem = selected
    }

    override fun showAsDropDown(anchor: View) {
        val group = contentView.findViewById<ViewGroup>(R.id.gradeLl)
        initItems(group, items)
        if (Build.VERSION.SDK_INT >= 24) {
            val context = contentView.context
            val visibleFrame = Rect()
            anchor.getGlobalVisibleRect(visibleFrame)
            // On API 24 and above the height reaches from the anchor's visible bottom edge to the
            // screen bottom, e.g. 1920 minus 300 gives 1620.
            this.height = context.screenHeight() - visibleFrame.bottom
            super.showAsDropDown(anchor, 0, 0)
        } else {
            super.showAsDropDown(anchor, 0, 0)
        }
    }
}
