package com.allalix.hfs.fudao.datasource.channel.db.entities

import android.arch.persistence.room.Entity
import android.arch.persistence.room.PrimaryKey

/**
 * A question placed on the board: its rectangle and the question as JSON (QuestionDetailV2).
 */
@Entity(tableName = "question_element")
data class QuestionElement(
        var left: Int = 0,
        var top: Int = 0,
        var right: Int = 0,
        var bottom: Int = 0,
        var detailJson: String = "",
        @PrimaryKey(autoGenerate = true) var uid: Long = 0
)
