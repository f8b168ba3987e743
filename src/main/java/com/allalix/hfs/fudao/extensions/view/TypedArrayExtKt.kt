/*
 * Copies an optional styled attribute from a TypedArray into a view. It leaves the view unchanged
 * when the attribute is absent, because a null value skips the setter.
 */
package com.allalix.hfs.fudao.extensions.view

import android.content.res.TypedArray
import android.graphics.drawable.Drawable
import android.support.annotation.StyleableRes
import android.widget.ImageView
import android.widget.TextView

fun TypedArray.setText(@StyleableRes index: Int, textView: TextView) {
    getString(index)?.let(textView::setText)
}
fun TypedArray.setDrawable(@StyleableRes index: Int, imageView: ImageView) {
    getDrawable(index)?.let(imageView::setImageDrawable)
}
