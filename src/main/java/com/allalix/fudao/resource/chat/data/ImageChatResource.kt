/*
 * Holds an image shared in chat as a fixed IMAGE resource, with a cache path alongside its id,
 * title, file type, URL and sender type.
 */
package com.allalix.fudao.resource.chat.data

import com.allalix.fudao.resource.chat.base.ChatResource
import com.allalix.hfs.fudao.datasource.repositories.entities.ResourceType

class ImageChatResource(private val resourceId: String,
                        private val title: String,
                        private val fileType: String,
                        private val originUrl: String,
                        private val fromType: Int,
                        private val cachePath: String
) : ChatResource {
    override fun getResourceId(): String {
        return resourceId
    }

    override fun getResourceName(): String {
        return title
    }

    override fun getFileType(): String {
        return fileType
    }

    override fun getResourceUrl(): String {
        return originUrl
    }

    override fun getFromType(): Int {
        return fromType
    }

    override fun getResourceType2(): ResourceType {
        return resourceType
    }

    /**
     * Fixed to IMAGE, so every instance reports the same enum from getResourceType2.
     */
    private val resourceType = ResourceType.IMAGE

    /**
     * Returns the cache path, so toChatResourcePkg passes the cache path as its last argument.
     */
    override fun getResourceType(): String {
        return cachePath
    }

    companion object {


        /**
         * Only the cache path is set: the id, title, file type and URL are empty strings and
         * fromType is 0.
         */
        fun fromCachePath(cachePath: String): ImageChatResource {
            return ImageChatResource("", "", "", "", 0, cachePath)
        }


    }

}
