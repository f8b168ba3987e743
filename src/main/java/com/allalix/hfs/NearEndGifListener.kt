/*
 * A Glide request listener for an animated GIF, which lets the GIF play a single time once it has
 * loaded and leaves failures to Glide.
 */
package com.allalix.hfs

import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

// Makes the loaded GIF play only once.
internal class NearEndGifListener : RequestListener<GifDrawable> {
    /**
     * Returning false lets Glide carry on with its normal failure handling on the target.
     */
    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<GifDrawable>?,
        isFirstResource: Boolean,
    ): Boolean = false

    override fun onResourceReady(
        resource: GifDrawable?,
        model: Any?,
        target: Target<GifDrawable>?,
        dataSource: DataSource?,
        isFirstResource: Boolean,
    ): Boolean {
        resource?.setLoopCount(1)
        // Returning false lets Glide still hand the drawable to the target, now limited to one
        // loop.
        return false
    }
}
