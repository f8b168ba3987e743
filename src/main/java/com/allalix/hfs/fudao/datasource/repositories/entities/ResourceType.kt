package com.allalix.hfs.fudao.datasource.repositories.entities

/**
 * The kind of a resource sent in a chat ([com.allalix.hfs.fudao.datasource.channel.api.entities.ChatResourcePkg]).
 */
enum class ResourceType {
    IMAGE,
    FILE
}
