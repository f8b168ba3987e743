/*
 * Serializable pair of old and new password strings, each defaulting to an empty string.
 */
package com.allalix.hfs.fudao.datasource.channel.api_v1.entities.requ

import java.io.Serializable

data class PasswordParams(
    val oldPassword: String = "",
    val newPassword: String = ""
) : Serializable
