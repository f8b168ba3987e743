/*
 * Shows one question of a city exam paper at a time. In review mode (answer_type 1), the paper and
 * start index come from extras and options are disabled. Otherwise the presenter loads the paper,
 * and onGetQuestionSuc shows the first question. Picking an option writes its letter into that
 * question's myAnswer, so the loaded paper itself holds the answers. Next on the last question
 * posts them, and a code of 0 opens the report and closes this screen.
 */
package com.allalix.exam.cityexam

import android.os.Bundle
import android.text.Html
import android.view.View
import android.widget.TextView
import com.allalix.exam.R
import com.allalix.exam.cityexam.constract.CityExamContract
import com.allalix.exam.cityexam.present.CityExamPresenter
import com.allalix.hfs.base.BaseActivity
import com.allalix.yxrequest.v3.exam.entity.CityExamQuestion
import kotlinx.android.synthetic.main.activity_city_exam_practice.*

/**
 * One question at a time of a city exam paper. answer_type 1 (from the report: quesData, curItem)
 * shows the right and the student's answers; otherwise the paper of extra paperId is loaded,
 * answered option by option and submitted at its last question, which opens the report.
 */
class CityExamPracticeActivity : BaseActivity(), CityExamContract.CityExamPracticeView {

    private lateinit var presenter: CityExamPresenter
    // This stays null until the paper arrives or the review extra is read, and every handler
    // returns early while it is null.
    private var question: CityExamQuestion? = null
    private var review = false
    private var paperId = 0L
    // The index of the shown question. Only showQuestion changes it, after its bounds check.
    private var current = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_city_exam_practice)
        presenter = CityExamPresenter(this)
        tvPracticeName.text = intent.getStringExtra("examName")
        review = intent.getIntExtra("answer_type", 0) == 1
        paperId = intent.getLongExtra(CityExamReportActivity.PAPER_ID, 0L)
        // On the first question, index -1 is rejected by showQuestion, so Prev does nothing.
        tvPracticePrev.setOnClickListener { showQuestion(current - 1) }
        tvPracticeNext.setOnClickListener {
            val questions = question?.questions ?: return@setOnClickListener
            // With 5 questions, indexes 0 to 3 advance. At index 4 the answers are posted in
            // answer mode, and in review mode nothing happens.
            if (current < questions.size - 1) {
                showQuestion(current + 1)
            } else if (!review) {
                // Questions without an id are left out, and unanswered ones are sent with an empty
                // string. For example, ids 7 and 8, with only 7 answered "B", send {7: "B", 8:
                // ""}.
                presenter.postAnswer(paperId, questions.filter { it.id != null }
                        .associate { it.id!! to (it.myAnswer ?: "") })
            }
        }
        if (review) {
            // A missing extra leaves question null, so showQuestion returns and the screen stays
            // blank.
            question = intent.getSerializableExtra("quesData") as CityExamQuestion?
            showQuestion(intent.getIntExtra("curItem", 0))
        } else {
            presenter.getQuestion(paperId)
        }
    }

    private fun showQuestion(index: Int) {
        val questions = question?.questions ?: return
        // An out-of-range index, for example a curItem past the end, leaves the current question
        // shown.
        if (index < 0 || index >= questions.size) {
            return
        }
        current = index
        val item = questions[index]
        tvPracticeIndex.text = "${index + 1}/${questions.size}"
        tvPracticeContent.text = Html.fromHtml(item.content ?: "")
        // The option views are rebuilt on every call, so a redraw also refreshes the selection.
        llPracticeOptions.removeAllViews()
        item.options?.forEachIndexed { i, option ->
            val letter = ('A' + i).toString()
            val view = TextView(this)
            view.text = "$letter. $option"
            view.isSelected = letter == item.myAnswer
            // Only the selected option gets a background color; the others get 0.
            view.setBackgroundColor(if (view.isSelected) 0x334D7CFE else 0)
            view.isEnabled = !review
            // The whole question is redrawn so the previous choice loses its highlight. In review
            // mode the views are disabled, so this never fires.
            view.setOnClickListener {
                item.myAnswer = letter
                showQuestion(index)
            }
            llPracticeOptions.addView(view)
        }
        tvPracticeAnswer.visibility = if (review) View.VISIBLE else View.GONE
        // The right answer and the student's answer go into one formatted string, shown only in
        // review mode. A missing answer appears as empty.
        tvPracticeAnswer.text = getString(R.string.practice_answer, item.answer ?: "", item.myAnswer ?: "")
        // Only the last question in answer mode turns Next into Submit, matching where the click
        // handler posts.
        tvPracticeNext.setText(if (!review && index == questions.size - 1) R.string.submit else R.string.next)
    }

    override fun onGetQuestionSuc(question: CityExamQuestion?) {
        this.question = question
        showQuestion(0)
    }

    override fun onGetQuestionFailure() {
    }

    // On code 0 the report opens and this screen finishes, so Back does not return to the
    // submitted paper. Any other code only toasts, and the answers stay for another try.
    override fun onPostAnswer(code: Int) {
        if (code == 0) {
            CityExamReportActivity.start(this, paperId)
            finish()
        } else {
            toast(getString(R.string.submit_failed))
        }
    }
}
