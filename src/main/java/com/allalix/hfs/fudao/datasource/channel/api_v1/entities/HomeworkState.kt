package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

/**
 * What a lesson's homework entry offers: nothing, doing it, waiting for review, or the report.
 */
enum class HomeworkState {
    NO_HOMEWORK,
    DO_HOMEWORK,
    PER_REVIEW,
    SHOW_REPORT
}
