/*
 * A Glide listener for GIF loads that sets each loaded GifDrawable to loop once and leaves all
 * other handling to Glide.
 */
package com.allalix.hfs

import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

class NearEndYesGifLoopListener : RequestListener<GifDrawable> {
    override fun onResourceReady(resource: GifDrawable?, model: Any?, target: Target<GifDrawable>?,
                                 dataSource: DataSource?, isFirstResource: Boolean): Boolean {//设置gif循环一次
        //设置gif循环一次
        resource?.setLoopCount(1)
        // Returning false lets Glide go on and put the drawable into the target.
        return false
    }

    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<GifDrawable>?, isFirstResource: Boolean): Boolean {
        // Returning false leaves failure handling to Glide's default path.
        return false
    }
}
