/*
 * Pairs a required integer subject with a required list of miniClassIds strings, with no defaults.
 */
package com.allalix.hfs.fudao.datasource.channel.api_v1.entities.requ

import java.io.Serializable

data class MiniClassParam(
        val subject :Int,
        val miniClassIds : List<String>
):Serializable
