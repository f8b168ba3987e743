package com.allalix.fudao.bussiness.globletools

import android.os.Handler
import android.os.Looper
import android.os.SystemClock

/**
 * Watching a lesson's replay: after one minute of visible playback [PlaybackRunnable] runs once
 * (the reward check, "已观看1分钟"). A pause keeps what is left of the minute; stop/finish drop it.
 */
object ViewPlaybackTask {
    private const val WATCH_MILLIS = 60_000L
    private val handler = Handler(Looper.getMainLooper())
    private val fire = Runnable {
        started = false
        running = false
        PlaybackRunnable.run()
    }
    private var started = false
    private var running = false
    private var remaining = WATCH_MILLIS
    private var resumedAt = 0L

    fun start() {
        stop()
        started = true
        remaining = WATCH_MILLIS
    }

    fun resume() {
        if (!started || running) return
        resumedAt = SystemClock.uptimeMillis()
        handler.postDelayed(fire, remaining)
        running = true
    }

    fun pause() {
        if (!running) return
        handler.removeCallbacks(fire)
        remaining -= SystemClock.uptimeMillis() - resumedAt
        running = false
    }

    fun stop() {
        handler.removeCallbacks(fire)
        started = false
        running = false
    }

    fun finish() = stop()
}
