package com.allalix.fudao.api.resource.base

interface BaseResource {
    fun getResourceName(): String
    fun getResourceUrl(): String
    /**
     * This is the only member with a default body, so implementers may leave it out.
     */
    fun getResourceId(): String = ""
    fun getResourceType(): String
}
