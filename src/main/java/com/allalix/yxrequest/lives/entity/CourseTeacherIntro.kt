/*
 * A teacher's profile: avatar, certificate number, name, phase code, self introduction, subject
 * list, experience text and a teaching-time figure held as a Float.
 */
package com.allalix.yxrequest.lives.entity

import java.io.Serializable

class CourseTeacherIntro(
        var avatar: String? = null,
        var certificateNo: String? = null,
        var name: String? = null,
        var phase: Int = 0,
        var selfIntro: String? = null,
        var subjects: List<String>? = null,
        var teachingExp: String? = null,
        var teachingTimeCount: Float = 0f
) : Serializable
