/*
 * Serializable slider captcha data with an id, two image strings and an Int captchaText; no field
 * has a default.
 */
package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

import java.io.Serializable

data class SliderVerificationBean(
    val captchaId: String,
    val originalImage: String,
    val jigsawImage: String,
    val captchaText: Int
) : Serializable
