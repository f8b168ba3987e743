// Stand-in for Anko (org.jetbrains.anko): dip, density-independent pixels to pixels.
package org.jetbrains.anko

import android.content.Context
import android.support.v4.app.Fragment
import android.view.View

fun Context.dip(value: Int): Int = (value * resources.displayMetrics.density).toInt()

fun Context.dip(value: Float): Int = (value * resources.displayMetrics.density).toInt()

fun View.dip(value: Int): Int = context.dip(value)

fun Fragment.dip(value: Int): Int = requireContext().dip(value)
