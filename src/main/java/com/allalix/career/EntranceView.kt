/*
 * Lays entries out as a grid RecyclerView that does not nested-scroll. setNewData copies the list
 * into items, picks the span count from its size and refreshes the private adapter. The adapter
 * builds every cell in code and binds the icon, the label text, its colour and its typeface from
 * the entry. The click lambda reads onItemClickListener and the holder's position only when a
 * click happens, so a listener set after binding still works. setOnConvert adds a hook that runs
 * last in every bind.
 */
package com.allalix.career

import android.content.Context
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

/**
 * A grid of entries (picture above label), three a row when the count divides by three, otherwise
 * up to four. A click hands the entry and its position to [onItemClickListener].
 */
class EntranceView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0)
    : RecyclerView(context, attrs, defStyle) {

    /**
     * The view's own copy of the entries, so later changes to the caller's list do not show until
     * setNewData runs again.
     */
    private val items = ArrayList<EntranceItem>()
    private var convert: ((View, EntranceItem) -> Unit)? = null

    /**
     * The property setter and setOnItemClickListener would both compile to
     * setOnItemClickListener(Function2), so the setter gets another JVM name to avoid the clash.
     */
    @set:JvmName("assignOnItemClickListener")
    var onItemClickListener: ((EntranceItem?, Int) -> Unit)? = null

    init {
        isNestedScrollingEnabled = false
        // One column until setNewData sets the real span count.
        layoutManager = GridLayoutManager(context, 1)
        adapter = EntranceAdapter()
    }

    fun setNewData(data: List<EntranceItem>?) {
        items.clear()
        data?.let { items.addAll(it) }
        // For example, 6 or 9 entries give 3 columns, 5 or 7 entries give 4, 2 entries give 2 and
        // no entries give 1.
        val spanCount = when {
            items.isEmpty() -> 1
            items.size % 3 == 0 -> 3
            else -> Math.min(items.size, 4)
        }
        (layoutManager as GridLayoutManager).spanCount = spanCount
        // The whole list was replaced, so every cell is rebound.
        adapter?.notifyDataSetChanged()
    }

    fun setOnItemClickListener(listener: (EntranceItem?, Int) -> Unit) {
        onItemClickListener = listener
    }

    /** Runs after an entry's view is filled in, for callers that dress it further. */
    fun setOnConvert(convert: (View, EntranceItem) -> Unit) {
        this.convert = convert
        // Rebinding applies the new hook to cells that are already on screen.
        adapter?.notifyDataSetChanged()
    }

    /**
     * toInt truncates, so 8.5 px becomes 8.
     */
    private fun dp(value: Float): Int =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, resources.displayMetrics).toInt()

    private inner class EntranceHolder(val root: LinearLayout, val icon: ImageView, val label: TextView)
        : RecyclerView.ViewHolder(root)

    private inner class EntranceAdapter : RecyclerView.Adapter<EntranceHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EntranceHolder {
            val root = LinearLayout(parent.context).apply {
                orientation = LinearLayout.VERTICAL
                gravity = Gravity.CENTER_HORIZONTAL
                setPadding(0, dp(8f), 0, dp(8f))
                layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT)
            }
            val icon = ImageView(parent.context).apply {
                adjustViewBounds = true
                scaleType = ImageView.ScaleType.FIT_CENTER
            }
            root.addView(icon, LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT))
            val label = TextView(parent.context).apply {
                gravity = Gravity.CENTER
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
            }
            root.addView(label, LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT).apply { topMargin = dp(6f) })
            return EntranceHolder(root, icon, label)
        }

        override fun getItemCount(): Int = items.size

        override fun onBindViewHolder(holder: EntranceHolder, position: Int) {
            val item = items[position]
            holder.icon.setImageResource(item.iconRes)
            holder.label.text = item.name
            holder.label.setTextColor(item.textColor)
            holder.label.typeface = item.typeface
            // A new listener is set on every bind, so a recycled cell does not keep the previous
            // entry's handler.
            holder.root.setOnClickListener {
                // Can be NO_POSITION (-1) while an update is pending; getOrNull then hands the
                // listener a null entry with -1.
                val at = holder.adapterPosition
                onItemClickListener?.invoke(items.getOrNull(at), at)
            }
            // Runs after the standard binding, so its changes win.
            convert?.invoke(holder.root, item)
        }
    }
}
