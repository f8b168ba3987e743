/*
 * Serializable request whose three string fields may be null, while action must always be given.
 */
package com.allalix.yxrequest.lives.request

import java.io.Serializable

data class RecommendActionReq(
        val product: String?,
        val memberType: String?,
        val stage: String?,
        val action: Int
) : Serializable
