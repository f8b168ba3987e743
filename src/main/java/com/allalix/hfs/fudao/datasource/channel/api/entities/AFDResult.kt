/*
 * A response wrapper whose code, hint and payload fields each accept several alternate JSON key
 * names through @SerializedName. The constructor copies them into the inherited YxHttpResult
 * fields, next to count, total and offset.
 */
package com.allalix.hfs.fudao.datasource.channel.api.entities

import com.google.gson.annotations.SerializedName
import com.allalix.network.YxHttpResult
import java.io.Serializable

/**
 * 辅导网络请求apiResult
 **/
class AFDResult<T> @JvmOverloads constructor(
        @SerializedName(value = "tempCode", alternate = ["res", "loginres", "appointmentres", "accountres", "tinfores",
            "teachersearchres", "sinfores", "commentres", "listsres"]) private val tempCode: Int = Int.MAX_VALUE,
        @SerializedName("hint") private val tempMsg: String = "",
        @SerializedName(value = "data", alternate = ["list", "teachers", "teacher", "groups", "courses"]) private val tempData: T? = null,
        var count: Int = 0,
        var total: Int = 0,
        var offset: Int = 0) : YxHttpResult<T>(), Serializable {
    /**
     * With no arguments, code becomes Int.MAX_VALUE, msg an empty hint and data null.
     */
    init {
        code = tempCode
        msg = tempMsg
        data = tempData
    }
}
