/*
 * Builds a read-only review screen for one choice question: the student's marked options, a result
 * banner, the student's and the correct answer, an analysis section and any teacher comment.
 * setupContent is the single entry point and appends each piece to the `container` LinearLayout in
 * a fixed order, so on screen they appear top to bottom as called. All helpers read the inherited
 * homeworkQuestionDetail, and addResultTag changes it. The question type decides which option
 * source and which analysis block are used: 1 for question bank, 2 for teacher-set, 3 for another
 * source. newInstance packs the arguments for the fragment.
 */
package com.allalix.fudao.homework.analyse

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.allalix.fudao.glide.showUrl
import com.allalix.fudao.homework.R
import com.allalix.fudao.homework.homework.question.photo.HomeworkBaseQuestionFragment
import com.allalix.fudao.homework.widget.AnalysisItemListView
import com.allalix.fudao.homework.widget.QuestionOptionsView
import com.allalix.fudao.homework.widget.QuestionOptionsView.QuestionOptionsMode.SHOW_RESULT
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.HomeworkAnswer
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.HomeworkQuestionDetail
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.KbOption
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.KbQuestion
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.KbStemOptions
import com.allalix.hfs.fudao.extensions.view.linearParams
import com.allalix.hfs.fudao.extensions.view.setBg
import com.allalix.latex.LatexTextView
import com.allalix.latex.TextLatex
import com.allalix.latex.toLatexList
import org.jetbrains.anko.dip

class HomeworkChoiceAnalysisFragment : HomeworkBaseQuestionFragment() {

    /**
     * Read inside setupContent, so it has to be set before the content is built. When true, the
     * result banner is left out and an unanswered question reads as expired instead of "no answer
     * yet".
     */
    var isExpired: Boolean = false

    /**
     * Assigned at the start of setupContent; bindOptions and showAnswer use it, so they can only
     * run after that assignment.
     */
    private lateinit var optionsView: QuestionOptionsView

    override fun setupContent(bundle: Bundle?) {
        optionsView = QuestionOptionsView(requireContext()).apply {
            linearParams(MATCH_PARENT, WRAP_CONTENT)
        }
        val parent = requireView().findViewById<LinearLayout>(R.id.container)
        parent.addView(optionsView)
        bindOptions(homeworkQuestionDetail)
        // Runs before addResultTag, so the options view gets the raw checkResult, which may still
        // be null. The fourth argument is always an empty list, and the marked answers are copied
        // into a new mutable list.
        optionsView.showAnswer(HomeworkAnswer(homeworkQuestionDetail.id, homeworkQuestionDetail.realQuestionType, homeworkQuestionDetail.realRightAnswer, arrayListOf(), homeworkQuestionDetail.markedStudentAnswer.toMutableList(), homeworkQuestionDetail.checkResult))
        if (!isExpired) {
            addResultTag()
        }
        addAnswerView()
        // 1: question from the question bank, 2: question set by the teacher
        when (homeworkQuestionDetail.type) {
            1 -> {
                // For type 1, question must be non-null or the `!!` throws. Types other than 1 and
                // 2, including type 3 that bindOptions accepts, add no analysis section.
                addKnowledgeAnalysis(homeworkQuestionDetail.question!!)
            }
            2 -> {
                addTeacherAnalysis()
            }
        }
        addTeacherComment(homeworkQuestionDetail)
    }

    private fun addTeacherComment(detailPacket: HomeworkQuestionDetail) {
        if (!TextUtils.isEmpty(detailPacket.markOfTeacher)) {
            // Added only when markOfTeacher is non-empty. The second addView argument is the child
            // index, and MATCH_PARENT (-1) as an index appends the view at the end.
            requireView().findViewById<LinearLayout>(R.id.container).addView(AnalysisItemListView(requireContext()).apply {
                linearParams(MATCH_PARENT, WRAP_CONTENT)
                addTextItem("教师点评", detailPacket.markOfTeacher)
            }, MATCH_PARENT)
        }
    }

