/*
 * Submits answers and fetches questions for a paper through CareerSchoolTask, and registers each
 * subscription with the view. The three submit paths differ in the task method they use and in how
 * they judge success. Two check code == 0 and call the no-argument onSubmitSuccess.
 * getCareerReport instead checks for non-null data and passes the report on. Failures show the
 * server message through ToastUtils, using the view's context.
 */
package com.allalix.career.school

import com.allalix.networkmodule.request.YxHttpResult
import com.allalix.networkmodule.rx.YxSubscriber
import com.allalix.utils.ToastUtils
import com.allalix.yxrequest.career.school.entity.CareerReport
import com.allalix.yxrequest.career.school.entity.QuestionEntity
import java.util.HashMap

class AnswerQuestionPresenter(view: AnswerQuestionView) : AnswerQuestionPresent {

    private var view: AnswerQuestionView = view

    /**
     * The arguments are passed on in the order map, paperId, time, toolsId, which differs from
     * submitAnswers' paperId-first order.
     */
    override fun submitAnswersWithTools(map: HashMap<String, String>, paperId: String, time: Long,toolsId:String) {
        view.showProgress()
        view.addDisposable(CareerSchoolTask().submitAnswer(map, paperId, time,toolsId).subscribeWith(object : YxSubscriber<YxHttpResult<Any>>() {
            override fun call(t: YxHttpResult<Any>) {
                view.dismissProgress()
                // Success depends on code alone, because the payload is typed Any and never read.
                if (t.code == 0) view.onSubmitSuccess()
                else ToastUtils.showToast(view.context(),t.msg)
            }

        }))
    }

    override fun submitAnswers(paperId: String, answer: HashMap<String, String>, time: Long) {

        view.showProgress()
        view.addDisposable(CareerSchoolTask().submitElectiveAnswer(paperId, answer, time).subscribeWith(object : YxSubscriber<YxHttpResult<Any>>(){
            override fun call(t: YxHttpResult<Any>) {
                view.dismissProgress()
                if (t.code == 0) view.onSubmitSuccess()
                else ToastUtils.showToast(view.context(),t.msg)
            }

        }))

    }

    /**
     * This call submits answers through submitUnlimitedAnswer, and the report arrives as the
     * reply's data.
     */
    override fun getCareerReport(map: HashMap<String, String>, paperId: String, time: Long) {
        view.showProgress()
        view.addDisposable(CareerSchoolTask().submitUnlimitedAnswer(map,paperId,time).subscribeWith(object : YxSubscriber<YxHttpResult<CareerReport>>(){
            override fun call(t: YxHttpResult<CareerReport>) {
                view.dismissProgress()
                // Any reply with non-null data counts as success, whatever its code.
                if (t.data != null) view.onSubmitSuccess(t.data!!)
                else ToastUtils.showToast(view.context(),t.msg)
            }

        }))
    }

    /**
     * Unlike the submit methods, this one neither shows nor dismisses progress.
     */
    override fun getQuestionList(paperId: String) {
        view.addDisposable(CareerSchoolTask().getQuestions(paperId).subscribeWith(object : YxSubscriber<YxHttpResult<QuestionEntity>>(){
            override fun call(t: YxHttpResult<QuestionEntity>) {
                if (t.haveData()) view.onGetQuestionListSuccess(t.data!!)
                else ToastUtils.showToast(view.context(),t.msg)
            }

        }))
    }
}
