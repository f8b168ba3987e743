package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

/**
 * The answer of the online courseware list: its coursewares.
 */
typealias CoursewareListData = List<CoursewareItem>
