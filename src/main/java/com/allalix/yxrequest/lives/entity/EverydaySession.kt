/*
 * Pairs a date string with a session count, which is 0 when absent.
 */
package com.allalix.yxrequest.lives.entity

import java.io.Serializable

class EverydaySession(
        var count: Int = 0,
        var date: String? = null
) : Serializable
