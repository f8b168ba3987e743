/*
 * Plain functions that set view properties through the module's property extensions (txtColor,
 * txtColors, txtSize) or standard View setters.
 */
package com.allalix.hfs.fudao.extensions.view

import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.support.annotation.ColorInt
import android.support.annotation.LayoutRes
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

/**
 * Setter-call forms of the view extensions, as callers write them.
 */
fun ViewGroup.inflate2(@LayoutRes id: Int, attachToRoot: Boolean = false): View = inflate(id, attachToRoot)

fun View.setBg(drawable: Drawable?) {
    // A null drawable clears the background.
    background = drawable
}

fun View.setBgColor(@ColorInt color: Int) = setBackgroundColor(color)

fun ImageView.setSrc(drawable: Drawable?) = setImageDrawable(drawable)

fun TextView.setTxtColor(@ColorInt color: Int) {
    txtColor = color
}

fun TextView.setTxtColors(colors: ColorStateList) {
    txtColors = colors
}

/**
 * @param size in pixels
 */
fun TextView.setTxtSize(size: Float) {
    // The size is in pixels, unlike TextView.setTextSize(float), which takes sp.
    txtSize = size
}
