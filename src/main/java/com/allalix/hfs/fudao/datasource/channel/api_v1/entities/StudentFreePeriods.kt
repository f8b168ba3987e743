/*
 * A student's bound periods alongside standard class package periods; both lists default to empty.
 */
package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

import java.io.Serializable

data class StudentFreePeriods(val boundPeriod: List<BoundPeriod> = emptyList(),
                              val standardClassPackagePeriod: List<StandardPeriod> = emptyList()): Serializable
