package com.allalix.hfs.fudao.tools

import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy

/**
 * Scales an image to the requested width. With [baseWidth] the image always takes that width
 * (smaller images are enlarged); without it an image is only made smaller, never enlarged.
 */
class FitSizeBaseWidth(private val baseWidth: Boolean) : DownsampleStrategy() {

    override fun getScaleFactor(sourceWidth: Int, sourceHeight: Int, requestedWidth: Int, requestedHeight: Int): Float {
        if (sourceWidth <= 0) {
            return 1f
        }
        val factor = requestedWidth.toFloat() / sourceWidth
        return if (baseWidth) factor else minOf(1f, factor)
    }

    override fun getSampleSizeRounding(sourceWidth: Int, sourceHeight: Int, requestedWidth: Int, requestedHeight: Int): SampleSizeRounding =
            SampleSizeRounding.QUALITY
}
