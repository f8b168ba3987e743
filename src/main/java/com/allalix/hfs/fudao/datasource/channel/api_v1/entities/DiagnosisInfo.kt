package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

import java.io.Serializable

/**
 *
 * @description: 能力诊断信息
 *
 **/
data class DiagnosisInfo(
        val basicKnowledge: String,
        val subjectAbility: String,
        val memoryAbility: String,
        val understandAbility: String,
        val studyHabit: String,
        val answerSkill: String
) : Serializable
