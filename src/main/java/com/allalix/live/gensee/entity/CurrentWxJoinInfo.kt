package com.allalix.live.gensee.entity

/**
 * wx join info
 */
data class CurrentWxJoinInfo(
    var list: ArrayList<WxJoinInfo> = arrayListOf()
)
