/*
 * Serializable holder for a list of session ID strings, empty by default.
 */
package com.allalix.hfs.fudao.datasource.channel.api_v1.entities.requ

import java.io.Serializable

data class PlaybackWrapper(val sessionIds:List<String> = emptyList()):Serializable
