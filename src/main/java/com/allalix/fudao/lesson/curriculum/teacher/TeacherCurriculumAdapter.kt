/*
 * Binds each TimeTableInfo lesson into one row of item_teacher_my_lesson. convert passes every row
 * to bindItem, which fills the avatar, student name, lesson type badge and time range. Only when
 * tutorMode is false does it also fill the grade, enable connectTv within a time window and show
 * the class length label from buildClassLengthText. It then chooses which followers fill two
 * contact slots and styles their phone numbers. The tutorMode flag is fixed at construction and
 * switches the time prefix, the phone icons, and whether numbers are blue, underlined and
 * clickable through BaseQuickAdapter's child click listeners.
 */
package com.allalix.fudao.lesson.curriculum.teacher

import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.UnderlineSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.allalix.fudao.glide.showCircleWithPlaceholder
import com.allalix.fudao.lesson.R
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.FollowerTypeDef
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.GradeDef
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.LessonTypeDef
import com.allalix.hfs.fudao.datasource.channel.api_v2.entities.FollowerInfo
import com.allalix.hfs.fudao.datasource.channel.api_v2.entities.TimeTableInfo
import com.allalix.hfs.fudao.datasource.channel.cache.GlobleConfigCache
import com.allalix.hfs.fudao.datasource.di.lateInitKodein
import com.allalix.hfs.fudao.extensions.domain.toFormat
import com.allalix.hfs.fudao.extensions.resource.getDrawableCompat
import com.allalix.hfs.fudao.extensions.view.setBg
import org.kodein.di.direct
import org.kodein.di.generic.instance
import java.util.Date

/**
 * tutorMode never changes after construction, so every row in one adapter uses the same layout
 * rules.
 */
class TeacherCurriculumAdapter(private val tutorMode: Boolean) : BaseQuickAdapter<TimeTableInfo, BaseViewHolder>(R.layout.item_teacher_my_lesson) {

    override fun convert(helper: BaseViewHolder, item: TimeTableInfo) {
        bindItem(helper, item)
    }

