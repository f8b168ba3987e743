package com.allalix.yxrequest.users.entity

import java.io.Serializable

class LoginInfo(
        var fdToken: String? = null,
        var isSuccess: Boolean = false,
        var linkedStudent: String? = null,
        var loginName: String? = null,
        var studentId: String? = null,
        var userId: String? = null,
        /** The sign-in token a registration answers with. */
        var token: String = "",
        /** A phone check's answer: the user of the phone has a WeChat account bound. */
        var isBindWechat: Boolean = false
) : Serializable
