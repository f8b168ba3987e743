/*
 * Process-wide mutable settings in one object, defaulting to style 2, hidden, disabled, time 0.
 */
package com.allalix.fudao.util

object HomeworkStyleHolder {
    var style: Int = 2
    var visible: Boolean = false
    var enabled: Boolean = false
    var time: Long = 0L
}
