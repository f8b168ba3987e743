/*
 * Serializable reference to a study plan holding its ids, name, total period count and
 * transaction. Every field has a default, so it can be built empty.
 */
package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

import java.io.Serializable

data class StudyPlanRefInfo(val planId: String = "",
                            val packageId: String = "",
                            val name: String = "",
                            val totalPeriod: Int = 0,
                            val transaction: RefInfoTransaction = RefInfoTransaction()) : Serializable
