/*
 * Nests one playback URL inside Params; both levels may be null.
 */
package com.allalix.yxrequest.lives.entity

import java.io.Serializable

class VideoPlay(
        var params: VideoPlay.Params? = null
) : Serializable {
    class Params(
            var url: String? = null
    ) : Serializable
}
