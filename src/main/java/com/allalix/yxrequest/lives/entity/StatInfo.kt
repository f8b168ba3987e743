package com.allalix.yxrequest.lives.entity

import java.io.Serializable

/** A student's record of one live lesson (the lesson statistics screen): time in the room in ms and counts. */
class StatInfo(
        var attendanceTime: Int = 0,
        var teacherQuestionCount: Int = 0,
        var studentCompleteCount: Int = 0,
        var handsupCount: Int = 0,
        var voiceCount: Int = 0,
        var discussSpeakCount: Int = 0
) : Serializable
