/*
 * Holds three required String fields with no defaults, so every instance must be given all three.
 */
package com.allalix.hfs.fudao.datasource.channel.api_v1.entities.requ

import java.io.Serializable

data class MsgRequest(
        val project_id : String,
        val userid :String,
        val uuid : String
):Serializable
