/*
 * Fills each item_history_lesson_parent row from a StudentHistoryLessonNew. convert hands every
 * row to bindLesson, which sets a one-character subject badge, the lesson name, and a summary line
 * of teacher, plan and date. It then makes the whole row open the playback list through ARouter,
 * passing the parsed lesson type and the lesson id.
 */
package com.allalix.fudao.lesson.fudaoTab.lessons4parent

import android.annotation.SuppressLint
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.allalix.fudao.lesson.R
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.LessonTypeDef
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.StudentHistoryLessonNew
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.SubjectTypeDef
import com.allalix.hfs.fudao.extensions.domain.toFormat
import com.allalix.hfs.fudao.extensions.view.onClick
import java.util.Date

class ParentHistoryLessonsAdapter : BaseQuickAdapter<StudentHistoryLessonNew, BaseViewHolder>(R.layout.item_history_lesson_parent) {


    /**
     * BaseQuickAdapter calls this for each row as it is bound; all binding work lives in
     * bindLesson.
     */
    override fun convert(holder: BaseViewHolder, item: StudentHistoryLessonNew) {
        bindLesson(holder, item)
    }


    /**
     * The summary text is built by concatenation, which the SetTextI18n lint check would otherwise
     * flag.
     */
    @SuppressLint("SetTextI18n")
    protected fun bindLesson(helper: BaseViewHolder, item: StudentHistoryLessonNew) {

        // The parsed type drives both the plan label below and the lessonType extra sent to the
        // playback screen, so the two always agree.
        val lessonType = LessonTypeDef.parse2LessonTypeDef(item.lessonType)
        // The raw subject is converted to a type def and then to its display name; an empty name
        // is handled just below.
        val subjectName = SubjectTypeDef.parseMsg(SubjectTypeDef.parser2TypeDef(item.subject))

        // First character of the subject name, with a fallback when it is empty
        helper.getView<TextView>(R.id.subjectTv).text = if (subjectName.isEmpty()) {
            "语"
        } else {
            // Only the first character is kept, so a two-character subject name yields a
            // one-character badge.
            subjectName.first().toString()
        }
        helper.getView<TextView>(R.id.lessonNameTv).text = item.name

        // startTime is read as epoch milliseconds and shown with the time of day dropped.
        val startTimeFormat = Date(item.startTime).toFormat("yyyy-MM-dd")
        // Type 1 gets a fixed label and type 2 shows item.order inside the label, so order 3 gives
        // the third-lesson text; any other type leaves the middle segment empty while both
        // separators still appear.
        val planInfo = when (lessonType) {
            1 -> "测评课"
            2 -> "第${item.order}节课"
            else -> ""
        }
        helper.getView<TextView>(R.id.teacher_nameTv).text =
                "${item.teacherInfo.familyName}老师" + "  | " + planInfo + "  |  " + startTimeFormat
        // The listener is attached again on every bind, so a recycled row always navigates with
        // the item currently bound to it.
        helper.itemView.onClick {
            ARouter.getInstance().build("/fd_replay/lessonPlaybackListActivity")
                    .withInt("lessonType", lessonType)
                    .withString("lessonId", item.lessonId).navigation()
        }
    }
}
