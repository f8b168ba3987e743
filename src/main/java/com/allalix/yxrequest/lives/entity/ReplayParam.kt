/*
 * Parameters for playing replays: a provider code and a list of Param, each naming a live, a
 * record and a room, with a user id and a viewer name and token.
 */
package com.allalix.yxrequest.lives.entity

import java.io.Serializable

class ReplayParam(
        var params: List<ReplayParam.Param>? = null,
        var serviceProvider: Int = 0
) : Serializable {
    class Param(
            var liveId: String? = null,
            var recordId: String? = null,
            var roomId: String? = null,
            var title: String? = null,
            var userId: String? = null,
            var viewerName: String? = null,
            var viewerToken: String? = null
    ) : Serializable
}
