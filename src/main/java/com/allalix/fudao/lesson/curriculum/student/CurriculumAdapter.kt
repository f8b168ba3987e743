/*
 * Binds each TimeTableInfo timetable entry to an item_latest_lesson row. From the entry it fills
 * the teacher avatar, name and online status, a coloured lesson type tag and a start~end time
 * range. Which action buttons appear depends on the app's device type and the lesson type. The
 * connect button is enabled only inside a time window widened by limits from the global config.
 * Clicks on the message, connect, delete and content views go to the adapter's child click
 * listener rather than being handled here.
 */
package com.allalix.fudao.lesson.curriculum.student

import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.guanaj.easyswipemenulibrary.EasySwipeMenuLayout
import com.allalix.fudao.glide.showCircleWithPlaceholder
import com.allalix.fudao.lesson.R
import com.allalix.fudao.widget.pickStatusIcon
import com.allalix.hfs.fudao.AppInfo
import com.allalix.hfs.fudao.DeviceType
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.LessonTypeDef
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.TeacherOnlineStatusDef
import com.allalix.hfs.fudao.datasource.channel.api_v2.entities.TimeTableInfo
import com.allalix.hfs.fudao.datasource.channel.cache.GlobleConfigCache
import com.allalix.hfs.fudao.datasource.di.lateInitKodein
import com.allalix.hfs.fudao.extensions.domain.toFormat
import com.allalix.hfs.fudao.extensions.resource.getDrawableCompat
import com.allalix.hfs.fudao.extensions.view.setBg
import org.kodein.di.direct
import org.kodein.di.generic.instance
import java.util.Date

class CurriculumAdapter : BaseQuickAdapter<TimeTableInfo, BaseViewHolder>(R.layout.item_latest_lesson) {

    override fun convert(helper: BaseViewHolder, item: TimeTableInfo) = with(helper) {
        // Both dependencies are fetched from Kodein on every bind instead of being kept in fields.
        val appInfo: AppInfo = lateInitKodein.direct.instance()
        val globalConfigCache: GlobleConfigCache = lateInitKodein.direct.instance()
        val lessonType = LessonTypeDef.parse2LessonTypeDef(item.lessonType)
        // Lesson type 4 turns off left swipe, so its swipe menu (with the delete view) cannot be
        // opened.
        getView<EasySwipeMenuLayout>(R.id.swipeLayout).setCanLeftSwipe(lessonType != 4)
        getView<ImageView>(R.id.avatarIv).showCircleWithPlaceholder(item.teacherAvatar, R.drawable.default_avatar)
        setText(R.id.teacherNameTv, "${item.teacherFamilyName}老师")
        val teacherTypeDef = TeacherOnlineStatusDef.parser2TypeDef(item.teacherOnlineStatus)
        setText(R.id.statusTv, "[${TeacherOnlineStatusDef.parseMsg(TeacherOnlineStatusDef.parser2TypeDef(teacherTypeDef))}]")
        getView<ImageView>(R.id.statusIv).setBg(mContext.getDrawableCompat(pickStatusIcon(teacherTypeDef)))
        // Type 2 gets the "正式" tag, type 4 "软测", and any other value, including unknown ones,
        // falls back to the "试听" style.
        when (lessonType) {
            2 -> {
                setText(R.id.typeTv, "正式")
                setTextColor(R.id.typeTv, mContext.resources.getColor(R.color.g01))
                getView<TextView>(R.id.typeTv).setBg(mContext.getDrawableCompat(R.drawable.rectangle_g05_2dp))
            }
            4 -> {
                setText(R.id.typeTv, "软测")
                setTextColor(R.id.typeTv, mContext.resources.getColor(R.color.b36))
                getView<TextView>(R.id.typeTv).setBg(mContext.getDrawableCompat(R.drawable.rectangle_b36_2dp))
            }
            else -> {
                setText(R.id.typeTv, "试听")
                setTextColor(R.id.typeTv, mContext.resources.getColor(R.color.p02))
                getView<TextView>(R.id.typeTv).setBg(mContext.getDrawableCompat(R.drawable.rectangle_p06_2dp))
            }
        }
        // startTime and endTime are epoch milliseconds shown as hours and minutes, for example
        // "09:00~09:45".
        setText(R.id.timeTv, Date(item.startTime).toFormat("HH:mm") + "~" + Date(item.endTime).toFormat("HH:mm"))
        // On both HFS phone types the message button is removed from the layout (GONE). Other
        // devices keep it visible except for type 4, where it is only made invisible and still
        // takes up space.
        when (appInfo.deviceType) {
            DeviceType.ANDROID_HFS_P_PHONE -> {
                setGone(R.id.sendMessageTv, false)
                setVisible(R.id.connectTv, true)
                setText(R.id.connectTv, "去旁听")
            }
            DeviceType.ANDROID_HFS_PHONE -> {
                setGone(R.id.sendMessageTv, false)
                setVisible(R.id.connectTv, true)
                setText(R.id.connectTv, "去上课")
            }
            else -> {
                setVisible(R.id.sendMessageTv, true)
                setVisible(R.id.connectTv, true)
                setText(R.id.connectTv, "去上课")
                if (lessonType == 4) {
                    setVisible(R.id.sendMessageTv, false)
                }
            }
        }
        // Every row except the last shows its bottom divider: with 3 items, positions 0 and 1 keep
        // the line and position 2 hides it.
        setGone(R.id.bottomLine, this.adapterPosition != itemCount - 1)
        getView<TextView>(R.id.connectTv).isEnabled = isWithinLessonWindow(item.startTime, item.endTime, globalConfigCache)
        addOnClickListener(R.id.sendMessageTv, R.id.connectTv, R.id.deleteTv, R.id.content)
        // convert must return Unit, and the with block would otherwise return the last
        // expression's value.
        Unit
    }

    /**
     * Both limits are added to or taken from epoch milliseconds, so they act as milliseconds. For
     * a 10:00–11:00 lesson with beginClassLimit 600000, the window opens at 9:50 and stays open
     * until 11:00 plus endClassLimit.
     */
    private fun isWithinLessonWindow(startTime: Long, endTime: Long, globalConfigCache: GlobleConfigCache): Boolean {
        return System.currentTimeMillis() >= startTime - globalConfigCache.beginClassLimit
                && System.currentTimeMillis() <= endTime + globalConfigCache.endClassLimit
    }
}
