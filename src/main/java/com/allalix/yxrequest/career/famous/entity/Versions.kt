/*
 * Gson-mapped version entry pairing a version number with the JSON key version_name.
 */
package com.allalix.yxrequest.career.famous.entity

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Versions(
        var version: Int = 0,
        @SerializedName("version_name")
        var versionName: String? = ""
): Serializable
