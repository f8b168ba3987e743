/*
 * Serializable holder for a nullable integer onlineStatus, which is null when not given.
 */
package com.allalix.hfs.fudao.datasource.channel.api_v1.entities.requ

import java.io.Serializable

data class OnlineStatusData(
    val onlineStatus: Int? = null
) : Serializable
