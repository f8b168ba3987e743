/*
 * Declares the view and presenter for homework analysis. The presenter loads by question id, and
 * the view can show per-question details, a PDF detail and explanation text.
 */
package com.allalix.fudao.homework.analyse

import com.allalix.base.BasePresenter
import com.allalix.base.BaseView
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.HomeworkPdfDetail
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.HomeworkQuestionDetail

interface HomeworkAnalyseContract {

    interface View : BaseView<Presenter> {
        var homeworkCategory: Int

        fun showHomeworkAnalyse(details: List<HomeworkQuestionDetail>)

        fun showHomeworkPDFAnalyse(detail: HomeworkPdfDetail)

        fun setHomeworkExplain(analyse: String)

    }

    interface Presenter : BasePresenter<View> {

        fun loadAnalyse(questionId: String)
    }

}
