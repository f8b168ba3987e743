/*
 * Holds a teacher's teaching profile as serializable request data.
 */
package com.allalix.hfs.fudao.datasource.channel.api_v1.entities.requ

import java.io.Serializable

/**
 * Unset numbers default to -1 and unset lists to empty, so no field is null.
 */
data class TeachingInfoParams(val teachingIdentity: Int = -1,
                              val teachingAge: Int = -1,
                              val teachingGrades: List<Int> = emptyList(),
                              val availableSubjects: List<Int> = emptyList(),
                              val skilledSubjects: List<Int> = emptyList()) : Serializable
