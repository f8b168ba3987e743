/*
 * An image view whose measured size is the offered width multiplied by two ratios, and which clips
 * its drawing to a rounded rectangle. The ratios and corner radius are read from styled attributes
 * when the view is built.
 */
package com.dravotec.bussiness.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.support.v7.widget.AppCompatImageView
import android.util.AttributeSet
import com.allalix.fudao.replay.R

class ProportionImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : AppCompatImageView(context, attrs, defStyleAttr) {

    private var ratio_width= 1f
    private var ratio_height= 1f
    private var corner_radius = 12f
    private val clipPath = Path()
    init {
        context.obtainStyledAttributes(attrs,R.styleable.ProportionImageView).apply {
            ratio_width=getFloat(R.styleable.ProportionImageView_ratio_width,1f)
            ratio_height=getFloat(R.styleable.ProportionImageView_ratio_height,1f)
            // The attribute default of 0 replaces the field's 12f, and a radius of 0 turns
            // clipping off.
            corner_radius=getDimension(R.styleable.ProportionImageView_corner_radius,0f)
            recycle()
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val width = MeasureSpec.getSize(widthMeasureSpec).toFloat()
        // Both sides scale from the offered width alone. For example, a width of 300 with ratios 1
        // and 0.5 measures 300 by 150.
        setMeasuredDimension((width * ratio_width).toInt(), (width * ratio_height).toInt())
    }

    /**
     * Neither setter requests a layout, so a new ratio applies at the next measure pass.
     */
    fun setRatioWidth(w:Float){
        ratio_width=w
    }

    fun setRatioHeight(h:Float){
        ratio_height=h
    }

    override fun onDraw(canvas: Canvas) {
        val w= width.toFloat()
        val h= height.toFloat()
        // Clipping happens only when the radius fits, being no larger than the width and smaller
        // than the height.
        if(corner_radius>0&&w>=corner_radius&&h>corner_radius){
            clipPath.reset()
            clipPath.moveTo(corner_radius,0f)
            clipPath.lineTo(w-corner_radius,0f)
            // Each quadTo uses the corner point as its control point, curving from one edge to the
            // next.
            clipPath.quadTo(w,0f,w,corner_radius)
            clipPath.lineTo(w,h-corner_radius)
            clipPath.quadTo(w,h,w-corner_radius,h)
            clipPath.lineTo(corner_radius,h)
            clipPath.quadTo(0f,h,0f,h-corner_radius)
            clipPath.lineTo(0f,corner_radius)
            clipPath.quadTo(0f,0f,corner_radius,0f)
            canvas.clipPath(clipPath)
        }

        // The clip is set first so image pixels outside the rounded path are not drawn.
        super.onDraw(canvas)
    }

}
