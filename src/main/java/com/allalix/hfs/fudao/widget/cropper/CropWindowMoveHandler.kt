package com.allalix.hfs.fudao.widget.cropper

import android.graphics.RectF

/**
 * A drag of the crop window that started on one of its parts (CropWindowHandler.createMoveHandler):
 * the part, the window's handler and the point where the touch began.
 */
class CropWindowMoveHandler(val type: Type, val handler: CropWindowHandler, val startX: Float, val startY: Float) {

    /**
     * The parts of the window a touch can take: each edge names the x and/or y it sits on (null:
     * the part spans that axis); CENTER moves the whole window.
     */
    enum class Type(val getPosX: ((RectF) -> Float)?, val getPoxY: ((RectF) -> Float)?) {
        TOP_LEFT({ it.left }, { it.top }),
        TOP_RIGHT({ it.right }, { it.top }),
        BOTTOM_LEFT({ it.left }, { it.bottom }),
        BOTTOM_RIGHT({ it.right }, { it.bottom }),
        LEFT({ it.left }, null),
        TOP(null, { it.top }),
        RIGHT({ it.right }, null),
        BOTTOM(null, { it.bottom }),
        CENTER(null, null)
    }
}
