/*
 * Holds a student's id, avatar and name, with the JSON key "name" filling realName, plus two
 * mutable body properties.
 */
package com.allalix.hfs.fudao.datasource.repositories.entities.toolentity

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class IMStudentSimpleInfo(
        val id: String = "",
        val avatar: String = "",
        @SerializedName("name")
        val realName: String = ""
) : Serializable {
    var userName = ""
    /**
     * A non-empty stored value wins; otherwise realName, or userName when realName is empty, so
     * with both names empty the result is userName.
     */
    var displayName = ""
    get() {
        return if (field.isEmpty()) {
            if (realName.isEmpty()) {
                userName
            } else {
                realName
            }
        } else {
            field
        }
    }

}
