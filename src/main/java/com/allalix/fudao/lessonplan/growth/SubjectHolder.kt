/*
 * Holds a shared subject id, defaulting to 1, and optional follow info.
 */
package com.allalix.fudao.lessonplan.growth

import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.FollowInfo

object SubjectHolder {
    var subjectId: Int = 1
    var followInfo: FollowInfo? = null
}
