/*
 * Serializable order request with an id, an action and two degrade values, none defaulted.
 */
package com.allalix.yxrequest.lives.request

import java.io.Serializable

data class PaymentsOrderReq(
        var id: String,
        var action: Int,
        var degradeLevel: Int,
        var degradeType: Int
) : Serializable
