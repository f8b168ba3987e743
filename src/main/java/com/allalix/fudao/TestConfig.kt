/*
 * Holds two mutable global flags, both off by default.
 */
package com.allalix.fudao

object TestConfig {

    var mockEnabled = false
    var debugEnabled = false

}
