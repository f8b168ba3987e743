/*
 * Shows one homework as a swipeable pager, either as a list of questions, each page built as a
 * choice or photo question fragment, or as a single PDF page. Once the activity exists, the
 * fragment creates the presenter, ties the pager to the footer and starts a load chosen by the
 * shared homework style. The view methods showQuestions and showPDFQuestion then fill
 * ExercisePagerAdapter and jump to the first unanswered question. The footer's submit button opens
 * an answer sheet dialog whose item clicks move the pager. A finished submit reaches
 * navigateToResult, which stores the results and calls onCommitFinish, so the host must assign
 * that callback before either is used.
 */
package com.allalix.fudao.homework.homework

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentPagerAdapter
import android.support.v4.view.PagerAdapter
import android.support.v4.view.ViewPager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.allalix.base.DefaultViewDelegate
import com.allalix.base.normalSubscribe
import com.allalix.fudao.homework.HomeworkRefreshConfig
import com.allalix.fudao.homework.HomeworkTaskResultHolder
import com.allalix.fudao.homework.R
import com.allalix.fudao.homework.answersheet.AnswerSheetFragment
import com.allalix.fudao.homework.homework.question.choice.HomeworkChoiceQuestionFragment
import com.allalix.fudao.homework.homework.question.photo.HomeworkBaseQuestionFragment
import com.allalix.fudao.homework.homework.question.photo.HomeworkPhotoQuestionFragment
import com.allalix.fudao.homework.homework.question.photo.NextQuestionNavigator
import com.allalix.fudao.util.HomeworkStyleHolder
import com.allalix.hfs.fudao.RxBus
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.HomeworkAnswer
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.HomeworkPdfDetail
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.HomeworkQuestionDetail
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.TaskResult
import com.allalix.hfs.fudao.datasource.event.HomeworkPDFAnswerCount
import com.allalix.hfs.fudao.extensions.fragment.removeFragment
import com.allalix.hfs.fudao.mvp.BaseFragment
import com.allalix.hfs.fudao.tools.bind
import kotlinx.android.synthetic.main.fragment_homework_or_review.*

class HomeworkFragment : BaseFragment(), HomeworkContract.View, NextQuestionNavigator {


    // Set only by newInstance and passed to every question fragment, the answer sheet and each
    // presenter call.
    var homeworkId = ""

    // Read by the adapter on every count and item request: 2 means one PDF page, 1 means one page
    // per question, and any other value gives an empty pager.
    override var homeworkCate = 1

    private lateinit var pagerAdapter: ExercisePagerAdapter
    // Follows the visible page, whether the user swipes or showQuestions jumps to the first
    // unanswered question.
    private var targetIndex = 0

    override var intro: String = ""


    override lateinit var presenter: HomeworkContract.Presenter
    override lateinit var defaultViewDelegate: DefaultViewDelegate
    // Must be assigned by the host before showAnswerSheet, navigateToResult or a restored answer
    // sheet reads it, or the lateinit access throws.
    lateinit var onCommitFinish: () -> Unit

    companion object {
        fun newInstance(id: String, cate: Int): HomeworkFragment {
            return HomeworkFragment().also {
                it.homeworkId = id
                // The style goes into a shared holder rather than this instance, and loadQuestions
                // later branches on it.
                HomeworkStyleHolder.style = cate
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_homework_or_review, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Question fragments restored by the child manager would otherwise be reattached by the
        // pager before the questions are loaded again.
        if (savedInstanceState != null) {
            //异常重启
            removeQuestionFragments()
        }
        presenter = HomeworkPresenter(this)
        // The empty/error view is the delegate, and its retry button repeats the same
        // style-dependent load.
        defaultViewDelegate = emptyErrorView.also {
            it.setOnRetryListener {
                loadQuestions()
            }
        }
        pagerAdapter = ExercisePagerAdapter()
        viewPager.adapter = pagerAdapter
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                targetIndex = position
            }
        })

        pagerFooter.setQuestionIndexVisiable(false)
        pagerFooter.setSubmitButton("提交") {
            showAnswerSheet()
        }

