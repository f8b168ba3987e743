package com.allalix.fudao.homework

/** A homework failure reported to the crash log with what the app was doing when it happened. */
class FudaoHomeworkException(cause: Throwable, message: String) : Exception(message, cause)
