/*
 * Serializable literacy summary whose goal name, description and dimensions come from the
 * constructor, while scores, progress and chart lists are mutable body state.
 */
package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

import java.io.Serializable

data class LiteracyDetail(val subjectGoalsName: String = "", val subjectGoalsDesc: String = "", val dimension: List<LiteracyDimension> = emptyList()):Serializable {
    var initScore:Float = 0F
    var goalScore:Float = 0F
    var curScore:Float = 0F
    var progress = 0
    /**
     * Starts with four empty inner lists, and equals and copy ignore this and the other body
     * fields.
     */
    val radarData = arrayListOf(arrayListOf<Float>(), arrayListOf(), arrayListOf(), arrayListOf())
    val dimensionTitle = arrayListOf<String>()
    val dimensionDescription = arrayListOf<DimensionDirection>()
}
