package com.allalix.yxrequest.career.famous.request

import java.io.Serializable

/**
 * Body of videoPlayCount; JvmOverloads also gives Java a no-argument constructor.
 */
class PlayReq @JvmOverloads constructor(
        var pack_id: String? = null
) : Serializable
