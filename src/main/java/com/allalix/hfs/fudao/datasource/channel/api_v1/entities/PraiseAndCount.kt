/*
 * Pairs an integer type with a count that defaults to one.
 */
package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

import java.io.Serializable

data class PraiseAndCount(
    val type:Int,
    val count:Int = 1
):Serializable
