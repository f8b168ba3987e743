package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

import com.google.gson.annotations.SerializedName
import com.allalix.hfs.fudao.datasource.channel.api.entities.Subject

import java.io.Serializable

/**
 * Gson maps studyPhase, studyPhaseText and subjects from their named JSON keys. teacherType has no
 * default and no serialized name, so direct construction must always pass it.
 */
data class GradeConfig(
        @SerializedName("studyPhase")
        val studyPhase: Int = 0,
        @SerializedName("studyPhaseText")
        val studyPhaseText: String = "",
        @SerializedName("subjects")
        val subjects: List<Subject> = emptyList(),
        var teacherType: Int
) : Serializable
