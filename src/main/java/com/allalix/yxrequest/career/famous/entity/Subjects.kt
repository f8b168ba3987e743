package com.allalix.yxrequest.career.famous.entity

import java.io.Serializable

/**
 * Holds one nullable subjectName string, which is null by default.
 */
class Subjects(
        var subjectName: String? = null
) : Serializable
