/*
 * Converts between dp and px using the context's display density, and rounds the result to a whole
 * number.
 */
package com.allalix.fudao.widget.slider.utils

import android.content.Context

object DisplayUtil {
    /**
     * 根据手机分辨率 dp值转换为对应的 px值
     */
    fun dpToPx(context: Context, f: Float): Int {
        val scale = context.resources.displayMetrics.density
        // Adding 0.5 before truncating rounds to the nearest value: 3 dp at density 1.5 gives 5
        // px.
        return (f * scale + 0.5f).toInt()
    }

    /**
     * 根据手机分辨率 px值转换为对应的 dp值
     */
    fun pxToDp(context: Context, f: Float): Int {
        val scale = context.resources.displayMetrics.density
        return (f / scale + 0.5f).toInt()
    }
}
