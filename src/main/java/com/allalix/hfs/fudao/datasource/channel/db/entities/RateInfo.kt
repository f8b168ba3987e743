package com.allalix.hfs.fudao.datasource.channel.db.entities

import android.arch.persistence.room.Entity
import android.arch.persistence.room.PrimaryKey

/**
 * A playback rate kept for a courseware (FudaoClassSource.getRateInfos: "倍速列表").
 * The columns are a guess: no caller reads a field of it.
 */
@Entity(tableName = "rate_info")
data class RateInfo(
        @PrimaryKey var id: String = "",
        var rate: Float = 1f
)
