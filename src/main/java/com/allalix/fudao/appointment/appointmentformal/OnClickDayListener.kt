/*
 * Callback for a tapped calendar day, given as YearMonthDay plus an Int.
 */
package com.allalix.fudao.appointment.appointmentformal

import com.allalix.calendar.YearMonthDay

interface OnClickDayListener {
    fun onClick(ymd: YearMonthDay, day: Int)

}
