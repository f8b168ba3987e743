/*
 * Defines the view and presenter pair for a homework report: the presenter fetches a report by
 * homework id, and the view displays it.
 */
package com.allalix.fudao.homework.report

import com.allalix.base.BasePresenter
import com.allalix.base.BaseView
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.HomeworkReport

interface HomeworkReportContract {
    interface View : BaseView<Presenter> {
        fun showHomeworkReport(homeworkReport: HomeworkReport)
    }

    interface Presenter : BasePresenter<View> {

        fun getHomeworkReport(homeworkId: String)
    }
}
