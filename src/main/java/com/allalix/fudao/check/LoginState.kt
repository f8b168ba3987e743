package com.allalix.fudao.check

/**
 * The sign-in check a fudao action passes before it runs (bound in the fudao container by
 * FudaoModule): the action goes on only when check answers through [CheckReply.proceed].
 */
interface LoginState {
    fun check(checkReply: CheckReply)
}
