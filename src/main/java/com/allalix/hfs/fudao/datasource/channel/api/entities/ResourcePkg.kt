/*
 * Serializable resource package record; sPkg is a var, so its SimpleResourcePkg can be replaced
 * after construction, and resourceUrl defaults to empty.
 */
package com.allalix.hfs.fudao.datasource.channel.api.entities

import java.io.Serializable

data class ResourcePkg(
        val id: String,
        val total: Int,
        val title: String,
        val fromType: Int,
        val type: CoursewareType,
        var sPkg: SimpleResourcePkg,
        val resourceUrl: String = ""
) : Serializable
