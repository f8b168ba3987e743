/*
 * Reserves a blank horizontal gap of a fixed pixel width inside text: the span reports that width
 * as its size and draws nothing over the characters it replaces.
 */
package com.allalix.hfs.fudao.widget.span

import android.graphics.Canvas
import android.graphics.Paint
import android.text.style.ReplacementSpan

/**
 *
 * 调整宽度样条
 */
class MarginSpan(
    /**
     * 像素
     */
    private val size: Int
) : ReplacementSpan() {

    override fun draw(canvas: Canvas, text: CharSequence?, start: Int, end: Int, x: Float, top: Int, y: Int, bottom: Int, paint: Paint) {

    }

    override fun getSize(paint: Paint, text: CharSequence?, start: Int, end: Int, fontMetrics: Paint.FontMetricsInt?): Int {
        return size
    }

}
