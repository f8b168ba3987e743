package com.allalix.yxrequest.lives.entity

import java.io.Serializable

class GoingSession(
        var courseInfo: GoingSession.Info? = null,
        var isExisting: Boolean = false
) : Serializable {
    class Info : Serializable
}
