package com.allalix.fudao.temp

import android.graphics.Bitmap
import android.widget.ImageView
import com.bumptech.glide.request.target.BitmapImageViewTarget

/**
 * Shows a loaded picture at the view's width with the picture's own proportions: the view's
 * height follows the bitmap (a 1600x900 cover in a 800px wide view gets 450px).
 */
class AdaptiveTarget(view: ImageView) : BitmapImageViewTarget(view) {

    override fun setResource(resource: Bitmap?) {
        if (resource != null && resource.width > 0) {
            val width = view.width.takeIf { it > 0 } ?: view.layoutParams?.width?.takeIf { it > 0 } ?: resource.width
            view.layoutParams = view.layoutParams.apply { height = width * resource.height / resource.width }
        }
        super.setResource(resource)
    }
}
