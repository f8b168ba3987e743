/*
 * Request parameter carrying a single invite code string.
 */
package com.allalix.hfs.fudao.datasource.channel.api_v1.entities.requ

import java.io.Serializable

data class InviteCodeParam(val code: String) : Serializable
