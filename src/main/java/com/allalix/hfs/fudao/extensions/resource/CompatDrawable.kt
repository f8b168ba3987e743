/*
 * A top-level form of Context.getDrawableCompat; it throws, through that function's !!, when no
 * drawable comes back.
 */
package com.allalix.hfs.fudao.extensions.resource

import android.content.Context
import android.graphics.drawable.Drawable
import android.support.annotation.DrawableRes

fun getCompatDrawable(context: Context, @DrawableRes id: Int): Drawable = context.getDrawableCompat(id)
