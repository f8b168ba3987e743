/*
 * Binds PlaybackItem rows into item_my_playback for a quick-adapter list. Each row shows a name, a
 * cover image, teacher and student comments with their star ratings, an optional type badge, and a
 * time range. Tapping the image is reported as a child click. The constructor flags decide whose
 * name appears and whether the name and badge are shown, and they stay the same for every row.
 */
package com.dravotec.bussiness.phone.myplayback

import android.support.v4.content.ContextCompat
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.allalix.fudao.glide.showUrl
import com.allalix.fudao.replay.R
import com.allalix.fudao.widget.AfdRatingBar
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.LessonTypeDef
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.PlaybackItem
import com.allalix.hfs.fudao.extensions.domain.toFormat
import com.allalix.hfs.fudao.extensions.resource.getDrawableCompat
import com.allalix.hfs.fudao.extensions.view.setBg
import java.util.Date

/**
 * isTeacher chooses the teacher's family name with a suffix over the student's name. showType and
 * showName hide the badge and the name view.
 */
class MyPlaybackAdapter(
        private val isTeacher: Boolean,
        private val showType: Boolean = true,
        private val showName: Boolean = true
) : BaseQuickAdapter<PlaybackItem, BaseViewHolder>(R.layout.item_my_playback) {
    override fun convert(helper: BaseViewHolder, item: PlaybackItem) {
        bindItem(helper,item)
    }

    protected fun bindItem(helper: BaseViewHolder, item: PlaybackItem) {
        // The raw item.type is turned into the int code that the badge switch below reads.
        val type = LessonTypeDef.parse2LessonTypeDef(item.type)
        if (showName) {
            helper.getView<TextView>(R.id.nameTv).text = if (isTeacher) {
                "${item.teacherFamilyName}老师"
            } else {
                item.studentName
            }
        } else {
            // Visibility is never set back to visible, but because showName is fixed per adapter,
            // recycled rows never need it.
            helper.getView<TextView>(R.id.nameTv).visibility = View.GONE
        }

        helper.getView<ImageView>(R.id.playbackIv).showUrl(item.imageUrl)

        // isBlank also treats whitespace-only comments as missing. Missing comments get
        // placeholder text in colour c06, and real ones use c11; the student comment below follows
        // the same rule.
        helper.setText(R.id.teacherCommentTv, if (item.teacherJudgementComment.isBlank()) {
            "老师未评价"
        } else {
            item.teacherJudgementComment
        }).setTextColor(R.id.teacherCommentTv, ContextCompat.getColor(mContext, if (item.teacherJudgementComment.isBlank()) {
            R.color.c06
        } else {
            R.color.c11
        }))

        helper.setText(R.id.studentCommentTv, if (item.studentJudgementComment.isBlank()) {
            "学生未评价"
        } else {
            item.studentJudgementComment
        }).setTextColor(R.id.studentCommentTv, ContextCompat.getColor(mContext, if (item.studentJudgementComment.isBlank()) {
            R.color.c06
        } else {
            R.color.c11
        }))
        // Scores outside 0..5 are pinned to the bounds before reaching the rating bar.
        helper.getView<AfdRatingBar>(R.id.teacherRatingBar).setStar(clampRating(item.teacherJudgementScore))
        helper.getView<AfdRatingBar>(R.id.studentRatingBar).setStar(clampRating(item.studentJudgementScore))
        // Date(long) treats the value as epoch milliseconds.
        val start = Date(item.startTime)
        val end = Date(item.endTime)
        if (showType) {
            helper.setVisible(R.id.typeTv, true)
            // Only 1, 2 and 4 have their own label. Every other code, 3 included, gets the final
            // label and background.
            when (type) {
                1 -> {
                    helper.setText(R.id.typeTv, "试听")
                    helper.getView<View>(R.id.typeTv).setBg(mContext.getDrawableCompat(R.drawable.rectangle_p02_2dp))
                }
                2 -> {
                    helper.setText(R.id.typeTv, "正式")
                    helper.getView<View>(R.id.typeTv).setBg(mContext.getDrawableCompat(R.drawable.rectangle_g01_1dp))
                }
                4 -> {
                    helper.setText(R.id.typeTv, "软测")
                    helper.getView<View>(R.id.typeTv).setBg(mContext.getDrawableCompat(R.drawable.rectangle_b36_2dp))
                }
                else -> {
                    helper.setText(R.id.typeTv, "答疑")
                    helper.getView<View>(R.id.typeTv).setBg(mContext.getDrawableCompat(R.drawable.rectangle_y03_1dp))
                }
            }

        } else {
            helper.setVisible(R.id.typeTv, false)

        }
        // Date.month is zero-based, so index 0 is shown as 1. The end time shows only hours and
        // minutes, so a range that crosses midnight names just the start day.
        helper.setText(R.id.timeTv, "${start.month + 1}月${start.date}日 ${start.toFormat("HH:mm")}~${end.toFormat("HH:mm")}")
        // Registers the cover image for the adapter's child-click callback rather than the
        // whole-row click.
        helper.addOnClickListener(R.id.playbackIv)
    }

    /**
     * Returns 0 for scores below 0 and 5 for scores above 5; for example, 7.2 gives 5 and -1 gives
     * 0. Scores from 0 to 5 are returned unchanged.
     */
    fun clampRating(rating: Float): Float {
        return when {
            rating < 0 -> 0f
            rating > 5 -> 5f
            else -> rating
        }
    }

    /**
     * Lets callers read the showName flag set at construction.
     */
    fun isShowName(): Boolean {
        return showName
    }
}
