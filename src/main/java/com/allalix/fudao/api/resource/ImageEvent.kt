package com.allalix.fudao.api.resource

import android.graphics.Bitmap

/**
 * An image to send to the class, posted on the RxBus by the courseware dialog and the question
 * detail (written from those callers; nothing built listens yet: the class-room host is in no
 * file). A crop carries its bitmap with an empty url; an answer send carries the analysis url, or
 * the chosen excellent answer's images with its exam and paper ids.
 */
data class ImageEvent(
        val url: String,
        val bitmap: Bitmap?,
        val isAnswer: Boolean,
        val answerUrls: List<String> = emptyList(),
        val flag: Boolean = false,
        val examId: String = "",
        val paperId: String = ""
)
