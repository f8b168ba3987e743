package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

import java.io.Serializable

/**
 * How a teacher has taught the student: lessons and periods given.
 */
data class TeachingInfo(val teacherId: String = "", val lessonCount: Int = 0, val periodCount: Float = 0f) : Serializable
