package com.allalix.yxrequest.career.famous.entity

import java.io.Serializable

/**
 * Three search totals, for packs, sections and teachers, kept as nullable strings.
 */
class SearchResult(
        var total_pack: String? = null,
        var total_section: String? = null,
        var total_teacher: String? = null
) : Serializable