    private fun bindItem(helper: BaseViewHolder, item: TimeTableInfo) {
        // The config cache is looked up on every bind; only its beginClassLimit and endClassLimit
        // are used, for the connect window below.
        val config = lateInitKodein().direct.instance<GlobleConfigCache>()
        helper.getView<ImageView>(R.id.avatarIv).showCircleWithPlaceholder(item.avatar, R.drawable.default_avatar)
        helper.setText(R.id.studentNameTv, item.studentName)
        // Only a lessonType that parses to 2 gets the "正式" (formal) badge on the g01 background;
        // every other value, including one that fails to parse, falls to "试听" (trial) on p01.
        if (LessonTypeDef.parse2LessonTypeDef(item.lessonType) == 2) {
            helper.setText(R.id.typeTv, "正式")
            helper.getView<TextView>(R.id.typeTv).setBg(mContext.getDrawableCompat(R.drawable.rectangle_g01_1dp))
        } else {
            helper.setText(R.id.typeTv, "试听")
            helper.getView<TextView>(R.id.typeTv).setBg(mContext.getDrawableCompat(R.drawable.rectangle_p01_1dp))
        }
        // startTime and endTime are epoch milliseconds turned into Date; a 09:00 to 09:45 lesson
        // shows "09:00~09:45", with the "上课时间:" prefix only outside tutorMode.
        if (tutorMode) {
            //导学不显示标题
            helper.setText(R.id.timeTv, "${Date(item.startTime).toFormat("HH:mm")}~${Date(item.endTime).toFormat("HH:mm")}")
        } else {
            helper.setText(R.id.timeTv, "上课时间:  ${Date(item.startTime).toFormat("HH:mm")}~${Date(item.endTime).toFormat("HH:mm")}")
        }
        if (!tutorMode) {
            // A grade of -1 hides tv_grade, and so does a grade that GradeDef cannot parse (null);
            // VISIBLE is set again explicitly because rows are recycled.
            if (-1 == item.grade) {
                helper.getView<TextView>(R.id.tv_grade).visibility = View.GONE
            } else {
                helper.getView<TextView>(R.id.tv_grade).visibility = View.VISIBLE
                val grade = GradeDef.parse2GradeDef(item.grade)
                grade?.let {
                    helper.getView<TextView>(R.id.tv_grade).text = GradeDef.parseMsg(it)
                } ?: let {
                    helper.getView<TextView>(R.id.tv_grade).visibility = View.GONE
                }
            }

            // The window opens beginClassLimit ms before start and closes endClassLimit ms after
            // end, both inclusive; for example, a 10:00–10:45 lesson with a 600000 ms begin limit
            // and a 0 end limit is enabled from 09:50 to 10:45.
            helper.getView<TextView>(R.id.connectTv).isEnabled = System.currentTimeMillis() >= (item.startTime - config.beginClassLimit)
                    && System.currentTimeMillis() <= (item.endTime + config.endClassLimit)
            // An empty description, meaning every class length count is zero, hides tvLabel.
            val desc = buildClassLengthText(item)
            if (TextUtils.isEmpty(desc)) {
                helper.getView<TextView>(R.id.tvLabel).visibility = View.GONE
            } else {
                helper.getView<TextView>(R.id.tvLabel).visibility = View.VISIBLE
                helper.getView<TextView>(R.id.tvLabel).text = desc
            }
        }
        // Followers are sorted into these slots by type (2 tutor, 4 entrance, 5 master). Other
        // types are ignored, and a later follower of the same type overwrites an earlier one.
        var tutor: FollowerInfo? = null
        var entrance: FollowerInfo? = null
        var master: FollowerInfo? = null
        // With no followers, both contact groups are hidden and only noTeacherTv is shown.
        if (item.followers.isEmpty()) {
            helper.setGone(R.id.teacherInfoGroup1, false)
            helper.setGone(R.id.teacherInfoGroup2, false)
            helper.setGone(R.id.noTeacherTv, true)
        } else {
            // Everything is hidden first because the views are recycled; the branches below show
            // only what they fill.
            helper.setGone(R.id.teacherInfoGroup1, false)
            helper.setGone(R.id.teacherInfoGroup2, false)
            helper.setGone(R.id.noTeacherTv, false)
            item.followers.forEach { follower ->
                when (follower.type) {
                    2 -> {
                        tutor = follower
                    }
                    4 -> {
                        entrance = follower
                    }
                    5 -> {
                        master = follower
                    }
                }
            }
            // Priority: entrance and master together fill both slots; either one alone fills slot
            // 1; the tutor is shown only when neither is present; otherwise the "no teacher" text
            // is shown.
            if (entrance != null && master != null) {
                helper.setGone(R.id.teacherInfoGroup1, true)
                helper.setGone(R.id.teacherInfoGroup2, true)
                helper.setText(R.id.teacherName1, "${FollowerTypeDef.followerTypeText(entrance!!.type)}:${entrance!!.name}")
                helper.setText(R.id.phoneNumTv1, entrance!!.phone)
                helper.setText(R.id.teacherName2, "${FollowerTypeDef.followerTypeText(master!!.type)}:${master!!.name}")
                helper.setText(R.id.phoneNumTv2, master!!.phone)
            } else if (entrance != null && master == null) {
                helper.setGone(R.id.teacherInfoGroup1, true)
                helper.setText(R.id.teacherName1, "${FollowerTypeDef.followerTypeText(entrance!!.type)}:${entrance!!.name}")
                helper.setText(R.id.phoneNumTv1, entrance!!.phone)
            } else if (entrance == null && master != null) {
                helper.setGone(R.id.teacherInfoGroup1, true)
                helper.setText(R.id.teacherName1, "${FollowerTypeDef.followerTypeText(master!!.type)}:${master!!.name}")
                helper.setText(R.id.phoneNumTv1, master!!.phone)
            } else if (tutor != null) {
                helper.setGone(R.id.teacherInfoGroup1, true)
                helper.setText(R.id.teacherName1, "${FollowerTypeDef.followerTypeText(tutor!!.type)}:${tutor!!.name}")
                helper.setText(R.id.phoneNumTv1, tutor!!.phone)
            } else {
                helper.setGone(R.id.noTeacherTv, true)
            }
            //老师号码
            if (helper.getView<TextView>(R.id.phoneNumTv1).text.toString().trim().isNotEmpty()) {
                helper.setImageResource(R.id.phoneIv1, if (tutorMode) R.drawable.tutor_icon_phone else R.drawable.schedule_icon_phone)
            } else {
                helper.setImageResource(R.id.phoneIv1, R.color.transparent)
            }
            if (helper.getView<TextView>(R.id.phoneNumTv2).text.toString().trim().isNotEmpty()) {
                helper.setImageResource(R.id.phoneIv2, if (tutorMode) R.drawable.tutor_icon_phone else R.drawable.schedule_icon_phone)
            } else {
                helper.setImageResource(R.id.phoneIv2, R.color.transparent)
            }
            // In tutorMode a non-empty number is spanned blue and underlined over its trimmed text
            // and registered for child clicks; otherwise a gray span covers the untrimmed text and
            // no click is added.
            helper.getView<TextView>(R.id.phoneNumTv1).run {
                val text = this.text.toString().trim()
                if (text.isNotEmpty()) {
                    if (tutorMode) {
                        val spannableBuilder = SpannableString(text)
                        val blueSpan = ForegroundColorSpan(Color.parseColor("#1DAEF8"))
                        val underlineSpan = UnderlineSpan()
                        spannableBuilder.setSpan(blueSpan, 0, spannableBuilder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                        spannableBuilder.setSpan(underlineSpan, 0, spannableBuilder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                        this.text = spannableBuilder
                        helper.addOnClickListener(R.id.phoneNumTv1)
                    } else {
                        val spannableBuilder = SpannableString(this.text.toString())
                        val grayBuilder = ForegroundColorSpan(Color.parseColor("#666666"))
                        spannableBuilder.setSpan(grayBuilder, 0, spannableBuilder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                        this.text = spannableBuilder
                    }

                }
            }
            // Same styling rules as phoneNumTv1, applied to the second slot.
            helper.getView<TextView>(R.id.phoneNumTv2).run {
                val text = this.text.toString().trim()
                if (text.isNotEmpty()) {
                    if (tutorMode) {
                        val spannableBuilder = SpannableString(text)
                        val blueSpan = ForegroundColorSpan(Color.parseColor("#1DAEF8"))
                        val underlineSpan = UnderlineSpan()
                        spannableBuilder.setSpan(blueSpan, 0, spannableBuilder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                        spannableBuilder.setSpan(underlineSpan, 0, spannableBuilder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                        this.text = spannableBuilder
                        helper.addOnClickListener(R.id.phoneNumTv2)
                    } else {
                        val spannableBuilder = SpannableString(this.text.toString())
                        val grayBuilder = ForegroundColorSpan(Color.parseColor("#666666"))
                        spannableBuilder.setSpan(grayBuilder, 0, spannableBuilder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                        this.text = spannableBuilder
                    }
                }
            }
        }
        // These two child clicks are registered on every bind, whatever the mode or follower data.
        helper.addOnClickListener(R.id.sendMessageTv)
        helper.addOnClickListener(R.id.connectTv)
    }

    /**
     * Appends "45min+" once per count in scp45, bound45 and boundScp45, then "40min+" per count in
     * the three 40-minute fields, and drops the final '+'. For example, scp45=2 and bound40=1 give
     * "45min+45min+40min". Counts of zero or below add nothing.
     */
    private fun buildClassLengthText(item: TimeTableInfo): CharSequence {
        var desc = ""
        item.classLength.let { l ->
            for (i in 0 until l.scp45) {
                desc += "45min+"
            }
            for (i in 0 until l.bound45) {
                desc += "45min+"
            }
            for (i in 0 until l.boundScp45) {
                desc += "45min+"
            }
            for (i in 0 until l.scp40) {
                desc += "40min+"
            }
            for (i in 0 until l.bound40) {
                desc += "40min+"
            }
            for (i in 0 until l.boundScp40) {
                desc += "40min+"
            }
            // Any non-empty result is at least six characters, so this guard only skips the empty
            // string, which is returned as is.
            if (desc.length > 1) {
                desc = desc.substring(0, desc.length-1)
            }
        }
        return desc
    }

}
