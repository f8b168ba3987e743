/*
 * Shows one progress dialog over a two-step load. The basic info request decides, by its type,
 * which second request runs, and that second request's handlers close the dialog. An error in
 * either step shows a toast. A failed first step closes the dialog itself, since no second step
 * follows it.
 */
package com.allalix.fudao.homework.analyse

import com.allalix.hfs.fudao.datasource.di.lateInitKodein
import com.allalix.hfs.fudao.datasource.repositories.HomeworkDataSource
import com.allalix.hfs.fudao.extensions.messageForUser
import org.kodein.di.direct
import org.kodein.di.generic.instance

/**
 * Loads a homework's analysis: its basic info (category and explanation) first, then the PDF
 * detail (category 2) or the questions with the student's marked answers (any other category).
 */
class HomeworkAnalysePresenter(
        override val view: HomeworkAnalyseContract.View,
        private val homeworkDataSource: HomeworkDataSource = lateInitKodein.direct.instance()
) : HomeworkAnalyseContract.Presenter {

    override fun loadAnalyse(homeworkId: String) {
        view.showProgress("加载解析")
        // Success does not close the dialog here; it stays up through loadPdf or loadQuestions,
        // whose onFinally handlers dismiss it.
        homeworkDataSource.getHomeworkBasisInfo(homeworkId).uiSubscribeBy(
                onError = { view.dismissProgress(); view.toast(it.messageForUser()) },
                onFail = { view.dismissProgress(); view.toast(it.msg) },
                onNext = {
                    view.homeworkCategory = it.type
                    view.setHomeworkExplain(it.intro)
                    if (it.type == 2) loadPdf(homeworkId) else loadQuestions(homeworkId)
                })
    }

    /**
     * Runs only for type 2; its result goes to the PDF analysis view, not to a question list.
     */
    private fun loadPdf(homeworkId: String) {
        homeworkDataSource.getHomeworkPdfDetail(homeworkId).uiSubscribeBy(
                onError = { view.toast(it.messageForUser()) },
                onFail = { view.toast(it.msg) },
                onFinally = { view.dismissProgress() },
                onNext = { view.showHomeworkPDFAnalyse(it) })
    }

    /**
     * Every other type, unknown ones included, lands here and asks for the "full" section of
     * questions.
     */
    private fun loadQuestions(homeworkId: String) {
        homeworkDataSource.getHomeworkQuestionsBySection(homeworkId, "full").uiSubscribeBy(
                onError = { view.toast(it.messageForUser()) },
                onFail = { view.toast(it.msg) },
                onFinally = { view.dismissProgress() },
                onNext = { view.showHomeworkAnalyse(it) })
    }
}
