/*
 * Builds StateListDrawable and ColorStateList objects through builder lambdas. Each item call
 * turns up to four optional flags into a state set via stateSetOf and adds it with a drawable or a
 * color. Lookups use the first entry that matches, in the order entries were added, so specific
 * items must come before wildcard ones.
 */
package com.allalix.hfs.fudao.extensions.resource.drawable

import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.graphics.drawable.StateListDrawable
import android.support.annotation.ColorInt
import android.util.StateSet

/**
 * Extensions for create color state list and state list drawable.
 */


inline fun newStateListDrawable(init: StateListDrawable.() -> Unit): StateListDrawable {
    val listSelector = StateListDrawable()
    listSelector.init()
    return listSelector
}

/**
 * block is invoked once, eagerly, when the item is added.
 */
fun StateListDrawable.item(
        pressed: Boolean? = null,
        enabled: Boolean? = null,
        checked: Boolean? = null,
        selected: Boolean? = null,
        block: () -> Drawable) =
        addState(stateSetOf(pressed, enabled, checked, selected), block())

inline fun newColorStateList(init: ColorSelector.() -> Unit): ColorStateList {
    val colorSelector = ColorSelector()
    colorSelector.init()
    return ColorStateList(colorSelector.states(), colorSelector.colors())
}

fun ColorSelector.item(
        @ColorInt color: Int,
        pressed: Boolean? = null,
        enabled: Boolean? = null,
        checked: Boolean? = null,
        selected: Boolean? = null) =
        addColor(color, stateSetOf(pressed, enabled, checked, selected))

/**
 * Each non-null flag adds its attribute, positive to require the state and negated to require its
 * absence, and null flags are left out. Example: pressed=true and enabled=false give
 * [state_pressed, -state_enabled].
 */
fun stateSetOf(
        pressed: Boolean? = null,
        enabled: Boolean? = null,
        checked: Boolean? = null,
        selected: Boolean? = null
): IntArray {
    val set = mutableListOf<Int>()
    pressed?.let { set.add(if (it) android.R.attr.state_pressed else -android.R.attr.state_pressed) }
    enabled?.let { set.add(if (it) android.R.attr.state_enabled else -android.R.attr.state_enabled) }
    checked?.let { set.add(if (it) android.R.attr.state_checked else -android.R.attr.state_checked) }
    selected?.let { set.add(if (it) android.R.attr.state_selected else -android.R.attr.state_selected) }
    // With no flags set, the wildcard set is returned, so that entry matches every state and
    // shadows any entry added after it.
    return if (set.isEmpty()) StateSet.WILD_CARD else set.toIntArray()
}
