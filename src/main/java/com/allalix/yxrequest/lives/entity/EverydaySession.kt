package com.allalix.yxrequest.lives.entity

import java.io.Serializable

class EverydaySession(
        var count: String? = null,
        var date: Long = 0L
) : Serializable
