/*
 * Holds a username plus an optional verify code and password, where null means the value was not
 * given.
 */
package com.allalix.hfs.fudao.datasource.channel.api_v1.entities.requ

import java.io.Serializable

data class BindAccountParams(
        val username: String = "",
        val verifyCode: String? = null,
        val password: String? = null
): Serializable
