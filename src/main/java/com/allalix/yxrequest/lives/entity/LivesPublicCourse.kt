/*
 * An open-course entry with cover, teacher, price, sign-up flag and session status. It also serves
 * as a multi-type list row through QuickMultipleEntity.
 */
package com.allalix.yxrequest.lives.entity

import com.allalix.yxrequest.QuickMultipleEntity
import com.allalix.yxrequest.feed.enums.FeedCustomType
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class LivesPublicCourse(
        var cover: String? = null,
        @SerializedName("isSignedUp") var isIsSignedUp: Boolean = false,
        var price: Float = 0f,
        var session: LivesPublicCourse.Session? = null,
        var teacher: String? = null
) : Serializable, QuickMultipleEntity {
    class Session(
            var sessionStatus: Int = 0
    ) : Serializable

    /** A course row of the open-course cards (OpenCourseHelper: ads are type 0, courses type 1). */
    override fun getItemType(): Int = 1

    /**
     * Fixed at -1; no field of the course affects it.
     */
    override fun getPosition(): Int = -1

    /**
     * No feed type is given, so callers must handle null here.
     */
    override fun getFeedType(): FeedCustomType? = null
}
