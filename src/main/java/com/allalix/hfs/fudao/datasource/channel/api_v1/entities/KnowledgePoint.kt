package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

import java.io.Serializable

/**
 * A knowledge point of the current lesson: the pictures that define it and the in-lesson
 * questions on it (CurrentLesson.urls).
 */
data class KnowledgePoint(
        val id: String = "",
        val name: String = "",
        val definitionPics: List<String> = emptyList(),
        val withinLessonQuestions: List<WithinLessonQuestion> = emptyList()
) : Serializable

/**
 * An in-lesson question of a knowledge point, as a picture.
 */
data class WithinLessonQuestion(val questionPic: String = "") : Serializable
