package com.allalix.hfs.fudao.datasource.channel.db.entities

import android.arch.persistence.room.Entity
import android.arch.persistence.room.PrimaryKey

/**
 * A grading mark drawn on the board: its rectangle and the image it shows.
 */
@Entity(tableName = "judge_element")
data class JudgeElement(
        var left: Int = 0,
        var top: Int = 0,
        var right: Int = 0,
        var bottom: Int = 0,
        var imageNumber: Int = 0,
        @PrimaryKey(autoGenerate = true) var uid: Long = 0
)
