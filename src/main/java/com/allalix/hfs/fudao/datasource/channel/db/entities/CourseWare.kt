package com.allalix.hfs.fudao.datasource.channel.db.entities

import android.arch.persistence.room.Entity
import android.arch.persistence.room.PrimaryKey

/**
 * A courseware package opened in class (FudaoClassRepository.addCoursewareInfo): its type value,
 * rotation, current page index, title and id, with the whole package as JSON.
 */
@Entity(tableName = "course_ware")
data class CourseWare(
        var type: Int = 0,
        var rotateDegree: Int = 0,
        var index: Int = 0,
        var title: String = "",
        @PrimaryKey var id: String = "",
        var infoJson: String = ""
)
