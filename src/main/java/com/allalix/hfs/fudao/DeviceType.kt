package com.allalix.hfs.fudao

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The client that sends a request (Device-Type header, pay and order parameters). Sent to the
 * server as its [value].
 */
enum class DeviceType(val value: Int) : Serializable {
    @SerializedName("1")
    ANDROIDPHONE(1),
    @SerializedName("2")
    ANDROIDPAD(2),
    @SerializedName("3")
    ANDROID_HFS_PHONE(3),
    @SerializedName("4")
    ANDROID_HFS_P_PHONE(4)
}
