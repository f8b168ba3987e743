package com.allalix.exam.cityexam.constract

import com.allalix.hfs.base.BaseView
import com.allalix.yxrequest.v3.exam.entity.CityExamQuestion

/**
 * Contract of the city exam practice and its report: the paper's questions with the student's
 * answers, and the answers sent back.
 */
interface CityExamContract {

    interface CityExamPracticeView : BaseView {

        fun onGetQuestionSuc(question: CityExamQuestion?)

        fun onGetQuestionFailure()

        /**
         * code is the server's result code, 0 when the answers were taken.
         */
        fun onPostAnswer(code: Int)
    }

    interface Presenter {

        fun getQuestion(paperId: Long)

        fun postAnswer(paperId: Long, answers: Map<String, String>)
    }
}
