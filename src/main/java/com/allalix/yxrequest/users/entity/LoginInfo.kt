package com.allalix.yxrequest.users.entity

import java.io.Serializable

class LoginInfo(
        var fdToken: String? = null,
        var isSuccess: Boolean = false,
        var linkedStudent: String? = null,
        var loginName: String? = null,
        var studentId: String? = null,
        var userId: String? = null
) : Serializable
