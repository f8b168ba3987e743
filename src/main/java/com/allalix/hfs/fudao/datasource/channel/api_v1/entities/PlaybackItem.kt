/*
 * Holds one playback session record: student, teacher, lesson, time span, URLs, status and both
 * sides' judgement scores. As a MultiItemEntity it gives listItemType as its item type, so a
 * multi-type list adapter picks the row layout from that field.
 */
package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

import com.chad.library.adapter.base.entity.MultiItemEntity
import java.io.Serializable

data class PlaybackItem(
        val sessionId: String = "",
        var type: Int = 1,
        val studentId: String = "",
        val studentName: String = "",
        val teacherId: String = "",
        val teacherFamilyName: String = "",
        val startTime: Long = 0,
        val endTime: Long = 0,
        var url: String = "",
        val imageUrl: String = "",
        var status: String = "lessonNotExist",
        var playbackUrl: String = "",
        var studentJudgementScore: Float = 0f,
        var studentJudgementComment: String = "",
        var teacherJudgementScore: Float = 0f,
        var teacherJudgementComment: String = "",
        val lessonId: String = "",
        val lessonName: String = "",
        val teacherAvatar: String="",
        val subject: Int = 1,
        val subjectText: String = ""
) : MultiItemEntity, Serializable {
    // 名字
    @Volatile
    var name: String = ""
    /**
     * This returns the body field listItemType, not the constructor's type, which stays separate.
     */
    override fun getItemType(): Int {
        return listItemType
    }
    /**
     * Properties declared in the body are left out of the data class's equals, hashCode, copy and
     * toString.
     */
    var itemDateType:String = ""
    var isFirstShowDate = true
    var listItemType = 0

}
