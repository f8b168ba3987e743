/*
 * Wraps one required boolean status in a serializable response object.
 */
package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

import java.io.Serializable

data class UpMicConfigResp(val status: Boolean): Serializable
