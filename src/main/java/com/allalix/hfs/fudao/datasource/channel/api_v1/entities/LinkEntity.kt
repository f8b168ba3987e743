/*
 * Serializable named courseware list, optionally flagged as a category.
 */
package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

import java.io.Serializable

data class LinkEntity(
        val name: String,
        val courseware: MutableList<CoursewareEntity>,
        val isCategory: Boolean = false
) : Serializable {
    /**
     * Body property, so equals, hashCode and copy ignore it.
     */
    var range = SerializableIntRange(-1, -1)

}
