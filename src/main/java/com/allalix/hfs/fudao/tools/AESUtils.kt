package com.allalix.hfs.fudao.tools

/**
 * String encodings for requests (StringExt.unicodeEscape).
 */
object AESUtils {
    /** The string's UTF-16 units as 4-digit hex, joined by "\u" (the caller puts the first "\u"). */
    @JvmStatic
    fun string2Unicode(text: String): String = text.map { String.format("%04x", it.toInt()) }.joinToString("\\u")
}
