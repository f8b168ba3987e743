/*
 * Holds one name, and callers may omit it to get the default.
 */
package com.allalix.hfs.fudao.datasource.event

data class UpgradedRefreshEvent(
        val name: String = "" // 默认是空字符串
)
