/*
 * Gives the throwable's message, or the default when it is null.
 */
package com.allalix.hfs.fudao.extensions

fun Throwable.messageForUser(defaultMsg: String = "未知错误"): String {
    return message ?: defaultMsg
}
