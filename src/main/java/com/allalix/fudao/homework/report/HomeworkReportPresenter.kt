/*
 * Loads one homework report from the data source and routes the result to the view: a progress
 * indicator while loading, the report on success, and a toast on error or failure.
 */
package com.allalix.fudao.homework.report

import com.allalix.hfs.fudao.datasource.di.lateInitKodein
import com.allalix.hfs.fudao.datasource.repositories.HomeworkDataSource
import com.allalix.hfs.fudao.extensions.messageForUser
import org.kodein.di.direct
import org.kodein.di.generic.instance

class HomeworkReportPresenter(
        override val view: HomeworkReportContract.View,
        private val homeworkDataSource: HomeworkDataSource = lateInitKodein.direct.instance()
) : HomeworkReportContract.Presenter {

    override fun getHomeworkReport(homeworkId: String) {
        view.showProgress("加载报告")
        homeworkDataSource.getHomeworkReport(homeworkId)
                .uiSubscribeBy(
                        onError = { view.toast(it.messageForUser()) },
                        onFinally = { view.dismissProgress() },
                        onNext = { view.showHomeworkReport(it) },
                        onFail = { view.toast(it.msg) }
                )
    }
}
