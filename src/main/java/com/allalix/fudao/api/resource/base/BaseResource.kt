package com.allalix.fudao.api.resource.base

interface BaseResource {
    fun getResourceName(): String
    fun getResourceUrl(): String
    /**
     * Has a default body, so implementers may leave it out.
     */
    fun getResourceId(): String = ""
    /**
     * A local path where the resource is cached (a chat image's cache file, a downloaded PDF); ""
     * for one held only by its url (KnowledgeCourseware, ImageCourseware, PDFChatResource name none).
     */
    fun getResourceType(): String = ""
}
