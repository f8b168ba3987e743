/*
 * Wraps SimulationFillService one call per method: each passes its arguments through unchanged and
 * returns the service's Flowable with YxSchedulers.defaultSchedulers() composed on. No subscribing
 * or result handling happens here; callers subscribe and read the YxHttpResult themselves.
 */
package com.allalix.career.simulationfill

import com.allalix.networkmodule.request.YxHttpResult
import com.allalix.networkmodule.rx.YxSchedulers
import com.allalix.yxrequest.ServiceCreator
import com.allalix.yxrequest.career.simulationfill.SimulationFillService
import com.allalix.yxrequest.career.simulationfill.entity.RecommendCollege
import com.allalix.yxrequest.career.simulationfill.entity.SimulationFillProvinceInfo
import com.allalix.yxrequest.career.simulationfill.entity.SimulationFillResult
import com.allalix.yxrequest.career.simulationfill.request.OperateSimulationReq
import com.allalix.yxrequest.career.simulationfill.request.RefreshVolunteerReq
import io.reactivex.Flowable

/**
 * The requests of simulated volunteer filling, each on io with its answer on the main thread.
 */
class SimulationFillTask {
    /**
     * Created once per task instance and shared by all its methods.
     */
    private val service = ServiceCreator.createService(SimulationFillService::class.java)

    /**
     * Arguments go to the service in the same order; pageSize and showRank are passed through as
     * given.
     */
    fun getRecommendCollegeByBatch(batch: String, category: String, subjects: String, pageSize: Int, showRank: Int,
                                   searchContent: String): Flowable<YxHttpResult<RecommendCollege>> =
            service.getRecommendCollegeByBatch(batch, category, subjects, pageSize, showRank, searchContent)
                    .compose(YxSchedulers.defaultSchedulers())

    /**
     * The payload is typed Any, so callers get no typed data back, only the result wrapper.
     */
    fun operateSimulation(req: OperateSimulationReq): Flowable<YxHttpResult<Any>> =
            service.operateSimulation(req).compose(YxSchedulers.defaultSchedulers())

    /**
     * Score and rank go through as strings, exactly as entered.
     */
    fun getProvinceFillInfo(category: String, score: String, rank: String): Flowable<YxHttpResult<SimulationFillProvinceInfo>> =
            service.getProvinceFillInfo(category, score, rank).compose(YxSchedulers.defaultSchedulers())

    fun getSupplementInfo(): Flowable<YxHttpResult<Any>> =
            service.getSupplementInfo().compose(YxSchedulers.defaultSchedulers())

    fun getSimulationFillResult(): Flowable<YxHttpResult<SimulationFillResult>> =
            service.getSimulationFillResult().compose(YxSchedulers.defaultSchedulers())

    /**
     * Like operateSimulation, this returns an untyped payload.
     */
    fun refreshVolunteer(req: RefreshVolunteerReq): Flowable<YxHttpResult<Any>> =
            service.refreshVolunteer(req).compose(YxSchedulers.defaultSchedulers())
}
