/*
 * A two-colour bar: a grey track over the whole view, with an orange fill from the left edge whose
 * length follows the stored percentage.
 */
package com.allalix.hfs.fudao.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/**
 * A thin bar filled from the left to [setProgress] percent (0 to 100) of its width.
 */
class ProgressBarView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    private val trackPaint = Paint().apply { color = Color.parseColor("#E5E5E5") }
    private val barPaint = Paint().apply { color = Color.parseColor("#FF6B3C") }
    private var progress = 0

    fun setProgress(progress: Int) {
        // Out-of-range values are clipped, so 150 draws as 100 and -5 as 0.
        this.progress = progress.coerceIn(0, 100)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), trackPaint)
        // The fill is drawn after the track so it covers it. A 300 px view at 40 fills to 120 px.
        canvas.drawRect(0f, 0f, width * progress / 100f, height.toFloat(), barPaint)
    }
}
