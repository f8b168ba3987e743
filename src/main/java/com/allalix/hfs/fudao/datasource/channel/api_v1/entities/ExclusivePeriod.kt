/*
 * Bundles teachers, remaining and frozen values and a level, each defaulting to empty or zero.
 */
package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

import java.io.Serializable

data class ExclusivePeriod(
        val teachers:List<Teacher> = emptyList(),
        val remainValue:Int = 0,
        val freezeValue:Int = 0,
        val level:Int = 0) : Serializable
