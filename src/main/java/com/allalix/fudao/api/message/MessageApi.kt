package com.allalix.fudao.api.message

import com.alibaba.android.arouter.facade.template.IProvider

/**
 * The fudao message service, found by type through ARouter; no module of this build provides
 * one, so lookups give null (LoginStateUtils then skips it).
 */
interface MessageApi : IProvider {
    /** Readies the chat with this user before the chat screen opens (the teacher's lesson list). */
    fun prepareChat(username: String)
}
