package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

import com.allalix.network.YxHttpResult
import java.io.Serializable

/**
 * Result of a tutoring API call: code 0 is success, msg the server's message, data the payload.
 */
class HfsResult<T> @JvmOverloads constructor(code: Int = 0, msg: String = "", data: T? = null) :
        YxHttpResult<T>(code, msg, data), Serializable {

    val success: Boolean
        get() = code == 0
}
