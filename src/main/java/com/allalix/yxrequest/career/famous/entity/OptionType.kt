package com.allalix.yxrequest.career.famous.entity

import java.io.Serializable

/**
 * One type code and name with the OptionVersion entries under it.
 */
class OptionType(
        var type: Int = 0,
        var type_name: String? = null,
        var versions: List<OptionVersion>? = null
) : Serializable
