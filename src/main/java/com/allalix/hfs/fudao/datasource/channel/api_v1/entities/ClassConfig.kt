/*
 * Bundles class settings, each with a default, so an instance built with no arguments still holds
 * usable values.
 */
package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

import java.io.Serializable

/**
 * clConfig and alConfig share one type but default to after values of 120 and 1440, and EcrConfig
 * defaults to (30, 30).
 */
data class ClassConfig(val ecrConfig: EcrConfig = EcrConfig(30, 30),
                       val clConfig: ClOrAlConfig = ClOrAlConfig(120),
                       val alConfig: ClOrAlConfig = ClOrAlConfig(1440),
                       // 课前质检检测时间点（提前时间：分钟）
                       val qcNoticeTime :Int = 5,
                       // 课程评价提醒时间
                       val lessonReportNoticeTime: ReportNoticeTimeConfig = ReportNoticeTimeConfig()) : Serializable
