/*
 * Holds a needChange flag with id, token, sid and username strings. Every field has a default, so
 * an instance can be built with no arguments and can be Java-serialized.
 */
package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

import java.io.Serializable

data class CheckCookie(val needChange: Boolean = false,
                       val id: String = "",
                       val token: String = "",
                       val sid: String = "",
                       val username: String = "") : Serializable
