package com.allalix.yxrequest.career.famous.entity

import java.io.Serializable

class CoursePackDetail(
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
        var visit_count: Int = 0
) : Serializable
