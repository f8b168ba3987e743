/*
 * Pairs a start time with a course count, both defaulting to zero.
 */
package com.allalix.hfs.fudao.datasource.repositories.entities.toolentity

import java.io.Serializable

data class DailyCourseCount(
        val startTime: Long = 0,
        val courseCount: Int = 0
) : Serializable
