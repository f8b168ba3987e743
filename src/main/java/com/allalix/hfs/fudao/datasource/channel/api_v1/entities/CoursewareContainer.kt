/*
 * Serializable record of an id, name and links.
 */
package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

import java.io.Serializable

data class CoursewareContainer(
        val id: String = "",
        val name: String = "",
        val link: List<LinkEntity> = emptyList()
) : Serializable {
    /**
     * Declared in the body, so equals, hashCode and copy ignore it.
     */
    var range = SerializableIntRange(-1, -1)
}
