/*
 * Holds the header row's three display strings, each defaulting to empty.
 */
package com.allalix.fudao.lesson.detail.adapter

import java.io.Serializable

data class DetailHeaderInfo(
        val lessonName: String = "",
        val teacherName: String = "",
        val lessonTime: String = ""
) : Serializable
