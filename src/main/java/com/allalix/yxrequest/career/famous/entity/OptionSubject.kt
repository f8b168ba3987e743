package com.allalix.yxrequest.career.famous.entity

import java.io.Serializable

class OptionSubject(
        var allVersions: List<OptionVersion>? = null,
        var currentVersion: String? = null,
        var isVisibility: Boolean = false,
        var nomalVersion: Int = 0,
        var subject: String? = null,
        var subject_name: String? = null,
        var types: List<Any>? = null
) : Serializable
