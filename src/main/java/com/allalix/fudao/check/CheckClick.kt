package com.allalix.fudao.check

import android.os.SystemClock

/**
 * Guards the lesson "connect" buttons against repeated taps: a tap within [INTERVAL] ms of the
 * last accepted one is dropped (entering a classroom twice would open it twice).
 */
object CheckClick {
    private const val INTERVAL = 1000L

    private var lastClick = 0L

    fun onClick(action: () -> Unit) {
        val now = SystemClock.elapsedRealtime()
        if (lastClick != 0L && now - lastClick < INTERVAL) return
        lastClick = now
        action()
    }
}
