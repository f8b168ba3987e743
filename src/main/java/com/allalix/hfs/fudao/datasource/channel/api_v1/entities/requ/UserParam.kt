/*
 * Serializable login parameters. Every field is private, so only the generated equals, hashCode,
 * toString and serialization can read them back.
 */
package com.allalix.hfs.fudao.datasource.channel.api_v1.entities.requ

import java.io.Serializable

data class UserParam(private val username: String,
                     private val password: String,
                     private val rememberMe: Boolean = true,
                     private val from: Int = 1,
                     private val token: String = "",
                     private val yidata: String = "") : Serializable
