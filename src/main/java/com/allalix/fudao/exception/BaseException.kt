package com.allalix.fudao.exception

/**
 * A failure of the tutoring module (download, request, token) with a message a user can read.
 */
open class BaseException : Exception {
    constructor(message: String) : super(message)
    constructor(cause: Throwable) : super(cause.message, cause)
}
