package com.allalix.hfs.fudao.extensions.resource.drawable

import android.support.annotation.ColorInt

/**
 * Collects state sets and their colours for a ColorStateList, in the order added.
 */
class ColorSelector {
    private val stateSets = mutableListOf<IntArray>()
    private val colorList = mutableListOf<Int>()

    fun addColor(@ColorInt color: Int, states: IntArray) {
        stateSets.add(states)
        colorList.add(color)
    }

    fun states(): Array<IntArray> = stateSets.toTypedArray()

    fun colors(): IntArray = colorList.toIntArray()
}
