/*
 * Renders stored history lessons as rows: subject initial, title, a teacher/lesson/date line, a
 * play button, and a checkbox that is visible only in edit mode. Selection is kept in each item's
 * isChecked field, so getCheckedCount scans the whole data list. onItemCheck fires after each
 * change so the owner can re-read the count.
 */
package com.allalix.fudao.offlinelesson

import android.annotation.SuppressLint
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.allalix.fudao.lesson.R
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.LessonTypeDef
import com.allalix.hfs.fudao.datasource.channel.db.entities.HistoryLessonInfo
import com.allalix.hfs.fudao.extensions.domain.toFormat
import com.allalix.hfs.fudao.extensions.view.onClick
import java.util.Date

class OfflineLessonAdapter(val onItemCheck: () -> Unit) : BaseQuickAdapter<HistoryLessonInfo, BaseViewHolder>(R.layout.item_offline_lesson) {
    override fun convert(holder: BaseViewHolder, item: HistoryLessonInfo) {
        bindItem(holder, item)
    }

    @SuppressLint("SetTextI18n")
    protected fun bindItem(helper: BaseViewHolder, item: HistoryLessonInfo) {
        // Only the subject's first character is shown, and an empty subject makes first() throw.
        helper.getView<TextView>(R.id.subjectTv).text = item.subject.first().toString()
        helper.getView<TextView>(R.id.lessonNameTv).text = item.name
        val time = Date(item.startTime).toFormat("yyyy-MM-dd")
        // For example, lessonType 2 with order 3 gives 第3节课. Any type other than 1 or 2 leaves the
        // middle segment blank between the separators.
        val lesson = when (item.lessonType) {
            2 -> "第${item.order}节课"
            1 -> "测评课"
            else -> ""
        }
        helper.getView<TextView>(R.id.teacher_nameTv).text = "${item.teacherFamilyName}老师  |  $lesson  |  $time"
        helper.getView<CheckBox>(R.id.offlineCb).visibility = if (editMode) View.VISIBLE else View.GONE
        // The listener is replaced before isChecked is restored, so a recycled row no longer
        // writes into its previous item. Restoring a state that differs still runs this listener,
        // which calls onItemCheck during binding.
        helper.getView<CheckBox>(R.id.offlineCb).setOnCheckedChangeListener { _, isChecked ->
            item.isChecked = isChecked
            onItemCheck()
        }
        helper.getView<CheckBox>(R.id.offlineCb).isChecked = item.isChecked
        helper.getView<View>(R.id.playIv).onClick {
            ARouter.getInstance().build("/fd_replay/lessonPlaybackListActivity")
                    .withInt("lessonType", LessonTypeDef.parse2LessonTypeDef(item.lessonType))
                    .withString("lessonId", item.lessonId)
                    .navigation()
        }
    }

    fun getCheckedCount(): Int {
        return data.filter {
            it.isChecked
        }.size
    }

    private var editMode = false

    fun setEditMode(editMode: Boolean) {
        this.editMode = editMode
        notifyDataSetChanged()
    }

    /**
     * Marks every item, redraws, then notifies the owner once.
     */
    fun setAllChecked(checked: Boolean) {
        data.forEach {
            it.isChecked = checked
        }
        notifyDataSetChanged()
        onItemCheck()
    }
}
