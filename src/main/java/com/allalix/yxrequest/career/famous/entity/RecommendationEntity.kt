package com.allalix.yxrequest.career.famous.entity

import java.io.Serializable

/**
 * A course pack's id, name and image URL, all nullable and null by default.
 */
class RecommendationEntity(
        var _id: String? = null,
        var pack_name: String? = null,
        var pack_imgurl: String? = null
) : Serializable
