package com.allalix.yxrequest.career.famous.entity

import java.io.Serializable

/**
 * One version code and name, plus subject and type names, all nullable.
 */
class OptionVersion(
        var subject_name: String? = null,
        var type_name: String? = null,
        var version: Int = 0,
        var version_name: String? = null
) : Serializable