        pagerFooter.bindViewPager(viewPager)
        loadQuestions()
    }

    private fun loadQuestions() {
        // A style other than 1 or 2 starts no load, which leaves the pager empty.
        when (HomeworkStyleHolder.style) {
            1 -> presenter.loadQuestions(homeworkId)
            2 -> presenter.getHomework(homeworkId)
        }
    }

    override fun showQuestions(homeworkQuestionDetails: List<HomeworkQuestionDetail>, answers: List<HomeworkAnswer>) {
        pagerAdapter.setQuestions(homeworkQuestionDetails)
        // With answers [q1 "A", q2 "", q3 null] over questions [q1, q2, q3], this gives 1, the
        // first question without a saved answer.
        targetIndex = findAnsweredIndex(homeworkQuestionDetails, homeworkQuestionDetails.size, answers)
        viewPager.setCurrentItem(targetIndex, false)
        // Setting the pager to the page it already shows may not fire page-change callbacks, so
        // the footer is put into its first-page state directly.
        if (targetIndex == 0) pagerFooter.showFirstPage()
        // An answer sheet restored after recreation has lost the id and callbacks showAnswerSheet
        // gave it, and listed its answers before these questions were back: set them and reload.
        (requireActivity().supportFragmentManager.findFragmentByTag("AnswerSheetFragment") as AnswerSheetFragment?)?.let { sheet ->
            sheet.homeworkId = homeworkId
            sheet.onCommitFinish = onCommitFinish
            sheet.onItemClick = { moveToPage(it) }
            sheet.presenter.loadHomeworkAnswers(homeworkId)
        }
    }

    override fun showPDFQuestion(homeworkPdfDetail: HomeworkPdfDetail) {
        // In PDF mode, submitting sends the adapter's current PDF detail. That detail is set a few
        // lines below, before any tap can happen.
        pagerFooter.setOnSubmitListener {
            presenter.submitPDFAnswer(homeworkId, pagerAdapter.pdfDetail!!)
        }
        // Every HomeworkPDFAnswerCount event posted on the bus updates the footer's answer count,
        // and the subscription is bound to this fragment.
        RxBus.add(HomeworkPDFAnswerCount::class.java).normalSubscribe {
            pagerFooter.setMPdfAnswerCount(it.answerCount)
        }.bind(this)
        // getCount turns from 0 to 1 once this is set, so the notify makes the single PDF page
        // appear.
        pagerAdapter.pdfDetail = homeworkPdfDetail
        pagerAdapter.notifyDataSetChanged()
    }

    private fun findAnsweredIndex(list: List<HomeworkQuestionDetail>, size: Int, answers: List<HomeworkAnswer>): Int {
        // The first answer whose tempAnswer is null or empty marks where to resume. If its
        // questionId matches no question in the list, the index falls back to 0.
        val index = answers.firstOrNull { it.tempAnswer.isNullOrEmpty() }?.let {
            list.firstOrNull { detail -> it.questionId == detail.id }?.let { detail -> list.indexOf(detail) } ?: 0
        }
        // When no answer is unanswered, the pager opens on the last question. For example, five
        // questions give 4.
        return index ?: (size - 1)
    }

    // Called by question fragments through NextQuestionNavigator to advance the pager the same way
    // the footer does.
    override fun next() {
        pagerFooter.goNext()
    }

    fun moveToPage(position: Int) {
        viewPager.setCurrentItem(position, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        presenter.loadHomework()
    }

    fun showAnswerSheet() {
        // The PDF mode never fills questions, so it always takes this branch.
        if (pagerAdapter.questions.size <= 0) {
            toast("暂无作业题目，无法打开答题卡")
        } else {
            AnswerSheetFragment.newInstance(homeworkId,onCommitFinish).also { dialog ->
                dialog.onItemClick = {
                    moveToPage(it)
                }
                // This tag is how showQuestions finds the sheet again after the activity is
                // recreated.
                dialog.show(requireActivity().supportFragmentManager, "AnswerSheetFragment")
            }
        }
    }

    // Stores the task results, marks the homework list for refresh and sets the style holder's
    // enabled flag before handing control back to the host.
    override fun navigateToResult(tasks: List<TaskResult>) {
        HomeworkTaskResultHolder.save(tasks)
        HomeworkRefreshConfig.setHomeworkListNeedRefresh(true)
        HomeworkStyleHolder.enabled = true
        onCommitFinish()
    }

    // Built on the child fragment manager, so the question pages belong to this fragment and are
    // the ones removeQuestionFragments clears.
    private inner class ExercisePagerAdapter : FragmentPagerAdapter(childFragmentManager) {

        val questions = mutableListOf<HomeworkQuestionDetail>()

        var pdfDetail: HomeworkPdfDetail? = null

        override fun getItem(position: Int): Fragment {
            val type = homeworkCate
            when (type) {
                1 ->
                    return createQuestionFragment(position)

                // A missing PDF detail becomes an empty HomeworkPdfDetail, although getCount
                // reports no page until pdfDetail is set.
                2 ->
                    return HomeworkPhotoQuestionFragment.newPdfInstance(homeworkId, pdfDetail
                            ?: HomeworkPdfDetail())

                else -> {
                    return createQuestionFragment(position)
                }
            }
        }

        private fun createQuestionFragment(position: Int): Fragment {
            // All three outer type branches map alike: realQuestionType 1 or 2 gives a choice
            // fragment, 3 gives a photo fragment, and any other value throws.
            when (questions[position].type) {
                1 -> {
                    val realQuestionType = questions[position].realQuestionType
                    when (realQuestionType) {
                        1 -> {
                            return HomeworkChoiceQuestionFragment.newInstance(homeworkId, position, questions.size, questions[position])
                        }
                        2 -> {
                            return HomeworkChoiceQuestionFragment.newInstance(homeworkId, position, questions.size, questions[position])
                        }
                        3 -> {
                            return HomeworkPhotoQuestionFragment.newInstance(homeworkId, position, questions.size, questions[position])
                        }
                        else -> throw Exception("没有指定的类型")
                    }
                }

                2 -> {
                    val realQuestionType = questions[position].realQuestionType
                    when (realQuestionType) {
                        1 -> {
                            return HomeworkChoiceQuestionFragment.newInstance(homeworkId, position, questions.size, questions[position])
                        }
                        2 -> {
                            return HomeworkChoiceQuestionFragment.newInstance(homeworkId, position, questions.size, questions[position])
                        }
                        3 -> {
                            return HomeworkPhotoQuestionFragment.newInstance(homeworkId, position, questions.size, questions[position])
                        }
                        else -> throw Exception("没有指定的类型")
                    }
                }
                else -> {
                    val realQuestionType = questions[position].realQuestionType
                    when (realQuestionType) {
                        1 -> {
                            return HomeworkChoiceQuestionFragment.newInstance(homeworkId, position, questions.size, questions[position])
                        }
                        2 -> {
                            return HomeworkChoiceQuestionFragment.newInstance(homeworkId, position, questions.size, questions[position])
                        }
                        3 -> {
                            return HomeworkPhotoQuestionFragment.newInstance(homeworkId, position, questions.size, questions[position])
                        }
                        else -> throw Exception("没有指定的类型")
                    }
                }
            }
        }

        /**
         * Must agree with getItem: in mode 2 there is one page only once pdfDetail is set, and in
         * any unknown mode there are no pages.
         */
        override fun getCount(): Int {
            when (homeworkCate) {
                1 -> {
                    return questions.size
                }
                2 -> {
                    return if (pdfDetail != null) 1 else 0
                }
                else -> {
                    return 0
                }
            }
        }

        //数据变化时重建所有页面
        override fun getItemPosition(obj: Any): Int {
            return PagerAdapter.POSITION_NONE
        }

        /**
         * Copies the given list into the adapter's own list before notifying, so the page count
         * and the items come from the same data.
         */
        fun setQuestions(questionDetails: List<HomeworkQuestionDetail>) {
            questions.clear()
            questions.addAll(questionDetails)
            notifyDataSetChanged()
        }

    }

    // Only question pages, which are HomeworkBaseQuestionFragment subclasses, are removed. Any
    // other child fragment stays.
    private fun removeQuestionFragments() {
        val fragments = childFragmentManager.fragments
        fragments.forEach {
            if (it is HomeworkBaseQuestionFragment) childFragmentManager.removeFragment(it)
        }
    }

}
