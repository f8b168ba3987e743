package com.allalix.yxdnaui

import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.ListPopupWindow

/**
 * Tapping this view shows a drop-down list of [items] under it (written from its caller, the
 * resource folder's "add" button); [init] sets the list up, e.g. its item click listener. The list
 * closes when an item is picked.
 */
fun View.bindListPopupWindow(items: Array<String>, init: ListPopupWindow.() -> Unit): ListPopupWindow {
    val popup = object : ListPopupWindow(context) {
        override fun setOnItemClickListener(listener: AdapterView.OnItemClickListener?) {
            super.setOnItemClickListener { parent, view, position, id ->
                dismiss()
                listener?.onItemClick(parent, view, position, id)
            }
        }
    }
    popup.setAdapter(ArrayAdapter(context, android.R.layout.simple_list_item_1, items))
    popup.anchorView = this
    popup.isModal = true
    popup.init()
    setOnClickListener { popup.show() }
    return popup
}
