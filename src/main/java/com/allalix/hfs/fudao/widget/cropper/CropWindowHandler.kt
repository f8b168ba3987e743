/*
 * Keeps the current crop rectangle and the last touch point, and on touch-down finds which part of
 * the rectangle was hit. It then returns a CropWindowMoveHandler tied to that part and to this
 * handler. setCropRect must be called before createMoveHandler, because hit testing reads the
 * stored rectangle.
 */
package com.allalix.hfs.fudao.widget.cropper

import android.graphics.RectF
import kotlin.math.abs

/**
 * 处理截图窗口的触摸事件
 */
class CropWindowHandler {

    var touchX: Float = 0f
        private set

    var touchY: Float = 0f
        private set

    private val cropRect = RectF()

    // 用于 getCropRectCopy()返回
    private val cropRectCopy = RectF()

    fun setTouchPoint(x: Float, y: Float) {
        touchX = x
        touchY = y
    }

    /**
     * The same RectF instance is returned on every call, so a kept reference is overwritten by the
     * next call.
     */
    fun getCropRectCopy(): RectF {
        cropRectCopy.set(cropRect)
        return cropRectCopy
    }

    fun setCropRect(rectF: RectF) {
        cropRect.set(rectF)
    }

    fun createMoveHandler(x: Float, y: Float, touchOffset: Float): CropWindowMoveHandler? {

        val moveType = findMoveType(x, y, touchOffset)
        moveType?.let {
            return CropWindowMoveHandler(moveType, this, x, y)
        } ?: run {
            return null
        }
    }

    private fun findMoveType(x: Float, y: Float, touchOffset: Float): CropWindowMoveHandler.Type? {

        // When either side is under 100, a touch inside the rectangle picks CENTER before any
        // edge. For example, an 80 by 200 rectangle touched inside gives CENTER even near an edge.
        if (isSmallWindow() && isHitType(CropWindowMoveHandler.Type.CENTER, x, y, touchOffset)) {
            return CropWindowMoveHandler.Type.CENTER
        }
        // 支持点击位置触发更小的 窗口尺寸
        // 保持:移动距离 准确性
        // 反向排列Type, 以保证一些小的type 能区分出来
        val values = CropWindowMoveHandler.Type.values()
        // Types are sorted by how many of X and Y they fix, and the scan below runs from the end.
        // So types fixing both axes are tested first, then those fixing one, then those fixing
        // none.
        if (values.size > 1) {
            // 同时限定横纵坐标的 type 排在后面, 优先匹配
            values.sortBy { (if (it.getPosX != null) 1 else 0) + (if (it.getPoxY != null) 1 else 0) }
        }
        // 反向排列Type, 以保证一些小的type 能区分出来
        var i = values.size
        while (--i >= 0) {
            if (isHitType(values[i], x, y, touchOffset)) {
                return values[i]
            }
        }

        return null
    }

    fun isSmallWindow(): Boolean {
        return cropRect.width() < 100 || cropRect.height() < 100
    }

    private fun isHitType(type: CropWindowMoveHandler.Type, x: Float, y: Float, touchOffset: Float): Boolean {
        // 只有扎到 window 才有可能 点击到其他的部分

        if (type == CropWindowMoveHandler.Type.CENTER) {
            // Strict comparisons mean a touch exactly on the border is not inside.
            return x > cropRect.left && x < cropRect.right && y > cropRect.top && y < cropRect.bottom
        }

        val posX = type.getPosX?.invoke(cropRect)
        val posY = type.getPoxY?.invoke(cropRect)

        val isSatisfyX = if (posX == null) {
            x > cropRect.left && x < cropRect.right
        } else {
            // With posX 50 and touchOffset 20, x passes only within the open range 30 to 70.
            abs(x - posX) < touchOffset
        }

        // A null function means the type spans that axis, so y need only lie strictly inside the
        // rectangle.
        val isSatisfyY = if (posY == null) {
            y > cropRect.top && y < cropRect.bottom
        } else {
            abs(y - posY) < touchOffset
        }
        return isSatisfyX && isSatisfyY
    }

}
