/*
 * Serializable picture with an int type and a url, both with defaults.
 */
package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

import java.io.Serializable

data class Picture(val type:Int = 0,val url : String = "") : Serializable
