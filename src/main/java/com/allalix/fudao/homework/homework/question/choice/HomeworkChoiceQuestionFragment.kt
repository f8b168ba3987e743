/*
 * Shows one choice question as a list of options and keeps the chosen answer in step with the
 * homework data. On setup it builds a QuestionOptionsView, fills it from whichever question source
 * the detail's type selects, then asks the presenter for the stored answer, which comes back
 * through showUserAnswer. Each change the user makes goes to the presenter's updateUserAnswer, and
 * the presenter may then call next, which is passed on to the parent fragment.
 */
package com.allalix.fudao.homework.homework.question.choice

import android.os.Bundle
import android.view.ViewGroup
import android.widget.LinearLayout
import com.allalix.fudao.homework.R
import com.allalix.fudao.homework.homework.question.photo.HomeworkBaseQuestionFragment
import com.allalix.fudao.homework.homework.question.photo.NextQuestionNavigator
import com.allalix.fudao.homework.widget.QuestionOptionsView
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.HomeworkAnswer
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.HomeworkQuestionDetail
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.KbOption
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.KbStemOptions
import com.allalix.hfs.fudao.extensions.view.linearParams

class HomeworkChoiceQuestionFragment : HomeworkBaseQuestionFragment(), HomeworkChoiceQuestionContract.View {
    /**
     * If the parent fragment is not a NextQuestionNavigator, the safe cast yields null and nothing
     * happens.
     */
    override fun next() {
        (parentFragment as? NextQuestionNavigator)?.next()
    }


    private lateinit var optionsView: QuestionOptionsView

    override lateinit var presenter: HomeworkChoiceQuestionContract.Presenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setupContent uses the presenter, so it has to be assigned before then; the lateinit
        // property throws if it is read first.
        presenter = HomeworkChoiceQuestionPresenter(this)
    }

    override fun setupContent(savedInstanceState: Bundle?) {
        optionsView = QuestionOptionsView(requireContext()).apply {
            linearParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        // The fragment's view must already exist here, because the options are added to its
        // container layout.
        view!!.findViewById<LinearLayout>(R.id.container).addView(optionsView)
        showChoices(homeworkQuestionDetail)
        // This runs after optionsView is assigned and filled, because the answer that comes back
        // is drawn on optionsView, and a lateinit optionsView would throw if it were still unset.
        presenter.getUserAnswer(homeworkId, position, homeworkQuestionDetail)
    }

    override fun showUserAnswer(homeworkAnswer: HomeworkAnswer) {
        optionsView.showAnswer(homeworkAnswer)
    }

    private fun showChoices(homeworkQuestionDetail: HomeworkQuestionDetail) {
        // Type 1 takes the options of the first stem of the question, 2 uses customQuestion and 3
        // uses hfsQuestion. Any other value sets no options and no listener.
        when (homeworkQuestionDetail.type) {
            1 -> {
// choice
                val stem = homeworkQuestionDetail.question!!.blocks.stems.firstOrNull()
                stem?.options?.let {
                    optionsView.setOptions(it, QuestionOptionsView.QuestionOptionsMode.DO_EXERCISE)
                }
                // The flag passed is whether realQuestionType is 1, the same case in which the
                // presenter advances after a non-empty answer is saved.
                optionsView.setOnAnswerChanged(homeworkQuestionDetail.realQuestionType == 1) {
                    presenter.updateUserAnswer(homeworkId, position, homeworkQuestionDetail.id, it!!)
                }

            }
            2 -> {
// custom
                val options = KbStemOptions()
                homeworkQuestionDetail.customQuestion!!.options.forEach {
                    options[it] = KbOption()
                }
                optionsView.setOptions(options, QuestionOptionsView.QuestionOptionsMode.DO_EXERCISE)
                optionsView.setOnAnswerChanged(homeworkQuestionDetail.realQuestionType == 1) {
                    presenter.updateUserAnswer(homeworkId, position, homeworkQuestionDetail.id, it!!)
                }
            }
            3 -> {
// hfs
                val options = KbStemOptions()
                homeworkQuestionDetail.hfsQuestion!!.options.forEach {
                    options[it] = KbOption()
                }
                optionsView.setOptions(options, QuestionOptionsView.QuestionOptionsMode.DO_EXERCISE)
                optionsView.setOnAnswerChanged(homeworkQuestionDetail.realQuestionType == 1) {
                    presenter.updateUserAnswer(homeworkId, position, homeworkQuestionDetail.id, it!!)
                }
            }
        }
    }


    companion object {
        /**
         * The argument keys are plain strings, so any code that reads these arguments must use
         * exactly the same literals.
         */
        fun newInstance(homeworkId: String, position: Int, total: Int, homeworkQuestionDetail: HomeworkQuestionDetail) = HomeworkChoiceQuestionFragment().apply {
            val args = Bundle()
            args.putInt("ARGUMENT_KEY_POSITION", position)
            args.putInt("ARGUMENT_KEY_TOTAL", total)
            args.putSerializable("ARGUMENT_KEY_QUESTION_DETAIL", homeworkQuestionDetail)
            args.putString("ARGUMENT_KEY_HOMEWORK_ID", homeworkId)
            this.arguments = args
        }
    }


    public override fun onDestroyView() {
        super.onDestroyView()
    }

}
