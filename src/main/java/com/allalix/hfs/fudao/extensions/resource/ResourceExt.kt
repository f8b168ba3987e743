package com.allalix.hfs.fudao.extensions.resource

import android.content.Context
import android.graphics.drawable.Drawable
import android.support.annotation.ColorRes
import android.support.annotation.DimenRes
import android.support.annotation.DrawableRes
import android.support.v4.app.Fragment
import android.support.v4.content.ContextCompat
import android.view.View

fun resColor(context: Context, @ColorRes id: Int): Int = ContextCompat.getColor(context, id)

fun View.resColor(@ColorRes id: Int): Int = resColor(context, id)

fun View.colorRes(@ColorRes id: Int): Int = resColor(context, id)

/**
 * A dimension resource in pixels.
 */
fun resDimen(context: Context, @DimenRes id: Int): Float = context.resources.getDimension(id)

fun dpToPx(context: Context, dp: Int): Float = context.dp(dp)

fun dpToPx(context: Context, dp: Float): Float = context.dp(dp)

fun View.viewDpToPx(dp: Int): Float = dp(dp)

fun View.viewDpFloatToPx(dp: Float): Float = dp(dp)

fun View.getDrawableRes(@DrawableRes id: Int): Drawable = ContextCompat.getDrawable(context, id)!!

/**
 * A width given in dp of a 1024 x 768 screen, scaled to this screen's width.
 */
fun Fragment.fragmentWidthPercentDpToPx(dp: Int): Int = wPercentDp(dp)

/**
 * A height given in dp of a 1024 x 768 screen, scaled to this screen's height.
 */
fun Fragment.fragmentHeightPercentDpToPx(dp: Int): Int = hPercentDp(dp)

fun Fragment.drawable(@DrawableRes id: Int): Drawable = ContextCompat.getDrawable(requireContext(), id)!!

fun Fragment.fragmentDpToPx(dp: Int): Float = dpToPx(requireContext(), dp)

fun Context.getDrawableCompat(@DrawableRes id: Int): Drawable = ContextCompat.getDrawable(this, id)!!

fun Context.getCompatDrawable(@DrawableRes id: Int): Drawable = getDrawableCompat(id)

fun Fragment.fragmentColor(@ColorRes id: Int): Int = resColor(requireContext(), id)

/** A text-size dimension in sp (what TextView.textSize takes). */
fun Fragment.getDimenSize(@DimenRes id: Int): Float = resources.getDimension(id) / resources.displayMetrics.scaledDensity

fun View.resDrawable(@DrawableRes id: Int): Drawable = getDrawableRes(id)
