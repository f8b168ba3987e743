package com.allalix.yxrequest.lives.entity

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class LivesPublicCourse(
        var cover: String? = null,
        @SerializedName("isSignedUp") var isIsSignedUp: Boolean = false,
        var price: Int = 0,
        var session: LivesPublicCourse.Session? = null,
        var teacher: String? = null
) : Serializable {
    class Session(
            var sessionStatus: Int = 0
    ) : Serializable
}
