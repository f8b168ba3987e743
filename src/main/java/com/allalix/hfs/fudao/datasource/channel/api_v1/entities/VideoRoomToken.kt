/*
 * Wraps a single token string, which has no default, so callers must supply it.
 */
package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

import java.io.Serializable

data class VideoRoomToken(val token: String) : Serializable
