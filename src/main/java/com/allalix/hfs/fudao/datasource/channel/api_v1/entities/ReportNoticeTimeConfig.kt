/*
 * Holds the reminder intervals for formal and trial lessons, defaulting to 25 and 20 when not
 * supplied.
 */
package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

import java.io.Serializable

data class ReportNoticeTimeConfig(
        /**
         * 正式课提醒时间间隔
         */
        val formalLesson: Int = 25,
        /**
         * 试听课提醒时间间隔
         */
        val freeLesson: Int = 20
): Serializable
