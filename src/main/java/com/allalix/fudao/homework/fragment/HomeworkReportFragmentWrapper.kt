/*
 * Hosts a HomeworkReportFragment as a child and gives it, from its own arguments, the homework id,
 * the title, the cell adapter and the analysis action. A tapped cell logs an event and opens the
 * analysis at that cell's index. The analysis button opens the analysis without an index.
 */
package com.allalix.fudao.homework.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.allalix.fudao.bosslog.BossLogCollector
import com.allalix.fudao.homework.R
import com.allalix.fudao.homework.activity.HomeworkAnalyseActivity
import com.allalix.fudao.homework.report.HomeworkReportFragment
import com.allalix.fudao.homework.report.HomeworkResultAdapter
import com.allalix.hfs.fudao.extensions.fragment.addChildFragment
import com.allalix.hfs.fudao.mvp.BaseFragment

/**
 * The pad form of HomeworkReportActivity: the report pushed into the pad page's container
 * ([containerId]); back pops it, a question or the analysis button opens the analysis.
 */
class HomeworkReportFragmentWrapper : BaseFragment() {

    companion object {
        fun newInstance(homeworkId: String, title: String, containerId: Int) = HomeworkReportFragmentWrapper().apply {
            arguments = Bundle().apply {
                putString("homeworkId", homeworkId)
                putString("title", title)
                putInt("containerId", containerId)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            FrameLayout(requireContext()).apply { id = R.id.hwReportContainer }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val homeworkId = arguments?.getString("homeworkId") ?: ""
        val title = arguments?.getString("title") ?: ""
        // Reuses a restored report rather than adding a second one. The fields below are plain
        // properties that are not saved with the report, so they are assigned on every pass, a
        // restore included. The report's onActivityCreated reads the lateinit adapter, which
        // throws if it was never set.
        val report = childFragmentManager.findFragmentById(R.id.hwReportContainer) as HomeworkReportFragment?
                ?: HomeworkReportFragment.newInstance().also { addChildFragment(it, R.id.hwReportContainer) }
        report.homeworkId = homeworkId
        report.title = title
        report.adapter = HomeworkResultAdapter { _, index ->
            BossLogCollector.logEvent("zycp_zybg_dtqk_click")
            HomeworkAnalyseActivity.start(requireContext(), index, homeworkId, title, false)
        }
        report.onAnalusisClick = {
            HomeworkAnalyseActivity.start(requireContext(), homeworkId = homeworkId, title = title)
        }
    }
}
