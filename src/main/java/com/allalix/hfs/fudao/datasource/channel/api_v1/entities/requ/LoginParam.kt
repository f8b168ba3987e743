/*
 * Carries login fields in a Serializable data class. Only userType is required. Username,
 * password, hfsToken, deviceType and captchaId are nullable and default to null, rememberMe
 * defaults to true, and reCaptcha defaults to zero.
 */
package com.allalix.hfs.fudao.datasource.channel.api_v1.entities.requ

import com.allalix.hfs.fudao.DeviceType
import java.io.Serializable

data class LoginParam(
        val userType: Int,
        val username: String? = null,
        val password: String? = null,
        val hfsToken: String? = null,
        val rememberMe: Boolean = true,
        val deviceType: DeviceType? = null,
        val captchaId: String? = null,
        val reCaptcha: Int = 0
) : Serializable
