/*
 * Defines the view and presenter pair for a choice question: the view holds the question detail,
 * shows an answer and can move on, while the presenter loads the stored answer and saves changed
 * ones.
 */
package com.allalix.fudao.homework.homework.question.choice

import com.allalix.base.BasePresenter
import com.allalix.base.BaseView
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.HomeworkAnswer
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.HomeworkQuestionDetail

interface HomeworkChoiceQuestionContract {

    interface View : BaseView<Presenter> {

        fun next()

        /**
         * The presenter reads this after a save to decide whether to advance.
         */
        var homeworkQuestionDetail: HomeworkQuestionDetail

        fun showUserAnswer(homeworkAnswer: HomeworkAnswer)
    }

    interface Presenter : BasePresenter<View> {


        /**
         * 加载用户答案
         */
        fun getUserAnswer(homeworkId: String, position: Int, homeworkQuestionDetail: HomeworkQuestionDetail)


        /**
         * 修改答案
         */
        fun updateUserAnswer(homeworkId: String, position: Int, questionId: String, homeworkAnswer: HomeworkAnswer)
    }
}
