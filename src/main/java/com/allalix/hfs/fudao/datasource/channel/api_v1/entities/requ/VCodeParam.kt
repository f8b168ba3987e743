/*
 * Serializable phone and user-type parameters, with optional reCaptcha and captchaId defaults.
 */
package com.allalix.hfs.fudao.datasource.channel.api_v1.entities.requ

import java.io.Serializable

data class VCodeParam(val userType: Int, val phone: String, val reCaptcha: Int = 0, val captchaId: String = "") : Serializable
