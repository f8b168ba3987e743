/*
 * Payment methods that Gson reads and writes as their SerializedName strings.
 */
package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

import com.google.gson.annotations.SerializedName

enum class PayMethod {
    @SerializedName("alipaywechat")
    ALIPAYWECHAT,
    @SerializedName("cmbc")
    CMBC,
}
