package com.allalix.yxrequest.career.famous.entity

import java.io.Serializable

/**
 * Top of the course option tree: a grade code, its name and its OptionSubject list.
 */
class PackOptions(
        var grade: Int = 0,
        var grade_name: String? = null,
        var subjects: List<OptionSubject>? = null
) : Serializable
