package com.allalix.yxrequest.users.entity

import java.io.Serializable

class LoginInfo(
        var code: Int = 0,
        var data: String? = null,
        var fdToken: String? = null,
        var isSuccess: Boolean = false,
        var loginName: String? = null,
        var msg: String? = null,
        var studentId: String? = null,
        var userId: String? = null
) : Serializable
