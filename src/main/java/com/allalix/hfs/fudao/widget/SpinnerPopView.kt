/*
 * A CheckBox that opens a modal drop-down list when clicked and writes the chosen item's text into
 * itself. It stays checked while the list is open and is unchecked when the list is dismissed.
 */
package com.allalix.hfs.fudao.widget

import android.content.Context
import android.support.v7.widget.ListPopupWindow
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.CheckBox
import com.allalix.afd.widget.R

class SpinnerPopView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : CheckBox(context, attrs, defStyleAttr) {

    /**
     * Created in setItems, which must be called before the first click, since the click listener
     * is only installed there.
     */
    private lateinit var pop: ListPopupWindow

    var onClickListener: (() -> Unit)? = null

    /**
     * Each call builds a new popup and replaces the click listener. itemTextProvider must return
     * labels index-aligned with list.
     */
    fun <Data> setItems(list: List<Data>, itemTextProvider: (List<Data>) -> List<String>,
                        onItemClick: (Data) -> Unit) {
        val items = itemTextProvider(list)
        val adapter = ArrayAdapter<String>(context, R.layout.item_ask_spinner, items)
        pop = ListPopupWindow(context)
        pop.width = ViewGroup.LayoutParams.WRAP_CONTENT
        pop.height = ViewGroup.LayoutParams.WRAP_CONTENT
        pop.anchorView = this
        pop.isModal = true
        pop.setAdapter(adapter)
        pop.setOnItemClickListener { _, _, position, _ ->
            text = items.getOrNull(position)?.apply { onItemClick(list[position]) }
            pop.dismiss()
        }
        pop.setOnDismissListener {
            isChecked = false
        }
        // The external onClickListener runs first; each click then toggles the popup open or shut.
        setOnClickListener {
            onClickListener?.let { it() }
            if (pop.isShowing) pop.dismiss() else pop.show()
        }
    }

}
