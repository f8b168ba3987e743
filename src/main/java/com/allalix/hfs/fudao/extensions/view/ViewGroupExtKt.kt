/*
 * Extensions that inflate layouts into a ViewGroup, iterate its children, read styled attributes
 * through its theme, and configure and add child views. Each helper uses the receiver group's own
 * context, child list or theme.
 */
package com.allalix.hfs.fudao.extensions.view

import android.support.annotation.AttrRes
import android.support.annotation.LayoutRes
import android.support.annotation.StyleRes
import android.support.annotation.StyleableRes
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

/**
 * With attachToRoot false, the group only supplies layout params and the inflated root is
 * returned. With true, the group itself is returned.
 */
fun ViewGroup.inflate(@LayoutRes id: Int, attachToRoot: Boolean = false): View
        = LayoutInflater.from(context).inflate(id, this, attachToRoot)

val ViewGroup.children: Iterable<View>
    get() = object : Iterable<View> {
        override fun iterator(): Iterator<View> = object : Iterator<View> {
            var index = 0
            // hasNext rereads childCount on each call, so adding or removing children during a
            // loop shifts which children are visited.
            override fun hasNext(): Boolean = index < childCount
            override fun next(): View {
                val v = getChildAt(index)
                index++
                return v
            }
        }
    }

inline fun ViewGroup.obtainTypedArray(
        attrSet: AttributeSet?,
        @StyleableRes attrs: IntArray,
        @AttrRes defStyleAttr: Int = 0,
        @StyleRes defStyleRes: Int = 0,
        block: TypedArray.() -> Unit) {
    val typeArray = context.theme.obtainStyledAttributes(attrSet, attrs, defStyleAttr, defStyleRes)
    try {
        typeArray.run(block)
    } finally {
        // Recycling in finally releases the array even when block throws.
        typeArray.recycle()
    }
}

inline fun <V : View> ViewGroup.add(view: V, index: Int = -1, init: V.() -> Unit) = view.run {
    // init runs before addView, and the default index -1 appends the view at the end.
    init()
    addView(view, index)
}
