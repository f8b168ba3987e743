/*
 * Shows the analysis pages for one homework in a ViewPager, with one page per question or a single
 * PDF page. The caller sets homeworkId, title, isExpired and homeworkCategory first, because
 * onViewCreated reads them. onViewCreated then starts a timer, creates the presenter, wires the
 * title bar and pager, and asks the presenter to load. The presenter answers through
 * showHomeworkAnalyse, showHomeworkPDFAnalyse and setHomeworkExplain, which fill the inner
 * adapter. The adapter picks a child fragment for each page. onDestroyView stops the timer and
 * logs the viewing duration.
 */
package com.allalix.fudao.homework.analyse

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentPagerAdapter
import android.support.v4.view.ViewPager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.allalix.fudao.bosslog.BossLogCollector
import com.allalix.fudao.bosslog.BossV3_64_0
import com.allalix.fudao.homework.R
import com.allalix.fudao.homework.homework.question.photo.HomeworkBaseQuestionFragment
import com.allalix.fudao.homework.widget.CoverDialog
import com.allalix.hfs.fudao.AppInfo
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.HomeworkPdfDetail
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.HomeworkQuestionDetail
import com.allalix.hfs.fudao.datasource.di.lateInitKodein
import com.allalix.hfs.fudao.extensions.view.onClick
import com.allalix.hfs.fudao.mvp.BaseFragment
import kotlinx.android.synthetic.main.fragment_homework_analyse.*
import org.kodein.di.direct
import org.kodein.di.generic.instance

class HomeworkAnalyseFragment : BaseFragment(), HomeworkAnalyseContract.View {

    companion object {
        fun newInstance(): HomeworkAnalyseFragment {
            return HomeworkAnalyseFragment()
        }
    }

    private lateinit var adapter: AnalysePagerAdapter
    /**
     * Page to show after questions arrive. The page listener keeps it current, so a reload returns
     * to the page last viewed; a caller can preset it to open at a given question.
     */
    var targetIndex = 0
    /**
     * Copied onto every child fragment when the adapter creates it.
     */
    var isExpired = false
    var homeworkId: String = ""
    var title: String = ""
    /**
     * 1 gives one page per question, 2 gives a single PDF page, and any other value gives an empty
     * pager because getCount returns 0.
     */
    override var homeworkCategory = 1

    private var explainDialog: CoverDialog? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_homework_analyse, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        BossV3_64_0.startSegmentTimer()
        // Must be assigned before loadAnalyse runs at the end of this method.
        presenter = HomeworkAnalysePresenter(this)
        afdTitleBar.titleView.text = title

        afdTitleBar.answerImage.visibility = View.GONE

        // The dialog is built once and anchored to explainImg. Its message text is filled in later
        // by setHomeworkExplain, and okBtn only closes it.
        explainDialog = CoverDialog(requireContext(), afdTitleBar.explainImg, R.layout.dialog_1b) {
            holder.targetView.findViewById<TextView>(R.id.titleTv).text = "作业说明"
            holder.targetView.findViewById<TextView>(R.id.okBtn).text = "我知道了"

            holder.targetView.findViewById<TextView>(R.id.okBtn).onClick {
                dismiss()
            }
        }

        afdTitleBar.explainImg.onClick {
            explainDialog?.show()
        }

