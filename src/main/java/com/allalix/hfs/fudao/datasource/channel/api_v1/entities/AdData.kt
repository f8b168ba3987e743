/*
 * Holds one ad entry as a serializable value; every field has a default (empty string, zero, false
 * or null), so a partly filled payload still builds.
 */
package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

import java.io.Serializable

/**
 * The data field stays null when no nested details are present.
 */
data class AdData(
        val id: String = "",
        val materiaId: String = "",
        val slotId: String = "",
        val type: Int = 0,
        val picUrl: String = "",
        val content: String = "",
        val mode: Int = 0,
        val target: String = "",
        val targetUrl: String = "",
        val data: AdDataData? = null,
        val isNew:Boolean = false
) : Serializable {

}
