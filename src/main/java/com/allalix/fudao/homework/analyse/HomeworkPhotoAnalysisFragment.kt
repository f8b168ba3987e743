/*
 * Builds one answer block from the inherited question detail and appends it to the base page's
 * container. Marked answer pictures win over the raw ones. With no pictures at all, a text line
 * replaces the picture row, and isExpired picks its wording. Only the first picture is shown
 * inline, with the count beside it, and a tap previews the whole list.
 */
package com.allalix.fudao.homework.analyse

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.allalix.fudao.glide.showUrl
import com.allalix.fudao.homework.R
import com.allalix.fudao.homework.homework.question.photo.HomeworkBaseQuestionFragment
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.HomeworkQuestionDetail
import com.allalix.hfs.fudao.extensions.view.onClick
import com.allalix.hfs.fudao.widget.preview.MultiplePreviewFragment

/**
 * The analysis page of a question answered with pictures: the student's (marked) answer pictures,
 * opened full screen on a tap, and the teacher's comment.
 */
class HomeworkPhotoAnalysisFragment : HomeworkBaseQuestionFragment() {

    /**
     * Set by the creator before the page is set up; it changes only the wording shown when there
     * is no answer.
     */
    var isExpired: Boolean = false

    override fun setupContent(savedInstanceState: Bundle?) {
        val layout = View.inflate(activity, R.layout.view_homework_pdf_answer, null)
        // An empty marked list falls back to the student's own uploads; when both are empty, the
        // no-answer text is shown.
        val answers = if (homeworkQuestionDetail.markedStudentAnswer.isEmpty()) homeworkQuestionDetail.studentAnswer
        else homeworkQuestionDetail.markedStudentAnswer
        val answerTv = layout.findViewById<TextView>(R.id.student_answerTv)
        val answerRv = layout.findViewById<View>(R.id.student_answerRv)
        if (answers.isEmpty()) {
            answerTv.visibility = View.VISIBLE
            answerRv.visibility = View.GONE
            answerTv.text = if (isExpired) "作业已过期，学生未作答" else "暂无答案"
        } else {
            answerTv.visibility = View.GONE
            answerRv.visibility = View.VISIBLE
            layout.findViewById<TextView>(R.id.student_answer_countTv).text = answers.size.toString()
            val answerIv = layout.findViewById<ImageView>(R.id.student_answerIv)
            answerIv.showUrl(answers[0])
            answerIv.onClick {
                // The preview gets a copy of the whole list, not just the one picture shown
                // inline.
                MultiplePreviewFragment.newInstance("答案图片", ArrayList(answers)).show(childFragmentManager, "filePreview")
            }
        }
        layout.findViewById<TextView>(R.id.teacher_reviews_Tv).text =
                if (homeworkQuestionDetail.markOfTeacher.isEmpty()) "无" else homeworkQuestionDetail.markOfTeacher
        // requireView throws when the fragment has no view yet, so this step needs the view to
        // exist already.
        requireView().findViewById<LinearLayout>(R.id.container).addView(layout)
    }

    companion object {
        fun newInstance(homeworkId: String, position: Int, total: Int, detail: HomeworkQuestionDetail) =
                HomeworkPhotoAnalysisFragment().apply {
                    arguments = Bundle().apply {
                        putInt(ARGUMENT_KEY_POSITION, position)
                        putInt(ARGUMENT_KEY_TOTAL, total)
                        putSerializable(ARGUMENT_KEY_QUESTION_DETAIL, detail)
                        putString(ARGUMENT_KEY_HOMEWORK_ID, homeworkId)
                    }
                }
    }
}
