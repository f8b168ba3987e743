/*
 * Callbacks for the answer screen. onSubmitSuccess is overloaded, and the presenter uses the
 * report form only from getCareerReport.
 */
package com.allalix.career.school

import com.allalix.hfs.base.BaseView
import com.allalix.yxrequest.career.school.entity.CareerReport
import com.allalix.yxrequest.career.school.entity.QuestionEntity

interface AnswerQuestionView : BaseView {
    fun onSubmitSuccess()
    fun onSubmitSuccess(report: CareerReport)
    fun onGetQuestionListSuccess(questions: QuestionEntity)
}
