/*
 * Wraps the user's recorded courses as a list of ListBean rows, each with id, name, grade,
 * subject, teacher name and session count.
 */
package com.allalix.yxrequest.lives.entity

import java.io.Serializable

class MyVideoCourse(
        var list: List<MyVideoCourse.ListBean>? = null
) : Serializable {
    class ListBean(
            var grade: String? = null,
            var id: String? = null,
            var name: String? = null,
            var sessionCount: Int = 0,
            var subject: String? = null,
            var teacherName: String? = null
    ) : Serializable
}
