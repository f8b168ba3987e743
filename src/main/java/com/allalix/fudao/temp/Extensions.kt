/*
 * Flips an ImageView about its horizontal axis through rotationX, either at once or over 200 ms.
 */
package com.allalix.fudao.temp

import android.widget.ImageView

fun ImageView.flip(flipped: Boolean) {
    if (flipped) rotationX = 180F else rotationX = 0F
}

fun ImageView.flipWithAnim() {
    animate().apply {
        duration = 200
    }.rotationXBy(180f).start()
}
