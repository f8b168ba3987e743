package com.allalix.yxrequest.lives.entity

import java.io.Serializable

class LivesPublicCourse(
        var cover: Boolean = false,
        var isIsSignedUp: Boolean = false,
        var price: Int = 0,
        var session: LivesPublicCourse.Session? = null,
        var teacher: Boolean = false
) : Serializable {
    class Session : Serializable
}
