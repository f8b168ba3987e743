package com.allalix.hfs.fudao

/**
 * The kind of device the tutoring module runs on; [tag] goes into request headers.
 */
enum class Device(val tag: String) {
    PHONE("phone"),
    PAD("pad")
}
