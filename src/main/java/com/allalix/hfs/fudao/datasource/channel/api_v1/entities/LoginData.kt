package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

import java.io.Serializable

/**
 * The session the server opens on sign-in: [id] of the session, [sid] its access token, [token]
 * the real-time token and [afdUsername] the tutoring account name.
 */
data class LoginData(val id: String = "",
                     val sid: String = "",
                     val token: String = "",
                     val afdUsername: String = "") : Serializable
