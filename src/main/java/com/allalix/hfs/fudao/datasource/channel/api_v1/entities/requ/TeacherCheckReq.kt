/*
 * Pairs a student id with a start time as serializable request data.
 */
package com.allalix.hfs.fudao.datasource.channel.api_v1.entities.requ

import java.io.Serializable

data class TeacherCheckReq(val studentId: String,
                           val startTime: Long) : Serializable
