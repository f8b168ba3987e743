/*
 * Serializable course contract record whose constructor fields all have defaults.
 */
package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

import java.io.Serializable

//课程协议
data class LessonProtocol (
    val id: String = "",
    val time: Long = 0,
    val type: String = "",
    val version: String = "",
    val needSign: Boolean = false
):Serializable{
    /**
     * Declared outside the constructor, so equals, hashCode and copy ignore it.
     */
    var name: String = ""
}
