/*
 * Parameters for entering a live room: a provider code and a Param with room id, user id, viewer
 * name and viewer token.
 */
package com.allalix.yxrequest.lives.entity

import java.io.Serializable

class LiveParam(
        var param: LiveParam.Param? = null,
        var serviceProvider: Int = 0
) : Serializable {
    class Param(
            var roomId: String? = null,
            var userId: String? = null,
            var viewerName: String? = null,
            var viewerToken: String? = null
    ) : Serializable
}
