/*
 * Serializable follower whose type is marked with FollowerTypeDef and defaults to NONE; typeText
 * is stored as its own field and is never derived from type here.
 */
package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

import java.io.Serializable

data class Follower(
        val id: String = "",
        val name: String = "",
        @FollowerTypeDef
        val type: Int = FollowerTypeDef.NONE,
        val typeText: String = "",
        val phone: String = "" //联系方式
): Serializable
