/*
 * Pairs a homework view with its presenter: the view shows homework either as a PDF detail or as
 * question details with their answers, and can navigate to task results, while the presenter
 * offers loading, fetching by id and submission calls.
 */
package com.allalix.fudao.homework.homework

import com.allalix.base.BasePresenter
import com.allalix.base.BaseView
import com.allalix.base.DefaultView
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.HomeworkAnswer
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.HomeworkPdfDetail
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.HomeworkQuestionDetail
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.TaskResult

interface HomeworkContract {

    interface View : BaseView<Presenter>, DefaultView {

        fun showPDFQuestion(fileHomework: HomeworkPdfDetail)

        fun showQuestions(questionsDetail: List<HomeworkQuestionDetail>, answerItems: List<HomeworkAnswer>)

        /**
         * Takes a list of TaskResult entries, not a single id.
         */
        fun navigateToResult(homeworkResultId: List<TaskResult>)

        var homeworkCate: Int

        var intro: String

    }

    interface Presenter : BasePresenter<View> {

        fun loadHomework()

        fun getHomework(homeworkId: String)

        /**
         * Sends the summary text together with the PDF detail it belongs to.
         */
        fun submitPDFAnswer(summary: String, fileHomework: HomeworkPdfDetail)

        fun loadQuestions(summary: String)
    }
}
