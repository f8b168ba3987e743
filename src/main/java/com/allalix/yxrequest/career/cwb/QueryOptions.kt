package com.allalix.yxrequest.career.cwb

import java.io.Serializable

class QueryOptions(
        var code: Int = 0,
        var data: String? = null
) : Serializable
