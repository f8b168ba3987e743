/*
 * Serializable page of stage evaluations: a total count and a list, defaulting to 0 and empty.
 */
package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

import java.io.Serializable

data class StageEvaluationData(val total: Int = 0,
                               val list: List<StageEvaluation> = emptyList()) : Serializable
