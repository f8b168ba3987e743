/*
 * Orders items by begin using compareValues; each argument is cast to AppointmentClassInfo, so
 * other types fail.
 */
package com.allalix.fudao.appointment.appointmentformal

import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.requ.AppointmentClassInfo

internal class BeginTimeComparator<T> : Comparator<T> {
    override fun compare(first: T?, second: T?): Int {
        return compareValues((first as AppointmentClassInfo).begin, (second as AppointmentClassInfo).begin)
    }
}
