/*
 * Holds the result emitted by FdClassApi.checkVersionUpdate. Only code has no default, and isForce
 * is the one mutable field.
 */
package com.allalix.fudao.api.fudao

data class VersionControlInfo(
        val code: Int,
        val version: Int = 1,
        val upgrade: Int = 0,
        /**
         * 下载地址
         */
        val downloadUrl: String = "",
        val appVersion: String = "",
        val upgradeDesc: String = "",
        val ignore: Int = 1,
        var isForce: Boolean = false
)
