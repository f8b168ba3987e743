/*
 * Loads a city exam paper and posts answers back through an ExamService from ServiceCreator, on
 * the YxSchedulers schedulers, registering each disposable with the view. getQuestion calls
 * exactly one of the view's success or failure callbacks per request. postAnswer passes back
 * whatever result code arrives and leaves the view to judge it.
 */
package com.allalix.exam.cityexam.present

import com.allalix.exam.cityexam.constract.CityExamContract
import com.allalix.networkmodule.request.YxHttpResult
import com.allalix.networkmodule.rx.YxSchedulers
import com.allalix.networkmodule.rx.YxSubscriber
import com.allalix.yxrequest.ServiceCreator
import com.allalix.yxrequest.v3.exam.ExamService
import com.allalix.yxrequest.v3.exam.entity.CityExamQuestion

/**
 * Loads a city exam paper (questions with the student's answers) and sends answers back.
 */
class CityExamPresenter(private val view: CityExamContract.CityExamPracticeView) : CityExamContract.Presenter {

    private val examService: ExamService = ServiceCreator.createService(ExamService::class.java)

    override fun getQuestion(paperId: Long) {
        view.addDisposable(examService.getCityExamQuestion(paperId)
                .compose(YxSchedulers.applySchedulers<YxHttpResult<CityExamQuestion>>())
                .subscribeWith(object : YxSubscriber<YxHttpResult<CityExamQuestion>>() {
                    override fun onResult(result: YxHttpResult<CityExamQuestion>) {
                        // Code 0 is a success even when data is null, and the practice screen then
                        // shows nothing.
                        if (result.code == 0) {
                            view.onGetQuestionSuc(result.data)
                        } else {
                            result.showMessage(view.context())
                            view.onGetQuestionFailure()
                        }
                    }

                    // The base handler runs first, then the view is told of the failure.
                    override fun onError(e: Throwable) {
                        super.onError(e)
                        view.onGetQuestionFailure()
                    }
                }))
    }

    /**
     * answers maps a question id to the chosen option(s).
     */
    override fun postAnswer(paperId: Long, answers: Map<String, String>) {
        view.addDisposable(examService.postCityExamAnswer(paperId, answers)
                .compose(YxSchedulers.applySchedulers<YxHttpResult<Any>>())
                .subscribeWith(object : YxSubscriber<YxHttpResult<Any>>() {
                    // Every result, success or not, reaches the view as its raw code. A transport
                    // error goes only to YxSubscriber's default onError, so onPostAnswer is not
                    // called.
                    override fun onResult(result: YxHttpResult<Any>) {
                        view.onPostAnswer(result.code)
                    }
                }))
    }
}
