/*
 * Converts dp values to pixels by multiplying by the display density. It also scales design sizes
 * from a 1024 by 768 layout to the current screen's width or height. The View and Fragment
 * versions delegate to the Context ones.
 */
package com.allalix.hfs.fudao.extensions.resource

import android.content.Context
import android.support.v4.app.Fragment
import android.view.View
import com.allalix.hfs.fudao.extensions.screenHeight
import com.allalix.hfs.fudao.extensions.screenWidth

/**
 * @ description: dp to px
 */

fun Context.dp(dp: Int) = resources.displayMetrics.density * dp

fun Context.dp(dp: Float) = resources.displayMetrics.density * dp

fun View.dp(dp: Int) = context.dp(dp)

fun View.dp(dp: Float) = context.dp(dp)

/**
 * requireContext throws when the fragment is not attached, so call this only while attached.
 */
fun Fragment.dp(dp: Int) = requireContext().dp(dp)

/**
 * 将dp单位像素值转换成为基于 1024 * 768 分辨率下的值
 */

fun Context.wPercentDp(density: Int) = screenWidth() * density / 1024

/**
 * 将dp单位的像素值转换成为基于 1024 * 768 分辨率下的值
 */

fun Context.hPercentDp(density: Int) = screenHeight() * density / 768

fun Fragment.wPercentDp(density: Int) = requireContext().wPercentDp(density)

fun Fragment.hPercentDp(density: Int) = requireContext().hPercentDp(density)
