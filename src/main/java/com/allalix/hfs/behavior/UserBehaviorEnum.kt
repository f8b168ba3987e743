/*
 * Pairs of button and page codes recorded as user behaviors; several buttons share one page code,
 * such as page 0 for app-level events.
 */
package com.allalix.hfs.behavior

/**
 * 用户行为对应的按钮与页面编号
 */
enum class UserBehaviorEnum(val button: String, val page: String) {
    LOGIN_SUCCESS("1", "0"),
    LOGOUT("2", "0"),
    APP_FOREGROUND("3", "0"),
    APP_BACKGROUND("4", "0"),
    TABBAR_HOME("5", "0"),
    TABBAR_DISCOVER("6", "0"),
    TABBAR_VIP("7", "0"),
    TABBAR_MALL("8", "0"),
    TABBAR_MINE("9", "0"),
    EXAM("10", "1"),
    EXAM_ARCHIVE("11", "1"),
    WRONG_BOOK("12", "1"),
    EXPORT_CTDZ("131", "32"),
    EXPORT_JYFSL("28", "33"),
    EXPORT_CTJGL("29", "33")
}
