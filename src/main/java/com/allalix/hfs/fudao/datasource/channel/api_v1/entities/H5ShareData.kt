/*
 * Serializable holder for share details, with a default for every constructor field so an empty
 * instance can be built.
 */
package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

import java.io.Serializable

data class H5ShareData(
        @ParamsDef
        val type: Int = 0,
        val poster: String = "",
        @SharePlatForm
        val sharePlatform: List<Int> = emptyList(),
        val title: String = "",
        val content: String = "",
        val picture: String = "",
        var url: String = "",
        val hidden: Int = 1) : Serializable {
        /**
         * Declared in the body, urlType is left out of the generated equals, hashCode, copy and
         * toString; it starts at 1.
         */
        var urlType: Int = 1
}
