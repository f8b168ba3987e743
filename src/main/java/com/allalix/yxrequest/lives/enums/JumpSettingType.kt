package com.allalix.yxrequest.lives.enums

/**
 * How a course detail page jumps to purchase: together with the course, or separated.
 */
enum class JumpSettingType(val value: Int) {
    TOGETHER(0),
    SEPARATED(1)
}
