package com.allalix.yxrequest.career.famous.entity

import java.io.Serializable

/**
 * A video source string src with an isSuccess flag, returned by getVideoUrl.
 */
class VideoUrl(
        var isSuccess: Boolean = false,
        var src: String? = null
) : Serializable
