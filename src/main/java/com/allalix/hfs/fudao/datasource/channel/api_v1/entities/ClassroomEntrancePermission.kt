/*
 * Wraps a single serializable flag saying whether the classroom can be entered.
 */
package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

import java.io.Serializable

data class ClassroomEntrancePermission(
        val isAvailable: Boolean
) : Serializable
