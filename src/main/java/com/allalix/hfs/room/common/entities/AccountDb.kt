package com.allalix.hfs.room.common.entities

import java.io.Serializable

/**
 * An account signed in on this device. userId identifies the row; isLogin says whether its
 * session is still signed in; loginType is the LoginType value (null for accounts of old
 * versions).
 */
data class AccountDb(
    var account: String? = null,
    var password: String? = null,
    var time: Long? = null,
    var isLogin: Boolean = false,
    var loginType: Int? = null,
    var extInfo: String? = null,
    var userId: String = ""
) : Serializable
