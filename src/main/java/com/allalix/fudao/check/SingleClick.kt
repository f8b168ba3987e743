package com.allalix.fudao.check

import android.os.SystemClock

/**
 * A check an action passes before it runs: [pass] answers whether it may run now.
 */
interface ActionCheck {
    fun pass(): Boolean
}

/**
 * Passes one tap and drops any other within 500 ms of the last passed one.
 */
object SingleClick : ActionCheck {
    private var lastPass = 0L

    override fun pass(): Boolean {
        val now = SystemClock.elapsedRealtime()
        if (lastPass != 0L && now >= lastPass && now - lastPass < 500) return false
        lastPass = now
        return true
    }
}

/**
 * Runs [action] only when every check passes (checked in order; the first refusal stops).
 */
fun runChecked(checks: List<ActionCheck>, action: () -> Unit) {
    if (checks.all { it.pass() }) action()
}
