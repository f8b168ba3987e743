package com.allalix.hfs.fudao.datasource.channel.api.entities

/**
 * The kind of an in-class courseware ([ResourcePkg.type]).
 */
enum class CoursewareType {
    PDF,
    KNOWLEDGE,
    IMAGE
}
