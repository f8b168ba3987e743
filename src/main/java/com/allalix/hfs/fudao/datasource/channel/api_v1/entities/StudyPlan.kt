package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

import java.io.Serializable

/**
 * A student's study plan of one subject: its goals, ability and package modes.
 */
data class StudyPlan(
        val id: String = "",
        val classProgress: Int = 0,
        val studyGoalsName: String = "",
        val studyGoalsDesc: String = "",
        val subjectGoalsName: String = "",
        val scoreRate: Int = 0,
        val subjectAbility: Int = 0,
        val subjectGoalsScore: Int = 0,
        val modes: List<Mode> = emptyList()
) : Serializable {
    /** The modes in display order (set by StudyPlanRepository.getStudyPlans). */
    var allPackages: List<Mode> = emptyList()
}