    /**
     * For type 1, only the first stem's options are shown; with no stems or null options,
     * setOptions is never called. For types 2 and 3, each option string becomes a key paired with
     * an empty KbOption, since only the option labels are available.
     */
    private fun bindOptions(detailPacket: HomeworkQuestionDetail) {
        when (detailPacket.type) {
            1 -> {
                detailPacket.question!!.blocks.stems.firstOrNull()?.apply {
                    this.options?.let {
                        optionsView.setOptions(it, SHOW_RESULT)
                    }
                }
            }
            2 -> {
                optionsView.setOptions(KbStemOptions().apply {
                    (detailPacket.customQuestion!!).options.forEach {
                        put(it, KbOption())
                    }
                }, SHOW_RESULT)
            }
            3 -> {
                optionsView.setOptions(KbStemOptions().apply {
                    (detailPacket.hfsQuestion!!).options.forEach {
                        put(it, KbOption())
                    }
                }, SHOW_RESULT)
            }
        }
    }


    private fun addResultTag() {
        val tvTag = TextView(activity).apply {
            gravity = Gravity.CENTER_VERTICAL
            val layoutParams = LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT).apply {
                // Margins are converted from dip to pixels, while the padding set just below is
                // given in raw pixels.
                setMargins(requireActivity().dip(14), requireActivity().dip(10), requireActivity().dip(14), requireActivity().dip(15))
            }
            setLayoutParams(layoutParams)
            setPadding(10, 5, 10, 5)
            textSize = 13f
        }
        // A missing result is shown as not yet marked
        if (homeworkQuestionDetail.checkResult == null) {
            // Writes back into the shared detail, so any later reader sees 4 instead of null. For
            // example, a null result becomes 4 and shows the "not yet marked" banner in red on a
            // light background.
            homeworkQuestionDetail.checkResult = 4
        }
        // A value outside 1–4 matches no branch, so the banner is still added but has no text or
        // colors.
        when (homeworkQuestionDetail.checkResult) {
            4 -> {
                tvTag.text = "老师尚未批改"
                tvTag.setTextColor(ContextCompat.getColor(requireActivity(), R.color.r09))
                tvTag.setBg(ColorDrawable(ContextCompat.getColor(requireActivity(), R.color.b04_10)))
            }

            1 -> {
                tvTag.text = "恭喜你，答对了！"
                tvTag.setTextColor(ContextCompat.getColor(requireActivity(), R.color.g01))
                tvTag.setBg(ColorDrawable(ContextCompat.getColor(requireActivity(), R.color.g01_10)))

            }
            2 -> {
                tvTag.text = "还不错，半对，下次努力哦~"
                tvTag.setTextColor(ContextCompat.getColor(requireActivity(), R.color.y04))
                tvTag.setBg(ColorDrawable(ContextCompat.getColor(requireActivity(), R.color.y04_10)))
            }
            3 -> {
                tvTag.text = "很遗憾，答错了，要加油哦~"
                tvTag.setTextColor(ContextCompat.getColor(requireActivity(), R.color.r01))
                tvTag.setBg(ColorDrawable(ContextCompat.getColor(requireActivity(), R.color.r01_10)))
            }
        }
        requireView().findViewById<LinearLayout>(R.id.container).addView(tvTag)
    }

    private fun addAnswerView() {
        val answerView = View.inflate(activity, R.layout.view_homework_answer, null)
        // The layout's list containers and the change-answer button are hidden, and plain text
        // views are shown for both answers instead.
        answerView.findViewById<FrameLayout>(R.id.right_answerRv).visibility = View.GONE
        answerView.findViewById<FrameLayout>(R.id.student_answerRv).visibility = View.GONE
        answerView.findViewById<TextView>(R.id.student_answerTv).visibility = View.VISIBLE
        answerView.findViewById<LatexTextView>(R.id.right_answerTv).visibility = View.VISIBLE
        answerView.findViewById<TextView>(R.id.changeAnswerTv).visibility = View.GONE
        // The placeholder is shown only when both answer lists join to empty strings. Otherwise
        // marked answers take priority over raw ones. For example, marked [] and student ["A","C"]
        // gives "A, C", using joinToString's default ", " separator.
        answerView.findViewById<TextView>(R.id.student_answerTv).text = if (TextUtils.isEmpty(homeworkQuestionDetail.markedStudentAnswer.joinToString()) && TextUtils.isEmpty(homeworkQuestionDetail.studentAnswer.joinToString())) {
            if (isExpired) "作业已过期，学生未作答" else "暂无答案"
        } else if (homeworkQuestionDetail.markedStudentAnswer.isEmpty()) {
            homeworkQuestionDetail.studentAnswer.joinToString()
        } else {
            homeworkQuestionDetail.markedStudentAnswer.joinToString()
        }
        // The correct options are joined into one string and rendered as a single LaTeX text item.
        answerView.findViewById<LatexTextView>(R.id.right_answerTv).setLatexs(listOf(TextLatex(homeworkQuestionDetail.realRightAnswer.joinToString())))
        requireView().findViewById<LinearLayout>(R.id.container).addView(answerView)
    }

    private fun addKnowledgeAnalysis(question: KbQuestion) {
        // Sections are added in a fixed order: knowledge points, explanation, solution, comment,
        // source exams. Index -1 again appends the whole list to the end of the container.
        requireView().findViewById<LinearLayout>(R.id.container).addView(AnalysisItemListView(requireContext()).apply {
            linearParams(MATCH_PARENT, WRAP_CONTENT)
            addTextItem("考点", question.displayKnowledges)
            addLatexItem("解析", question.blocks.explanations.toLatexList())
            addLatexItem("解答", question.blocks.solutions.toLatexList())
            addLatexItem("点评", question.comment)
            addTextItem("试题来源", question.displayReferExams)
        }, MATCH_PARENT)
    }

    private fun addTeacherAnalysis() {
        val teacherAnalysisView = View.inflate(activity, R.layout.view_homework_teacher_analyse, null)
        // Knowledge point names are joined with a bare comma, so [Fractions, Ratios] becomes
        // "Fractions,Ratios". An empty list shows the "none" placeholder instead. customQuestion
        // must be non-null here.
        teacherAnalysisView.findViewById<TextView>(R.id.knowledgePointTv).text = if ((homeworkQuestionDetail.customQuestion!!).relatedKnowledgePoints.isEmpty()) "暂无" else (homeworkQuestionDetail.customQuestion!!).relatedKnowledgePoints.joinToString(",", transform = { it.name })
        // A non-empty analysis is loaded as an image URL. When it is empty, the image is hidden
        // and the layout's own text view is shown instead.
        if (!TextUtils.isEmpty((homeworkQuestionDetail.customQuestion!!).analysis)) {
            teacherAnalysisView.findViewById<ImageView>(R.id.analyseIv).visibility = View.VISIBLE
            teacherAnalysisView.findViewById<ImageView>(R.id.analyseIv).showUrl((homeworkQuestionDetail.customQuestion!!).analysis)
            teacherAnalysisView.findViewById<TextView>(R.id.analyseTv).visibility = View.GONE
        } else {
            teacherAnalysisView.findViewById<ImageView>(R.id.analyseIv).visibility = View.GONE
            teacherAnalysisView.findViewById<TextView>(R.id.analyseTv).visibility = View.VISIBLE
        }
        requireView().findViewById<LinearLayout>(R.id.container).addView(teacherAnalysisView)
    }

    companion object {
        /**
         * Stores position, total, homeworkId and the serializable question detail under fixed
         * string keys. Any code that reads these arguments has to use the same key strings.
         */
        fun newInstance(homeworkId: String, position: Int, total: Int, homeworkQuestionDetail: HomeworkQuestionDetail): HomeworkChoiceAnalysisFragment {
            val args = Bundle()
            val fragment = HomeworkChoiceAnalysisFragment()
            args.apply {
                putInt("ARGUMENT_KEY_POSITION", position)
                putInt("ARGUMENT_KEY_TOTAL", total)
                putSerializable("ARGUMENT_KEY_QUESTION_DETAIL", homeworkQuestionDetail)
                putString("ARGUMENT_KEY_HOMEWORK_ID", homeworkId)
            }
            fragment.arguments = args
            return fragment
        }
    }
}
