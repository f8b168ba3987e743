package com.allalix.yxrequest.users.entity

import java.io.Serializable

/** The server's answer to a checked SMS code: the token that resets the password (field name a guess). */
class MsgToken : Serializable {
    var token: String? = null
}
