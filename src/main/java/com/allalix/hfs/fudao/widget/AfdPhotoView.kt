package com.allalix.hfs.fudao.widget

import android.content.Context
import android.util.AttributeSet
import com.github.chrisbanes.photoview.PhotoView

/**
 * The zoomable photo of the tutoring previews (rotate, zoom, photo taps come from PhotoView).
 */
class AfdPhotoView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : PhotoView(context, attrs) {
    /** The turns made with setRotationBy, in degrees (within one full turn). */
    var rotateDegree = 0f
        private set

    override fun setRotationBy(degrees: Float) {
        rotateDegree = (rotateDegree + degrees) % 360
        super.setRotationBy(degrees)
    }
}
