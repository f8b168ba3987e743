package com.allalix.fudao.appointment.appointmentformal

import com.allalix.hfs.fudao.datasource.channel.cache.AppointmentClassCache

// The booking screens read the booking cache in property form; these forward to its accessors.

var AppointmentClassCache.selectedMode: Int
    get() = getSelectedMode()
    set(value) = setSelectedMode(value)

var AppointmentClassCache.lastUpdateTime: Long
    get() = getLastUpdateTime()
    set(value) = setLastUpdateTime(value)

val AppointmentClassCache.classConfig get() = getClassConfig()

val AppointmentClassCache.appointmentClasses get() = getAppointmentClasses()

val AppointmentClassCache.avaliablePeriods get() = getAvaliablePeriods()

val AppointmentClassCache.cachedTimetable get() = getCachedTimetable()

fun AppointmentClassCache.clear() = resetCache()
