/*
 * Builds the analysis screen for a PDF-style homework: a result banner summarising how the teacher
 * marked each question, then the student's answer images and the teacher's remark, both appended
 * to the base fragment's container. setupContent drives both steps from the shared
 * homeworkPdfDetail and the isExpired flag, so isExpired must be set before content is set up. The
 * factory puts a fixed position 0 of total 1 and category 2 into the arguments bundle, alongside
 * the id and the detail.
 */
package com.allalix.fudao.homework.analyse

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.allalix.fudao.glide.showUrl
import com.allalix.fudao.homework.R
import com.allalix.fudao.homework.homework.question.photo.HomeworkBaseQuestionFragment
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.HomeworkPdfDetail
import com.allalix.hfs.fudao.extensions.view.onClick
import com.allalix.hfs.fudao.extensions.view.setBg
import com.allalix.hfs.fudao.widget.preview.MultiplePreviewFragment
import org.jetbrains.anko.dip

class HomeworkPDFAnalysisFragment : HomeworkBaseQuestionFragment() {
    /**
     * When true, the result banner is skipped and an empty answer set is reported as expired
     * rather than just missing.
     */
    var isExpired : Boolean = false
    companion object {
        fun newInstance(homeworkId: String, homeworkPdfDetail: HomeworkPdfDetail): HomeworkPDFAnalysisFragment {
            return HomeworkPDFAnalysisFragment().apply {
                arguments = Bundle().apply {
                    putInt("ARGUMENT_KEY_POSITION",  0)
                    putInt("ARGUMENT_KEY_TOTAL", 1)
                    putString("ARGUMENT_KEY_HOMEWORK_ID", homeworkId)
                    putInt("ARGUMENT_KEY_HOMEWORK_CATE", 2)
                    putSerializable("ARGUMENT_KEY_PDF_DETAIL", homeworkPdfDetail)
                }
            }
        }
    }

    /**
     * The banner is added before the answer layout, so it comes first in the container; expired
     * homework gets no banner.
     */
    override fun setupContent(state: Bundle?) {
        if (!isExpired) {
            bindQuestionInfo()
        }
        changeLayout4PDF()
    }

    /**
     * Derives one overall mark from the per-question checkResult codes: 4 when the list is empty
     * or every question is unmarked, 1 when every question is 1, and 2 otherwise. For results 1,
     * 1, 4, the unmarked count 1 differs from 3 and the all-right count 2 differs from 3, so the
     * not-all-correct message is shown.
     */
    private fun bindQuestionInfo() {
        //1全对，2、3未全对，4老师未批改
        var rightCount = 4
        val data = homeworkPdfDetail.questions
        if (data.isNotEmpty()) {
            val questionErrorList = data.filter {
                it.checkResult == 4
            }
            if (questionErrorList.size != data.size) {
                val questionRightList = data.filter { it.checkResult == 1 }
                rightCount = if (questionRightList.size == data.size) {
                    1
                } else {
                    2
                }
            }
        }
        val view = TextView(activity)
        view.gravity = Gravity.CENTER_VERTICAL
        val lp = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        // The margins are converted from dp through the activity, while the padding set below is
        // in raw pixels.
        lp.setMargins(requireActivity().dip(14), requireActivity().dip(10), requireActivity().dip(14), requireActivity().dip(15))
        view.layoutParams = lp
        view.setPadding(10, 5, 10, 5)
        view.textSize = 13f
        //1全对，2、3未全对，4老师未批改
        when (rightCount) {
            4 -> {
                view.text = "老师尚未批改"
                view.setTextColor(ContextCompat.getColor(requireActivity(), R.color.r09))
                view.setBg(ColorDrawable(ContextCompat.getColor(requireActivity(), R.color.b04_10)))
            }
            1 -> {
                view.text = "恭喜你，本次作业全部答对了！"
                view.setTextColor(ContextCompat.getColor(requireActivity(), R.color.g01))
                view.setBg(ColorDrawable(ContextCompat.getColor(requireActivity(), R.color.g01_10)))
            }
            2, 3 -> {
                view.text = "很遗憾，本次作业没能全部答对，要加油哦~"
                view.setTextColor(ContextCompat.getColor(requireActivity(), R.color.y04))
                view.setBg(ColorDrawable(ContextCompat.getColor(requireActivity(), R.color.y04_10)))
            }
            else -> {
            }
        }
        // Needs the fragment's view to exist, since getView()!! throws otherwise.
        getView()!!.findViewById<LinearLayout>(R.id.container).addView(view)
    }

    private fun changeLayout4PDF() {
        val layout = View.inflate(activity, R.layout.view_homework_pdf_answer, null)
        // The text placeholder replaces the image frame only when both the marked and the raw
        // answer lists are empty.
        if(homeworkPdfDetail.markedStudentAnswer.isEmpty() && homeworkPdfDetail.studentAnswer.isEmpty()) {
            layout.findViewById<TextView>(R.id.student_answerTv).visibility = View.VISIBLE
            layout.findViewById<FrameLayout>(R.id.student_answerRv).visibility = View.GONE
            layout.findViewById<TextView>(R.id.student_answerTv).text = if (isExpired) "作业已过期，学生未作答" else "暂无答案"

        }else{
            layout.findViewById<FrameLayout>(R.id.student_answerRv).visibility = View.VISIBLE
            layout.findViewById<TextView>(R.id.student_answerTv).visibility = View.GONE
            val ivAnswerImg = layout.findViewById<ImageView>(R.id.student_answerIv)
            // Marked images take precedence, and raw answers are the fallback. Whichever list is
            // chosen is non-empty here, so index 0 below exists.
            val markedStudentAnswer = if(homeworkPdfDetail.markedStudentAnswer.isEmpty()) homeworkPdfDetail.studentAnswer else homeworkPdfDetail.markedStudentAnswer
            // The counter shows how many images there are, while only the first one is loaded as
            // the thumbnail.
            layout.findViewById<TextView>(R.id.student_answer_countTv).text = markedStudentAnswer.size.toString()
            ivAnswerImg.showUrl(markedStudentAnswer[0])
            // Tapping opens a preview of every chosen image, hosted in the child fragment manager
            // under the "filePreview" tag.
            ivAnswerImg.onClick {
                MultiplePreviewFragment.newInstance("答案图片", ArrayList(markedStudentAnswer))
                        .show(childFragmentManager, "filePreview")
            }
        }
        // An empty teacher remark is shown as the placeholder "无".
        layout.findViewById<TextView>(R.id.teacher_reviews_Tv).text = if(homeworkPdfDetail.markOfTeacher.isEmpty()) "无" else homeworkPdfDetail.markOfTeacher
        view!!.findViewById<LinearLayout>(R.id.container).addView(layout)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
