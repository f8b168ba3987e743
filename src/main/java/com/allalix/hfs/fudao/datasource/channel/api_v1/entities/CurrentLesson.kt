/*
 * Serializable lesson record that lazily flattens its knowledge points' pictures into one URL list
 * and caches that list's size.
 */
package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

import java.io.Serializable

data class CurrentLesson(
        val type: Int = 1,
        val lessonId: String = "",
        val name: String = "",
        val subject: Int = 0,
        val subjectText: String = "",
        val studentId: String = "",
        val studentName: String = "",
        val teacherId: String = "",
        val teacherName: String = "",
        val knowledgePoints: List<KnowledgePoint> = listOf()
) : Serializable {
    /**
     * Computed once on first read, point by point, with definition pictures before question
     * pictures: points with 2 pictures and 1 question, then 0 and 3, yield 6 URLs.
     */
    val urls: List<String> by lazy {
        val list = mutableListOf<String>()
        for (point in knowledgePoints) {
            if (point.definitionPics.isNotEmpty()) {
                list.addAll(point.definitionPics)
            }
            for (o in point.withinLessonQuestions) {
                list.add(o.questionPic)
            }
        }
        list
    }
    val size by lazy {
        urls.size
    }
}
