/*
 * Holds three picture strings; each has a default, so a caller can supply any subset by name.
 */
package com.allalix.hfs.fudao.datasource.channel.api_v1.entities.requ

import java.io.Serializable

data class TeacherAuthenticationInfo(
    val IDCardPic:String  = "",
    val certificatePic:String  = "",
    val degreeCardPic:String  = ""
) : Serializable
