package com.allalix.hfs.fudao.widget.span

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.text.style.ReplacementSpan

/**
 * Draws its text inside a rounded outline of the given colour (a small badge, width x height
 * pixels), centred on the line and moved down by offset; margin pixels of space follow it.
 */
class TextBadgeSpan(private val color: Int,
                    private val width: Int,
                    private val height: Int,
                    private val cornerRadius: Float,
                    private val strokeWidth: Float,
                    private val textSize: Float,
                    private val offset: Int,
                    private val margin: Int) : ReplacementSpan() {

    override fun getSize(paint: Paint, text: CharSequence?, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int = width + margin

    override fun draw(canvas: Canvas, text: CharSequence?, start: Int, end: Int, x: Float, top: Int, y: Int, bottom: Int, paint: Paint) {
        val badgeTop = (top + bottom - height) / 2f + offset
        val half = strokeWidth / 2
        val p = Paint(paint).apply {
            color = this@TextBadgeSpan.color
            style = Paint.Style.STROKE
            strokeWidth = this@TextBadgeSpan.strokeWidth
            isAntiAlias = true
        }
        canvas.drawRoundRect(RectF(x + half, badgeTop + half, x + width - half, badgeTop + height - half), cornerRadius, cornerRadius, p)
        p.style = Paint.Style.FILL
        p.textSize = textSize
        p.textAlign = Paint.Align.CENTER
        val fm = p.fontMetrics
        val baseline = badgeTop + height / 2f - (fm.ascent + fm.descent) / 2
        canvas.drawText(text ?: "", start, end, x + width / 2f, baseline, p)
    }
}
