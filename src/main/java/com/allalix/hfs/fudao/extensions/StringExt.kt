/*
 * String helpers for unicode escaping, request bodies, null defaults, and simple phone and
 * password checks.
 */
package com.allalix.hfs.fudao.extensions

import com.allalix.hfs.fudao.tools.AESUtils

import okhttp3.RequestBody

fun String?.unicodeEscape(): String {
    return if (isNullOrEmpty()) "" else "\\u" + AESUtils.string2Unicode(this!!)
}

fun String.toRequestBody(): RequestBody {
    return RequestBody.create(null, this)
}

fun String?.orDefault(replaceStr: String = ""): String {
    return if (isNullOrEmpty()) replaceStr else this!!
}

fun String.isPhoneNum(): Boolean = !this.isEmpty() && this.length > 7

/**
 * The whole string must be 6 to 16 letters, digits or underscores.
 */
fun String.isPassword(): Boolean = this.matches(Regex("\\w{6,16}"))
