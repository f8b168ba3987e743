/*
 * The host sets homeworkId, title, adapter and onAnalusisClick before the view is built.
 * onActivityCreated wires them into the views, makes the presenter and asks it for the report.
 * showHomeworkReport, the view callback, fills the header and hands the questions to the adapter.
 */
package com.allalix.fudao.homework.report

import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.HomeworkReport
import com.allalix.fudao.homework.R
import com.allalix.hfs.fudao.mvp.BaseFragment
import kotlinx.android.synthetic.main.fragment_homework_report.*

/**
 * A homework's report: accuracy, time spent and one cell per question coloured by its check
 * result (the host's [adapter] decides what a cell opens), with a button to all the analyses.
 */
class HomeworkReportFragment : BaseFragment(), HomeworkReportContract.View {

    var homeworkId = ""
    var title = ""
    // lateinit: reading it in onActivityCreated throws if the host has not set it by then.
    lateinit var adapter: HomeworkResultAdapter
    var onAnalusisClick: () -> Unit = {}

    override lateinit var presenter: HomeworkReportContract.Presenter

    companion object {
        fun newInstance() = HomeworkReportFragment()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            inflater.inflate(R.layout.fragment_homework_report, container, false)

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        presenter = HomeworkReportPresenter(this)
        afdTitleBar.titleView.text = title
        afdTitleBar.leftIconView.setOnClickListener { activity?.onBackPressed() }
        // Six question cells per row.
        resultRv.layoutManager = GridLayoutManager(requireContext(), 6)
        resultRv.adapter = adapter
        analysisBtn.setOnClickListener { onAnalusisClick() }
        presenter.getHomeworkReport(homeworkId)
    }

    override fun showHomeworkReport(homeworkReport: HomeworkReport) {
        // accuracy is a fraction: 0.8 shows 80%
        accuracyTv.text = "正确率 ${(homeworkReport.accuracy * 100).toInt()}%"
        // doExcTime is read as milliseconds: 125000 gives 125000/60000 = 2 minutes and 125000/1000
        // % 60 = 5 seconds, shown as 2分5秒.
        timeTv.text = "用时 ${homeworkReport.doExcTime / 60000}分${homeworkReport.doExcTime / 1000 % 60}秒"
        adapter.setNewData(homeworkReport.questions)
    }
}
