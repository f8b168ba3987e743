/*
 * Serializable record of Long effective and expire times plus a list of PeriodTimeParam entries.
 */
package com.allalix.hfs.fudao.datasource.channel.api_v1.entities.requ

import java.io.Serializable

data class PatchFreeTimeParam(
    val effectiveTime: Long,
    val expireTime: Long,
    val freePeriods: List<PeriodTimeParam>
) : Serializable
