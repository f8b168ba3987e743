/*
 * Holds device and screen details as a serializable request value; every field has a default, so a
 * caller can fill in only what it knows.
 */
package com.allalix.hfs.fudao.datasource.channel.api_v1.entities.requ

import java.io.Serializable

/**
 * Unset sizes and counts stay 0 and most text fields stay blank; only SDKVersion, language and
 * extra are nullable.
 */
data class EquipmentBean(
        val SDKVersion: String? = "null",
        val batteryLevel: Int = 0,
        val brand: String = "",
        val fontSizeSetting: Int = 0,
        val language: String? = "",
        val model: String = "",
        val pixelRatio: Int = 0,
        val platform: String = "",
        val screenHeight: Int = 0,
        val screenWidth: Int = 0,
        val statusBarHeight: Int = 0,
        val system: String = "",
        val windowHeight: Int = 0,
        val version : String = "",
        // the two values AdRepository passes after the device code (names guessed from them)
        val versionCode: Int = 0,
        val extra: String? = null
)  : Serializable
