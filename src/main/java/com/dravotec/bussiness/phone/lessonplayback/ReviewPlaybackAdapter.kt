/*
 * Binds PlaybackItem rows for a BRVAH multi-item list whose two item types share one layout. Each
 * row parses its raw type and subject into codes. Those codes choose a lesson label style and a
 * local cover drawable, which Glide loads with a circle transform. The play area is registered as
 * a child-click view, so taps there go to the adapter's listener rather than to the row.
 */
package com.dravotec.bussiness.phone.lessonplayback

import android.annotation.SuppressLint
import android.graphics.Color
import android.support.v4.content.ContextCompat
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.allalix.utils.glide.GlideCustomCircleTransform
import com.allalix.fudao.replay.R
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.LessonTypeDef
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.PlaybackItem
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.SubjectTypeDef
import com.allalix.hfs.fudao.extensions.domain.toFormat
import com.allalix.hfs.fudao.extensions.resource.getCompatDrawable
import com.allalix.hfs.fudao.extensions.view.setBg
import com.allalix.utils.GlideApp

import java.util.Date

class ReviewPlaybackAdapter :
        BaseMultiItemQuickAdapter<PlaybackItem, BaseViewHolder>(mutableListOf()) {

    /**
     * Types 0 and 1 map to the same layout, so the item type does not change how a row looks.
     */
    init {
        addItemType(0, R.layout.item_lesson_playback)
        addItemType(1, R.layout.item_lesson_playback)
    }

    override fun convert(helper: BaseViewHolder, item: PlaybackItem) {
        bindPlaybackItem(helper, item)
    }

    @SuppressLint("SetTextI18n")
    protected fun bindPlaybackItem(helper: BaseViewHolder, item: PlaybackItem) {
        // Both codes are parsed once and reused by the label switch and by reviewImageFor.
        val lessonType = LessonTypeDef.parse2LessonTypeDef(item.type)
        val subjectType = SubjectTypeDef.parser2TypeDef(item.subject)
        helper.getView<TextView>(R.id.itemHeaderTv).text = item.itemDateType
        // The first position always passes false to setGone for the date group, whatever the
        // item's flag; every later row passes its isFirstShowDate.
        if (helper.adapterPosition == 0) {
            helper.setGone(R.id.orderGroup, false)
        } else {
            helper.setGone(R.id.orderGroup, item.isFirstShowDate)
        }
        // Loads a resource drawable with no disk caching.
        GlideApp.with(mContext)
                .load(reviewImageFor(lessonType, subjectType))
                .transform(GlideCustomCircleTransform(mContext, 8F, 5))
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(helper.getView<ImageView>(R.id.coverIv))
        helper.getView<TextView>(R.id.lessonNameTv).text = item.lessonName
        helper.getView<TextView>(R.id.teacherNameTv).text = "${item.teacherFamilyName}老师"
        // Codes 1 to 4 each set their own text, color and background, and code 4 takes its color
        // from a resource. Any other code leaves all three untouched.
        when (lessonType) {
            1 -> {
                helper.setText(R.id.lessonTypeTv, "试听")
                helper.setTextColor(R.id.lessonTypeTv, Color.parseColor("#9163F4"))
                helper.getView<TextView>(R.id.lessonTypeTv).setBg(mContext.getCompatDrawable(R.drawable.rectangle_p06_2dp))
            }
            2 -> {
                helper.setText(R.id.lessonTypeTv, "正式")
                helper.setTextColor(R.id.lessonTypeTv, Color.parseColor("#3FC17D"))
                helper.getView<TextView>(R.id.lessonTypeTv).setBg(mContext.getCompatDrawable(R.drawable.rectangle_g05_2dp))
            }
            3 -> {
                helper.setText(R.id.lessonTypeTv, "答疑")
                helper.setTextColor(R.id.lessonTypeTv, Color.parseColor("#FF9901"))
                helper.getView<TextView>(R.id.lessonTypeTv).setBg(mContext.getCompatDrawable(R.drawable.rectangle_y14_2dp))
            }
            4 -> {
                helper.setText(R.id.lessonTypeTv, "软测")
                helper.setTextColor(R.id.lessonTypeTv, ContextCompat.getColor(mContext, R.color.b36))
                helper.getView<TextView>(R.id.lessonTypeTv).setBg(mContext.getCompatDrawable(R.drawable.rectangle_b36_2dp))
            }
        }
        // The start time carries month, day and time, the end carries only hour and minute, and
        // "~" joins the two.
        helper.getView<TextView>(R.id.timeTv).text = "${Date(item.startTime).toFormat("MM月dd日 HH:mm")}~${Date(item.endTime).toFormat("HH:mm")}"
        // Routes taps on playLl to the base adapter's child-click listener.
        helper.addOnClickListener(R.id.playLl)
    }

    /**
     * Lesson type 4 overrides the subject and always gets review_img_rc. Otherwise subject codes 1
     * to 10 pick the image, with 2 and 10 sharing review_img_sx and unknown codes falling back to
     * the subject 1 image. For example, lessonType 2 with subject 5 yields review_img_hx.
     */
    private fun reviewImageFor(lessonType: Int, subjectType: Int): Int {
        if (lessonType == 4) {
            return R.drawable.review_img_rc
        }
        return when (subjectType) {
            1 -> {
                R.drawable.review_img_yw
            }
            2 -> {
                R.drawable.review_img_sx
            }
            3 -> {
                R.drawable.review_img_yy
            }
            4 -> {
                R.drawable.review_img_wl
            }
            5 -> {
                R.drawable.review_img_hx
            }
            6 -> {
                R.drawable.review_img_sw
            }
            7 -> {
                R.drawable.review_img_zz
            }
            8 -> {
                R.drawable.review_img_ls
            }
            9 -> {
                R.drawable.review_img_dl
            }
            10 -> {
                R.drawable.review_img_sx
            }
            else -> {
                R.drawable.review_img_yw
            }
        }
    }
}
