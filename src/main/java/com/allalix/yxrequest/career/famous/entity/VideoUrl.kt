package com.allalix.yxrequest.career.famous.entity

import java.io.Serializable

class VideoUrl(
        var data: String? = null,
        var isSuccess: Boolean = false
) : Serializable
