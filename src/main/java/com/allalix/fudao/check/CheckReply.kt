package com.allalix.fudao.check

/**
 * The answer of a check: proceed lets the checked action run.
 */
interface CheckReply {
    fun proceed()
}