        adapter = AnalysePagerAdapter()
        viewPager.adapter = adapter
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            // Stores the position so showHomeworkAnalyse can restore it.
            override fun onPageSelected(position: Int) {
                targetIndex = position
            }

        })

        // Runs last, after the adapter is attached, because the presenter's callbacks write into
        // the adapter.
        presenter.loadAnalyse(homeworkId)
    }

    override fun showHomeworkAnalyse(list: List<HomeworkQuestionDetail>) {
        adapter.setQuestions(list)

        // false jumps straight to the page without animation; with targetIndex 0 the first
        // question is shown.
        viewPager.setCurrentItem(targetIndex, false)
    }

    override fun showHomeworkPDFAnalyse(homeworkPdfDetail: HomeworkPdfDetail) {
        adapter.pdfDetail = homeworkPdfDetail
        // Needed because getCount depends on pdfDetail: for category 2 the count goes from 0 to 1
        // only after this call.
        adapter.notifyDataSetChanged()
    }

    override lateinit var presenter: HomeworkAnalyseContract.Presenter

    override fun setHomeworkExplain(msg: String) {
        // An empty message leaves the icon and dialog untouched. A non-empty one shows the icon
        // and opens the dialog at once.
        if (msg.isNotEmpty()) {
            afdTitleBar.explainImg.visibility = View.VISIBLE
            explainDialog?.apply {
                holder.targetView.findViewById<TextView>(R.id.contentTv).text = msg
                show()
            }

        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The platform flag chooses which event name is logged. stopSegmentTimer pairs with the
        // startSegmentTimer call in onViewCreated.
        val appInfo = lateInitKodein.direct.instance<AppInfo>()
        val isPhone = appInfo.isPhone
        if(isPhone){
            BossLogCollector.logEventWithDuration("zyb_zybg_ckjx_show", "", "", BossV3_64_0.stopSegmentTimer())
        }else{
            BossLogCollector.logEventWithDuration("zycp_zybg_tmjx_show", "", "", BossV3_64_0.stopSegmentTimer())
        }
    }


    /**
     * Uses childFragmentManager so the pages belong to this fragment. FragmentPagerAdapter keeps
     * the fragments it has created, so getItem runs only for positions it has not built yet.
     */
    private inner class AnalysePagerAdapter : FragmentPagerAdapter(childFragmentManager) {
        val questions = mutableListOf<HomeworkQuestionDetail>()
        var pdfDetail: HomeworkPdfDetail? = null

        override fun getItem(position: Int): Fragment {
            // Category 2 always yields the PDF page, whatever the position. Otherwise question
            // type 1, 2 or 3 goes to createQuestionFragment, and any other type gets the photo
            // analysis page.
            return when (homeworkCategory) {
                2 -> createPdfFragment()
                else -> when (questions[position].type) {
                    1 -> createQuestionFragment(position)
                    2 -> createQuestionFragment(position)
                    3 -> createQuestionFragment(position)
                    else -> HomeworkPhotoAnalysisFragment.newInstance(homeworkId, position, questions.size, questions[position]).apply {
                        this.isExpired = this@HomeworkAnalyseFragment.isExpired
                    }
                }
            }
        }

        /**
         * Falls back to an empty HomeworkPdfDetail when none is loaded, although getCount returns
         * 0 in that case.
         */
        private fun createPdfFragment(): Fragment =
                HomeworkPDFAnalysisFragment.newInstance(homeworkId, pdfDetail ?: HomeworkPdfDetail()).apply {
                    this.isExpired = this@HomeworkAnalyseFragment.isExpired
                }

        private fun createQuestionFragment(position: Int): HomeworkBaseQuestionFragment {
           // realQuestionType 1 or 2 gives the choice analysis page; every other value, including
           // 3, gives the photo analysis page.
           return when(questions[position].realQuestionType){
                1 -> HomeworkChoiceAnalysisFragment.newInstance(homeworkId, position, questions.size, questions[position]).apply {
                    this.isExpired = this@HomeworkAnalyseFragment.isExpired
                }
                2 -> HomeworkChoiceAnalysisFragment.newInstance(homeworkId, position, questions.size, questions[position]).apply {
                    this.isExpired = this@HomeworkAnalyseFragment.isExpired
                }
                3 -> HomeworkPhotoAnalysisFragment.newInstance(homeworkId, position, questions.size, questions[position]).apply {
                    this.isExpired = this@HomeworkAnalyseFragment.isExpired
                }
                else -> HomeworkPhotoAnalysisFragment.newInstance(homeworkId, position, questions.size, questions[position]).apply {
                    this.isExpired = this@HomeworkAnalyseFragment.isExpired
                }
            }
        }

        override fun getCount(): Int {
            return when (homeworkCategory) {
                1 -> questions.size
                2 -> if (pdfDetail != null) 1 else 0
                else -> 0
            }
        }

        fun setQuestions(homeworkQuestionDetails: List<HomeworkQuestionDetail>) {
            // Replaces the list rather than appending to it, then notifies so the pager recounts
            // its pages.
            questions.clear()
            questions.addAll(homeworkQuestionDetails)
            notifyDataSetChanged()
        }
    }

}
