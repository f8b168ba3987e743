/*
 * Serializable result that carries one id string, empty when unset.
 */
package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

import java.io.Serializable

data class PostPictureResult(
    val id: String = ""
):Serializable
