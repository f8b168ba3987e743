/*
 * Reports a version check: update and force flags, url, md5 and version, all non-null.
 */
package com.allalix.hfs.fudao.datasource.channel.api.entities

import java.io.Serializable

data class VersionInfo(
        val needUpdate: Boolean,
        val copy: String,
        val url: String,
        val forceUpgrade: Boolean,
        val md5: String,
        val version: String
) : Serializable
