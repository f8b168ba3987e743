/*
 * Immutable renewal record with four non-null properties that can be serialized.
 */
package com.allalix.yxrequest.lives.entity

import java.io.Serializable

data class Renew(
        val good: String,
        val remainDay: Float,
        val subTitle: String,
        val title: String
) : Serializable
