/*
 * Holds a required integer score and a suggestion string, with no defaults and no Serializable.
 */
package com.allalix.hfs.fudao.datasource.channel.api_v1.entities.requ

data class QALessonReportParam(val score: Int, val suggestion: String)
