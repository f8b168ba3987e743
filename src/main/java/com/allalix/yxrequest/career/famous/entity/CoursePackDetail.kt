package com.allalix.yxrequest.career.famous.entity

import java.io.Serializable

class CoursePackDetail(
        var _id: String = "",
        var chapter_id: Int = 0,
        var chapters: List<Chapter>? = null,
        var data: String? = null,
        var pack_imgurl: String? = null,
        var pack_name: String? = null,
        var section_count: Int = 0,
        var section_id: String? = null,
        var section_num: Int = 0,
        var sections: List<Section>? = null,
        var seekTime: Long = 0L,
        var subject: String? = null,
        var teachers: List<Teacher> = emptyList(),
        var visit_count: Int = 0,
        // a video hit of the search: its section name and source; a teacher hit: the name and packs
        var section_name: String = "",
        var platform_source: Int = 0,
        var teacher_name: String = "",
        var packs: List<RecommendationEntity> = emptyList()
) : Serializable
