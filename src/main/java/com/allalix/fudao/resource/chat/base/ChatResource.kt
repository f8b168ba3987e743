/*
 * Adds chat-specific fields to a base resource and packs them, with the base id, name, url and
 * type string, into a ChatResourcePkg.
 */
package com.allalix.fudao.resource.chat.base

import com.allalix.fudao.api.resource.base.BaseResource
import com.allalix.hfs.fudao.datasource.channel.api.entities.ChatResourcePkg
import com.allalix.hfs.fudao.datasource.repositories.entities.ResourceType

interface ChatResource : BaseResource{

    fun getFromType(): Int
    fun getResourceType2(): ResourceType

    fun getFileType(): String

    fun toChatResourcePkg(): ChatResourcePkg {
        // The package gets both the ResourceType enum and the base getResourceType string, which
        // is the last argument.
        return ChatResourcePkg(getResourceId(), getResourceName(), getResourceUrl(), getResourceType2(), getFromType(), getFileType(), getResourceType())
    }

}
