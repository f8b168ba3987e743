/*
 * Wraps each call of a SchoolService in a Flowable of YxHttpResult and composes the shared
 * YxSchedulers.defaultSchedulers transformer onto it. Some methods pass their arguments straight
 * to the service. Others first pack them into request bodies such as PowerIdBody, SubmitAnswerReq,
 * SubmitAnswer4ElectiveReq or CountBrowse. The only state is the service built when the task is
 * constructed. Callers such as SmallToolsPresenter subscribe to the returned Flowable and keep the
 * disposable to receive the result.
 */
package com.allalix.career.school

import com.allalix.networkmodule.request.YxHttpResult
import com.allalix.networkmodule.rx.YxSchedulers
import com.allalix.yxrequest.ServiceCreator
import com.allalix.yxrequest.career.school.SchoolService
import com.allalix.yxrequest.career.school.entity.Caniuse
import com.allalix.yxrequest.career.school.entity.CareerReport
import com.allalix.yxrequest.career.school.entity.CareerSchoolDetail
import com.allalix.yxrequest.career.school.entity.CareerSchoolListEntity
import com.allalix.yxrequest.career.school.entity.CareerXtPlayEntity
import com.allalix.yxrequest.career.school.entity.CountBrowseEntity
import com.allalix.yxrequest.career.school.entity.QuestionEntity
import com.allalix.yxrequest.career.school.entity.VideoCountScore
import com.allalix.yxrequest.career.school.request.CountBrowse
import com.allalix.yxrequest.career.school.request.CountScore
import com.allalix.yxrequest.career.school.request.PowerIdBody
import com.allalix.yxrequest.career.school.request.SubmitAnswer4ElectiveReq
import com.allalix.yxrequest.career.school.request.SubmitAnswerReq
import com.allalix.yxrequest.career.school.request.WatchTime

import io.reactivex.Flowable

import java.util.HashMap

class CareerSchoolTask {

    /**
     * Requested from ServiceCreator once per task instance, so every CareerSchoolTask() built by a
     * caller makes its own request.
     */
    private val schoolService = ServiceCreator.createService(SchoolService::class.java)


    /**
     * The bare int id is wrapped in a PowerIdBody, because the service takes a body rather than a
     * plain value.
     */
    fun postPowerId(id: Int): Flowable<YxHttpResult<CareerXtPlayEntity>> = schoolService
            .postCareerXtPlay(PowerIdBody(id))
            .compose(YxSchedulers.defaultSchedulers())

    /**
     * version may be null and is forwarded unchanged to getCareerXtList.
     */
    fun getCareerSchoolList(version: String?): Flowable<YxHttpResult<CareerSchoolListEntity>> = schoolService
            .getCareerXtList(version)
            .compose(YxSchedulers.defaultSchedulers())

    fun getQuestions(paperId: String): Flowable<YxHttpResult<QuestionEntity>> = schoolService
            .getQuestions(paperId)
            .compose(YxSchedulers.defaultSchedulers())


    fun getToolCaniuse(toolId: String): Flowable<YxHttpResult<Caniuse>> = schoolService.getToolCaniuse(toolId)
            .compose(YxSchedulers.defaultSchedulers())

    fun getCareerSchoolDetail(xtId: String): Flowable<YxHttpResult<CareerSchoolDetail>> = schoolService
            .getCareerXtDetail(xtId)
            .compose(YxSchedulers.defaultSchedulers())

    fun countScore(score: CountScore): Flowable<YxHttpResult<VideoCountScore>> = schoolService
            .countScore(score)
            .compose(YxSchedulers.defaultSchedulers())


    /**
     * The answer map is keyed and valued by strings and goes into SubmitAnswerReq with the paper
     * id, duration and toolsId. The reply payload is typed Any, so only the status fields of
     * YxHttpResult are usable.
     */
    fun submitAnswer(map: HashMap<String, String>, paperId: String, duration: Long, toolsId: String): Flowable<YxHttpResult<Any>> = schoolService
            .submit(SubmitAnswerReq(paperId, map, duration, toolsId))
            .compose(YxSchedulers.defaultSchedulers())

    /**
     * Uses the three-argument SubmitAnswerReq without a tools id and goes to unLimitSubmit instead
     * of submit. Unlike submitAnswer, it yields a CareerReport.
     */
    fun submitUnlimitedAnswer(map: HashMap<String, String>, paperId: String, duration: Long): Flowable<YxHttpResult<CareerReport>> = schoolService
            .unLimitSubmit(SubmitAnswerReq(paperId, map, duration))
            .compose(YxSchedulers.defaultSchedulers())


    /**
     * Shares the submit endpoint with submitAnswer but sends a SubmitAnswer4ElectiveReq. Its
     * parameter order differs (paperId first, then the map), so callers must follow each
     * signature.
     */
    fun submitElectiveAnswer(paperId: String, answer: HashMap<String, String>, duration: Long): Flowable<YxHttpResult<Any>> = schoolService
            .submit(SubmitAnswer4ElectiveReq(paperId, answer, duration))
            .compose(YxSchedulers.defaultSchedulers())

    /**
     * type and targetId are packed into a CountBrowse body.
     */
    fun countBrowse(type: Int, targetId: String): Flowable<YxHttpResult<CountBrowseEntity>> = schoolService
            .countBrowse(CountBrowse(type, targetId))
            .compose(YxSchedulers.defaultSchedulers())

    /**
     * The WatchTime body is sent as given, and the reply payload is untyped.
     */
    fun submitWatchTime(watchTime: WatchTime): Flowable<YxHttpResult<Any>> = schoolService
            .submitWatchTime(watchTime)
            .compose(YxSchedulers.defaultSchedulers())


}
