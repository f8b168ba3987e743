/*
 * Serializable value of two integer scores and a suggestion text, all defaulting to zero or empty.
 */
package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

import java.io.Serializable

data class TeacherJudge(val positiveDegree: Int = 0, val comprehensionAcceptance: Int = 0, val suggestion: String = "") : Serializable {
}
