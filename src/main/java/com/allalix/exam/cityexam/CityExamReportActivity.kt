/*
 * Shows the result report for a finished city exam. The activity reads a paper id from its intent,
 * asks CityExamPresenter for the question set, and fills the screen when onGetQuestionSuc is
 * called back. That callback sets the membership button and the header texts. It then counts right
 * and wrong answers while adding one numbered cell per question to a grid, and builds a summary
 * sentence whose values are colored. Tapping a cell opens CityExamPracticeActivity at that
 * question; the answer-post and failure callbacks do nothing here.
 */
package com.allalix.exam.cityexam

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.GridLayout
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.alibaba.android.arouter.launcher.ARouter
import com.allalix.exam.R
import com.allalix.exam.cityexam.constract.CityExamContract
import com.allalix.exam.cityexam.present.CityExamPresenter
import com.allalix.hfs.HfsApp
import com.allalix.hfs.base.BaseActivity
import com.allalix.hfs.utils.ParentJumpUtil
import com.allalix.hfs.utils.ShieldUtil
import com.allalix.utils.CommonUtils
import com.allalix.utils.extensions.onDebouncingClick
import com.allalix.yxdnaui.dialog
import com.allalix.yxrequest.v3.exam.entity.CityExamQuestion
import kotlinx.android.synthetic.main.activity_city_exam_report.*

class CityExamReportActivity : BaseActivity(), CityExamContract.CityExamPracticeView {

    companion object {
        const val  PAPER_ID="paperId"
        /**
         * paperId defaults to 0L, and onCreate also falls back to 0L when the extra is missing, so
         * both cases request paper 0.
         */
        fun start(context: Context,paperId:Long=0L){
            val intent= Intent(context, CityExamReportActivity::class.java)
            intent.putExtra(PAPER_ID,paperId)
            context.startActivity(intent)
        }
    }

