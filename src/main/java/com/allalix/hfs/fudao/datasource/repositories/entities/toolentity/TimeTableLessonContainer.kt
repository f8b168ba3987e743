/*
 * Holds a TimeTableLesson and a SoftwareCheckTimeTableLesson, each nullable and null by default,
 * so readers must check which one is present.
 */
package com.allalix.hfs.fudao.datasource.repositories.entities.toolentity

import java.io.Serializable

data class TimeTableLessonContainer(
        val timeTableLesson: TimeTableLesson? = null,
        val softwareCheckTimeTableLesson: SoftwareCheckTimeTableLesson? = null
):Serializable
