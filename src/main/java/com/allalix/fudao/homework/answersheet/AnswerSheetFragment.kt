/*
 * Shows a homework's answer sheet as a dialog with a five-column grid of answers, a submit button,
 * and navigation once the presenter reports the outcome. onActivityCreated creates
 * AnswerSheetPresenter, wires the grid and buttons, then requests the answers. The presenter
 * answers through the view callbacks showAnswers, showFinishState, navigateToResult and
 * showStageExpiredDialog. The loaded list is kept in answers and reused by the submit button and
 * both confirmation dialogs. HomeworkStyleHolder.style chooses stage-evaluation or
 * ordinary-homework wording, and in landscape the sheet becomes a right-hand panel a third of the
 * screen wide.
 */
package com.allalix.fudao.homework.answersheet

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.view.Gravity
import android.view.ViewGroup
import com.allalix.fudao.bosslog.BossLogCollector
import com.allalix.fudao.homework.HomeworkRefreshConfig
import com.allalix.fudao.homework.HomeworkTaskResultHolder
import com.allalix.fudao.homework.R
import com.allalix.fudao.log.EventCollector
import com.allalix.fudao.util.HomeworkStyleHolder
import com.allalix.fudao.web.WebViewFragment
import com.allalix.fudao.web.WebViewLauncher
import com.allalix.hfs.fudao.RxBus
import com.allalix.hfs.fudao.datasource.GlobalConfig
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.HomeworkAnswer
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.TaskResult
import com.allalix.hfs.fudao.datasource.event.EvaluationEvent
import com.allalix.hfs.fudao.extensions.isPortrait
import com.allalix.hfs.fudao.extensions.screenHeight
import com.allalix.hfs.fudao.extensions.screenWidth
import com.allalix.hfs.fudao.extensions.view.onClick
import com.allalix.hfs.fudao.mvp.BaseDialogFragment
import com.allalix.hfs.fudao.mvp.BaseFragment
import com.allalix.yxdnaui.afdDialog1a
import com.allalix.yxdnaui.afdDialog1b
import kotlinx.android.synthetic.main.fragment_answer_sheet.*

/**
 * 作业答题卡
 */

class AnswerSheetFragment : BaseDialogFragment(), AnswerSheetContract.View {

    private lateinit var answersAdapter: AnswersAdapter
    var homeworkId: String = ""
    // Assigned by newInstance, and again by HomeworkFragment on a sheet restored after
    // recreation. A fragment built any other way throws when navigateToResult calls it.
    lateinit var onCommitFinish: (() -> Unit)
    // newInstance does not set this, so a caller must assign it before any grid item is tapped, or
    // the lateinit read throws.
    lateinit var onItemClick: ((Int) -> Unit)
    override lateinit var presenter: AnswerSheetContract.Presenter
    // Null until showAnswers runs; while it is null the submit button's let block is skipped, so a
    // tap before loading does nothing.
    private var answers: List<HomeworkAnswer>? = null

