/*
 * Orders items by their begin values; usable on any element type, but every element must be an
 * AppointmentClassInfo.
 */
package com.allalix.fudao.appointment.appointmentformal

import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.requ.AppointmentClassInfo

class AppointmentClassBeginComparator<T> : Comparator<T> {
    override fun compare(left: T, right: T): Int {
        // Both casts are unchecked, so any other element type throws ClassCastException.
        val first = left as AppointmentClassInfo
        val second = right as AppointmentClassInfo
        // compareValues puts a null begin before any non-null one.
        return compareValues(first.begin, second.begin)
    }
}
