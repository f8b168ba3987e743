/*
 * Wraps a check result string; good is true only when it equals "good".
 */
package com.allalix.hfs.fudao.datasource.channel.api.entities

import java.io.Serializable

data class CheckModel(private val model_result: String = "") : Serializable {

    // 取值总是由 model_result 算出，赋值不影响取值
    var good: Boolean = false
        get() = model_result == "good"
}
