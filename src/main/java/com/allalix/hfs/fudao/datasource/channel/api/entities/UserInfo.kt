/*
 * Holds a user's names and face, and picks one name to show.
 */
package com.allalix.hfs.fudao.datasource.channel.api.entities

import java.io.Serializable

data class UserInfo @JvmOverloads constructor(val username: String = "",
                                              val realname: String = "",
                                              val face: String = "") : Serializable {

    /**
     * Recomputed on each read: a realname of "  " is blank, so username is returned instead.
     */
    val displayName: String
        get() = if (realname.isNotBlank()) {
            realname
        } else {
            username
        }
}
