package com.allalix.yxrequest.users.entity

import java.io.Serializable

class CareerWxUserInfo(
        var data: String? = null,
        var wxuser: Boolean = false
) : Serializable
