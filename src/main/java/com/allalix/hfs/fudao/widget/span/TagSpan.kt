package com.allalix.hfs.fudao.widget.span

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.support.annotation.ColorRes
import android.support.v4.content.ContextCompat
import android.text.style.ReplacementSpan
import org.jetbrains.anko.dip

/**
 * A tag: its text on a rounded box of the colour colorRes, white text when filled (flag), or the
 * colour's outline and text when not; a little padding inside and a margin after it.
 */
class TagSpan(context: Context, @ColorRes colorRes: Int, private val flag: Boolean = true) : ReplacementSpan() {
    private val color = ContextCompat.getColor(context, colorRes)
    private val padding = context.dip(4)
    private val margin = context.dip(4)
    private val radius = context.dip(2).toFloat()

    override fun getSize(paint: Paint, text: CharSequence?, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int =
            paint.measureText(text ?: "", start, end).toInt() + padding * 2 + margin

    override fun draw(canvas: Canvas, text: CharSequence?, start: Int, end: Int, x: Float, top: Int, y: Int, bottom: Int, paint: Paint) {
        val textWidth = paint.measureText(text ?: "", start, end)
        val fm = paint.fontMetrics
        val p = Paint(paint).apply {
            color = this@TagSpan.color
            style = if (flag) Paint.Style.FILL else Paint.Style.STROKE
            isAntiAlias = true
        }
        canvas.drawRoundRect(RectF(x, y + fm.ascent, x + textWidth + padding * 2, y + fm.descent), radius, radius, p)
        p.style = Paint.Style.FILL
        p.color = if (flag) Color.WHITE else color
        canvas.drawText(text ?: "", start, end, x + padding, y.toFloat(), p)
    }
}