    // Grid width in cells. addNavigationView divides the running index by it to get row and
    // column, so it must match the value given to gridview.columnCount.
    private val columnCount: Int = 5

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_city_exam_report)
        // The presenter is built around this activity as its view, and the loaded questions come
        // back through onGetQuestionSuc.
        CityExamPresenter(this).getQuestion(intent?.getLongExtra(PAPER_ID,0L)?:0L)
    }

    override fun onPostAnswer(code: Int) {
    }

    override fun onGetQuestionFailure() {
    }

    @SuppressLint("SetTextI18n")
    override fun onGetQuestionSuc(question: CityExamQuestion?) {
        // A null result leaves the layout as inflated, with no texts or grid cells filled in.
        if (question == null) {
            return
        }
        // Only non-members can see the button. It is then hidden only when the app is a parent
        // client and ShieldUtil.isShielded() is true; for example, a non-member on a student
        // client always sees it.
        yxbtn.visibility = if (!question.isIsMember) {
            val isEmpty = !HfsApp.getInstance().isParentClient() || !ShieldUtil.isShielded()
            if (isEmpty) View.VISIBLE else View.GONE
        }else{
            View.GONE
        }
        yxbtn.onDebouncingClick {
            // Student clients get a dialog offering a jump to the parent app. Every other client
            // is routed to the recharge page with extra_page 0.
            if(HfsApp.getInstance().isStudentClient()){
                dialog {
                    message("温馨提示", "该功能暂未开放，可在家长端进行查看")
                    button("取消") { it.dismiss() }
                    button("跳转到家长端") {
                        it.dismiss()
                        ParentJumpUtil.jumpToParentApp(this@CityExamReportActivity)
                    }
                }.show()
            }else{
                ARouter.getInstance().build("/user/activity/RechargeActivity").withInt("extra_page", 0).navigation()
            }
        }
        tvExamName.text=question.name
        tvSubmitTime.text="提交时间：${question.submitTime}"
        tvElapsedTime.text="测练用时：${question.elapsedTime}分钟"
        tvTotalQuestion.text = getString(R.string.raise_score_teacher_coach_report_item_count, question.questions.size)
        var rightCount = 0
        var eroCount = 0
        // Starts at -1 and is incremented before use, so the first question gets index 0 and the
        // label "1".
        var index = -1
        gridview.columnCount = columnCount
        question.questions.forEach {
            var isRight = false
            // An answer counts as right only when it is non-empty and equal to the key; a null or
            // empty answer counts as wrong. So rightCount plus eroCount always equals
            // questions.size.
            if (!it.myAnswer.isNullOrEmpty() && it.myAnswer == it.answer) {
                isRight = true
                rightCount++
            } else {
                eroCount++
            }
            index++
            addNavigationView(index, question, gridview, isRight)
        }
        tvFailureNum.text = getString(R.string.raise_score_teacher_coach_report_item_count_2, eroCount)
        tvCorrectNum.text = getString(R.string.raise_score_teacher_coach_report_item_count_2, rightCount)
        val result = "本次测练总分${question.totalScore}，参与测试${question.ksCount}人，最高分${question.max}，平均分${question.avg}，本次测练你的分数${CommonUtils.formatNumber(question.myScore)}，所处排名${question.rank}"
        // Highlight each value between the fixed labels
        val spanStr = SpannableString(result)
        // Start 6 is the length of the leading label 本次测练总分. Each span runs from the end of one
        // label to the first indexOf match of the next. The last span runs to result.length, so
        // the rank value is colored through to the end.
        spanStr.setSpan(ForegroundColorSpan(ContextCompat.getColor(this, R.color.r25)), 6, result.indexOf("，参与测试"), Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
        spanStr.setSpan(ForegroundColorSpan(ContextCompat.getColor(this, R.color.r25)), result.indexOf("，参与测试") + "，参与测试".length, result.indexOf("人，最高分"), Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
        spanStr.setSpan(ForegroundColorSpan(ContextCompat.getColor(this, R.color.r25)), result.indexOf("人，最高分") + "人，最高分".length, result.indexOf("，平均分"), Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
        spanStr.setSpan(ForegroundColorSpan(ContextCompat.getColor(this, R.color.r25)), result.indexOf("，平均分") + "，平均分".length, result.indexOf("，本次测练你的分数"), Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
        spanStr.setSpan(ForegroundColorSpan(ContextCompat.getColor(this, R.color.r25)), result.indexOf("，本次测练你的分数") + "，本次测练你的分数".length, result.indexOf("，所处排名"), Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
        spanStr.setSpan(ForegroundColorSpan(ContextCompat.getColor(this, R.color.r25)), result.indexOf("，所处排名") + "，所处排名".length, result.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
        tvCityExamResult.text = spanStr

    }
    // Inflates one grid cell for a question. The cell shows the 1-based number and a correct or
    // wrong icon, and places itself by index.
    @SuppressLint("CheckResult")
    private fun addNavigationView(index: Int, question: CityExamQuestion, gridLayout: GridLayout,correct:Boolean=false) {
        val view = LayoutInflater.from(this).inflate(R.layout.item_exercise_navigation, gridLayout, false)
        val tvQuestionTitle = view.findViewById<View>(R.id.tv_question_title) as TextView
        tvQuestionTitle.isEnabled = false
        tvQuestionTitle.text = (index + 1).toString()
        view.onDebouncingClick {
            startActivity(Intent(this, CityExamPracticeActivity::class.java).apply {
                putExtra("answer_type", 1)
                // The whole question set is passed together with curItem, so the practice screen
                // gets every question and opens at the tapped position.
                putExtra("quesData", question)
                putExtra("curItem", index)
                putExtra("examName", question.name)
            })
        }
        val iv= view.findViewById<View>(R.id.iv_question_state) as ImageView
        iv.setImageResource(if(correct)R.drawable.nav_icon_correct else R.drawable.nav_icon_worry)
        iv.visibility = View.VISIBLE
        val rawLayoutParams = view.layoutParams as GridLayout.LayoutParams
        // Width 0 together with weight 1f on both specs makes the cells share each row equally.
        // For example, index 7 with 5 columns lands in row 1, column 2.
        rawLayoutParams.width = 0
        rawLayoutParams.rowSpec = GridLayout.spec(index / columnCount, 1f)
        rawLayoutParams.columnSpec = GridLayout.spec(index % columnCount, 1f)
        view.layoutParams = rawLayoutParams
        gridLayout.addView(view)
    }
}
