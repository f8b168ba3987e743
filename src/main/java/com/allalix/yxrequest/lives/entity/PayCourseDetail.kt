/*
 * Bundles nullable slots for a column detail, a combination course detail and a course detail,
 * along with an ad id, a from code and an id.
 */
package com.allalix.yxrequest.lives.entity

import com.allalix.yxrequest.column.entity.ColumnDetail
import java.io.Serializable

class PayCourseDetail(
        var adId: String? = null,
        var columnDetail: ColumnDetail? = null,
        var combinationCourseDetail: CombinationCourseDetail? = null,
        var courseDetail: CourseDetail? = null,
        var from: Int = 0,
        var id: String? = null
) : Serializable
