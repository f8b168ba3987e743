/*
 * Serializable request whose nine mutable string fields default to empty, so callers set only what
 * they have.
 */
package com.allalix.yxrequest.lives.request

import java.io.Serializable

/**
 * Paging values are read-only, defaulting to start 0 and limit 12, and cid can change only at
 * construction.
 */
data class PopReq(
        var appId: String = "",
        var appVersion: String = "",
        var systemVersion: String = "",
        var userid: String = "",
        var project_id: String = "",
        var slot_id: String = "",
        var user_tag: String = "",
        var grade: String = "",
        var schoolid: String = "",

        val start: Int = 0,
        val limit: Int = 12,
        val cid: String = "sy_tc"

) : Serializable
