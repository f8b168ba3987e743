/*
 * One subject inside a PackOptions grade: its code and name, the currentVersion and nomalVersion
 * ints, an isVisibility flag, and its version and type lists.
 */
package com.allalix.yxrequest.career.famous.entity

import java.io.Serializable

class OptionSubject(
        var allVersions: List<OptionVersion>? = null,
        var currentVersion: Int = 0,
        var isVisibility: Boolean = false,
        var nomalVersion: Int = 0,
        var subject: Int = 0,
        var subject_name: String? = null,
        var types: List<OptionType>? = null
) : Serializable
