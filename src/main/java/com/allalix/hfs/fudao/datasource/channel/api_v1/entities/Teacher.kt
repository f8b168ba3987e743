/*
 * Serializable teacher record whose text fields default to empty strings and whose integer subject
 * code defaults to 0.
 */
package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

import java.io.Serializable

data class Teacher(
        val id : String = "",
        val name : String = "",
        val avatar : String = "",
        val subject : Int = 0
) : Serializable
