/*
 * Pairs the answer sheet's view and presenter: the presenter loads and saves a homework's answers
 * by id. The view renders the answers and the finish state, navigates to results or a stage
 * report, or shows an expiry dialog.
 */
package com.allalix.fudao.homework.answersheet

import com.allalix.base.BasePresenter
import com.allalix.base.BaseView
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.HomeworkAnswer
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.TaskResult

interface AnswerSheetContract {

    interface View : BaseView<Presenter> {

        fun showFinishState(state: Int)

        fun showAnswers(answers: List<HomeworkAnswer>)

        fun navigateToResult(results: List<TaskResult>)

        fun showStageExpiredDialog(message: String)

        fun navigateToStageReport(stageId: String)

    }

    interface Presenter : BasePresenter<View>{

        fun loadHomeworkAnswers(homeworkId:String)
        fun saveAnswers(homeworkId:String, answers: List<HomeworkAnswer>)
    }

}
