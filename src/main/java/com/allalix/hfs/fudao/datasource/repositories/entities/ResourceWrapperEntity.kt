package com.allalix.hfs.fudao.datasource.repositories.entities

import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.CoursewareItem
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.ResourceBean
import java.io.Serializable

/**
 * One row of a resource list: an uploaded resource or a courseware, the other one null.
 */
data class ResourceWrapperEntity(val resource: ResourceBean?, val courseware: CoursewareItem?) : Serializable
