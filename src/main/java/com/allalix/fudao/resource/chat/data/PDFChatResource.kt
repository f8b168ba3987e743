/*
 * Holds a PDF shared in chat as a FILE resource built from its id, title, file type and URL.
 */
package com.allalix.fudao.resource.chat.data

import com.allalix.fudao.resource.chat.base.ChatResource
import com.allalix.hfs.fudao.datasource.repositories.entities.ResourceType

class PDFChatResource(private val resourceId: String,
                      private val title: String,
                      private val fileType: String,
                      private val originUrl: String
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

    override fun getResourceType2(): ResourceType {
        return resourceType
    }

    override fun getFromType(): Int {
        return fromType
    }

    /**
     * Starts at 0 and is never reassigned in this class, so getFromType always returns 0.
     */
    private var fromType = 0
    /**
     * Fixed to FILE, so toChatResourcePkg tags every PDF with that enum.
     */
    private val resourceType = ResourceType.FILE

}
