/*
 * Describes one chat resource: its id, title, source URL, type, rotation and cached copy. Every
 * field has a default, so a no-argument instance has type ResourceType.IMAGE and rotateDegree 0.
 */
package com.allalix.hfs.fudao.datasource.channel.api.entities

import com.allalix.hfs.fudao.datasource.repositories.entities.ResourceType
import java.io.Serializable

data class ChatResourcePkg(val id: String = "",
                           val title: String = "",
                           val originUrl: String = "",
                           val resourceType: ResourceType = ResourceType.IMAGE,
                           val rotateDegree: Int = 0,
                           val fileType: String = "",
                           val cacheUrl: String = "") : Serializable
