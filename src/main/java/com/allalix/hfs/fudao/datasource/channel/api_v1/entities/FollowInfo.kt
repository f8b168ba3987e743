/*
 * Serializable follow-up contact for a student; type defaults to -1, which is none of
 * FollowerTypeDef's codes.
 */
package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

import java.io.Serializable

data class FollowInfo(
        val studentId: String = "",
        val id: String = "",
        val type: Int = -1,
        val name: String = "",
        val phone: String = "" //联系方式
): Serializable
