/*
 * Groups a teacher's class bookings into one request; planId stays null unless it is given.
 */
package com.allalix.hfs.fudao.datasource.channel.api_v1.entities.requ

import java.io.Serializable

data class AppointmentClassParam(val teacherId: String = "",
                            val classes: List<AppointmentClassInfo> = listOf(),
                            val planId: String? = null) : Serializable
