/*
 * Holds app upgrade details; every field has a default, so it can be built without arguments.
 */
package com.allalix.hfs.fudao.datasource.channel.api.entities

import java.io.Serializable

data class UpgradeInfo(
        val version: Int = 1,
        val upgrade: Int = 0,
        val downloadUrl: String = "",
        val appVersion: String = "",
        val upgradeDesc: String = "",
        val ignore: Int = 1
) : Serializable