    override fun getContentViewId(): Int = R.layout.fragment_answer_sheet

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The presenter is created before the adapter and listeners that call it, and before
        // loadHomeworkAnswers at the end of this method.
        presenter = AnswerSheetPresenter(this)
        recyclerView.layoutManager = GridLayoutManager(context, 5)
        // A tap hands the item index to onItemClick and then closes the sheet.
        answersAdapter = AnswersAdapter {
            onItemClick(it)
            dismiss()
        }.apply {
            bindToRecyclerView(this@AnswerSheetFragment.recyclerView)
        }
        afdTitleBar.leftIconView.setOnClickListener { dismiss() }
        okBtn.onClick {
            EventCollector.logEvent("kf_sy_xzyxq_Btj")
            // An answer with an empty tempAnswer counts as unanswered; with 10 answers and one
            // empty, a confirmation dialog opens, while with all 10 filled the answers are saved
            // at once.
            answers?.let { ans ->
                if (ans.any { it.tempAnswer.isEmpty() }) {
                    // 1: 阶段测评，2: 普通作业
                    when (HomeworkStyleHolder.style) {
                        1 -> {
                            showStageExitHint()
                        }
                        2 -> {
                            showExitHint()
                        }
                    }
                } else {
                    presenter.saveAnswers(homeworkId, ans)
                }
            }
        }
        // The bar stays up until showAnswers or dismissProgress hides it.
        progressBar.show()
        presenter.loadHomeworkAnswers(homeworkId)
    }

    /**
     * 提交作业确认框
     */
    private fun showExitHint() {
        afdDialog1a(requireContext()) {
            setDialogTitle("提交作业？")
            setContent("还有题目没有作答，确认要提交作业？")
            negativeButton("继续作答") {}
            positiveButton("提交作业") {
                // This dialog only opens from the branch where answers was non-null, so the
                // assertion holds when the button is pressed.
                presenter.saveAnswers(homeworkId, answers!!)
            }
        }.show()
    }

    /**
     * 阶段测评 提交作业确认框
     */
    private fun showStageExitHint() {
        afdDialog1a(requireContext()) {
            setDialogTitle("提交测评？")
            setContent("还有题目没有作答，确认要提交测评？")
            negativeButton("继续作答") {}
            positiveButton("提交测评") {
                // Same path as the ordinary-homework dialog; only the wording differs.
                presenter.saveAnswers(homeworkId, answers!!)
            }
        }.show()
    }


    override fun showAnswers(answers: List<HomeworkAnswer>) {
        okBtn.isEnabled = true
        progressBar.hide()
        this.answers = answers
        // The list is stored before it reaches the adapter, so submit and the dialogs see the same
        // data the grid shows.
        answersAdapter.setNewData(answers)
    }

    // The answers load under progressBar, not the dialog, so dismissing also hides the bar.
    override fun dismissProgress() {
        super.dismissProgress()
        progressBar?.hide()
    }

    override fun showFinishState(doneCount: Int) {
        finishStateTv.text = "共${doneCount}题"
    }

    override fun showStageExpiredDialog(homeworkId: String) {
        afdDialog1b(requireContext()) {
            // Cancelling is blocked on both paths, so the confirm button, which goes to the stage
            // report, is the only way out.
            dialog.setCancelable(false)
            dialog.setCanceledOnTouchOutside(false)
            setDialogTitle("提示")
            setContent("已超过最迟完成时间无法提交，点击【我知道了】进入测评报告页面可以查看题目解析")
            confirmButton("我知道了") {
                navigateToStageReport(homeworkId)
            }
        }.show()
    }

    override fun navigateToResult(tasks: List<TaskResult>) {
        HomeworkTaskResultHolder.setTaskResults(tasks)
        BossLogCollector.logEvent("zycp_zyxq_tj_click")
        // 首页作业列表需要刷新
        dismiss()
        HomeworkRefreshConfig.setHomeworkListNeedRefresh(true)
        HomeworkStyleHolder.enabled = true
        onCommitFinish()
    }

    override fun navigateToStageReport(homeworkId: String) {
        dismiss()
        HomeworkStyleHolder.visible = true
        HomeworkStyleHolder.enabled = true
        // Portrait opens the report as a new web activity and finishes the current one; landscape
        // goes back and posts an EvaluationEvent carrying a WebViewFragment on RxBus for a
        // subscriber to show.
        if (requireContext().isPortrait()) {
            requireActivity().startActivity(WebViewLauncher.createIntent(requireActivity(), GlobalConfig.getFudaoBaseUrl(), "测评报告", "/phase.html#/report?stageEvaluationId=${homeworkId}&mobile=true"))
            requireActivity().finish()
        } else {
            activity?.onBackPressed()
            val event = EvaluationEvent(WebViewFragment.newInstance("测评报告", GlobalConfig.getFudaoBaseUrl(), "/phase.html#/report?stageEvaluationId=${homeworkId}&mobile=true", true) as BaseFragment, "WebViewFragment")
            RxBus.post(event)
        }
    }


    override fun onStart() {
        super.onStart()
        // In landscape the window is made transparent and pinned to the end edge so the sheet sits
        // as a side panel.
        if (!requireContext().isPortrait()) {
            dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            dialog?.window?.attributes?.gravity = Gravity.END
        }
    }

    override fun getDialogWidth(): Int = if (requireContext().isPortrait()) {
        requireContext().screenWidth()
    } else {
        // A 1920-pixel-wide landscape screen gives a 640-pixel panel.
        requireContext().screenWidth() / 3
    }

    override fun getDialogHeight(): Int = if (requireContext().isPortrait()) {
        ViewGroup.LayoutParams.MATCH_PARENT
    } else {
        // A 1080-pixel-high screen gives 978.
        requireContext().screenHeight() - 102
    }

    companion object {
        /**
         * onCommitFinish defaults to a no-op, so a sheet built here always has it initialized.
         */
        fun newInstance(homeworkId: String, onCommitFinish: () -> Unit = {}): AnswerSheetFragment = AnswerSheetFragment().apply {
            this.homeworkId = homeworkId
            this.onCommitFinish = onCommitFinish
        }

    }
}
