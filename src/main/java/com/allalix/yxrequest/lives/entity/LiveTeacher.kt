/*
 * A live course teacher's id, live name, avatar, certificate number and self introduction, all
 * nullable strings.
 */
package com.allalix.yxrequest.lives.entity

import java.io.Serializable

class LiveTeacher(
        var avatar: String? = null,
        var certificateNo: String? = null,
        var liveTeacherName: String? = null,
        var selfIntro: String? = null,
        var teacherId: String? = null
) : Serializable
