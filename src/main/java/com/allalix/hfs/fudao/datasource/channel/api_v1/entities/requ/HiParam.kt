package com.allalix.hfs.fudao.datasource.channel.api_v1.entities.requ

import java.io.Serializable

/**
 * The "hi" an active client sends, with its version (e.g. HiParam("5.3.24")).
 */
data class HiParam(val version: String) : Serializable
