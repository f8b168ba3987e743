/*
 * Loads a question's answer from HomeworkDataSource and saves edits to it, handing each result
 * back to the view.
 */
package com.allalix.fudao.homework.homework.question.choice

import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.HomeworkAnswer
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.HomeworkQuestionDetail
import com.allalix.hfs.fudao.datasource.di.lateInitKodein
import com.allalix.hfs.fudao.datasource.repositories.HomeworkDataSource
import org.kodein.di.direct
import org.kodein.di.generic.instance

/**
 * The data source defaults to the instance bound in Kodein, and a caller can pass its own.
 */
class HomeworkChoiceQuestionPresenter(override val view: HomeworkChoiceQuestionContract.View,
                                      private val homeworkDataSource: HomeworkDataSource = lateInitKodein().direct.instance()) : HomeworkChoiceQuestionContract.Presenter {


    override fun getUserAnswer(homeworkId: String, position: Int, homeworkQuestionDetail: HomeworkQuestionDetail) {
        homeworkDataSource.createAnswerForQuestion(homeworkId, position, homeworkQuestionDetail)
                .map {
                    it
                }
                .normalUiSubscribeBy {
                    view.showUserAnswer(it)
                }
    }

    /**
     * After the submit call emits, the view shows the answer as it was sent, not a copy from the
     * server.
     */
    override fun updateUserAnswer(homeworkId: String, position: Int, questionId: String, homeworkAnswer: HomeworkAnswer) {
        homeworkDataSource.submitHomeworkAnswer(homeworkId, position, questionId, homeworkAnswer)
                .uiSubscribeBy {
                    view.showUserAnswer(homeworkAnswer)
                    // For example, with realQuestionType 1 and a tempAnswer of "A", the view moves
                    // to the next question. With an empty tempAnswer, or any other type, it stays
                    // where it is.
                    if (view.homeworkQuestionDetail.realQuestionType == 1 && homeworkAnswer.tempAnswer.isNotEmpty()) {
                        view.next()
                    }
                }
    }
}
