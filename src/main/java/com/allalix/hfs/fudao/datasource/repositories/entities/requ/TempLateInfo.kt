package com.allalix.hfs.fudao.datasource.repositories.entities.requ

import java.io.Serializable

/**
 * Subscribes the user to a public-account template message (WeChat one-time subscribe).
 */
data class TempLateInfo(val openId: String, val templateId: String, val scene: Int) : Serializable
