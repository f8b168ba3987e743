/*
 * Serializable pair of a teacher id and name, both required.
 */
package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

import java.io.Serializable

data class PeriodTeacherInfo(val id: String, val name: String) : Serializable
