/*
 * Carries one avatar string in a serializable object, empty by default.
 */
package com.allalix.hfs.fudao.datasource.channel.api_v1.entities.requ

import java.io.Serializable

data class AvatarParams(
        val avatar: String = ""
): Serializable
