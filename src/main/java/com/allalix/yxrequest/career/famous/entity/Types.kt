/*
 * Gson-mapped type entry holding a type number, its type_name and a list of Subjects.
 */
package com.allalix.yxrequest.career.famous.entity

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Types(
        var type: Int = 0,
        @SerializedName("type_name")
        var typeName: String? = "",
        var subjects: List<Subjects>? = emptyList()

): Serializable{
    /**
     * Declared in the body, so data-class equals, hashCode, toString and copy leave grade and
     * gradeName out.
     */
    var grade: Int = 0
    var gradeName: String?= ""
}
