/*
 * Counts one tick on each timer run while not paused, so ticks track unpaused run periods.
 */
package com.allalix.fudao.bussiness.globletools

import java.util.TimerTask

class DurationTask(val type: Int, val duration: Long): TimerTask() {

    var ticks = 0

    var paused = false

    override fun run() {
        if(!paused) {
            ticks++
        }
    }
}
