/*
 * Wraps each call of IntelligenceFillService in a method that applies
 * YxSchedulers.defaultSchedulers(), so callers receive a Flowable of YxHttpResult that already has
 * its threading set. The task holds no state other than the single service instance it creates at
 * construction. Each method returns a fresh Flowable, and nothing runs until a caller subscribes.
 */
package com.allalix.career.intelligentfill

import com.allalix.network.YxHttpResult
import com.allalix.networkmodule.rx.YxSchedulers
import com.allalix.yxrequest.ServiceCreator
import com.allalix.yxrequest.career.Intelligence.IntelligenceCollegeOptions
import com.allalix.yxrequest.career.Intelligence.IntelligenceFillOptions
import com.allalix.yxrequest.career.Intelligence.IntelligenceFillService
import com.allalix.yxrequest.career.Intelligence.MajorCategoryEntity
import com.allalix.yxrequest.career.Intelligence.MyVolunteerFormEntity
import com.allalix.yxrequest.career.Intelligence.ZntbFormReq
import com.allalix.yxrequest.career.UseCounts
import io.reactivex.Flowable

class IntelligenceFillTask {

    /**
     * One service is created per task instance and shared by all the fetch methods.
     */
    val service = ServiceCreator.createService(IntelligenceFillService::class.java)

    /**
     * The province value is passed through unchanged; the presenter calls this method with 1.
     */
    fun fetchScoreLineOptions(province: Int): Flowable<YxHttpResult<IntelligenceFillOptions>> {

        return service.getScorelineCollegeOptions(province)
                .compose(YxSchedulers.defaultSchedulers())

    }

    /**
     * The request's fields are spread into separate service arguments in a fixed order, and this
     * is the only request that also sends funcCount.
     */
    fun fetchZntbForm(req: ZntbFormReq): Flowable<YxHttpResult<MyVolunteerFormEntity>> {

        return service.getZntbForm(req.collegeProvince, req.collegeType, req.majorFirstClass, req.category
                , req.subjects, req.score, req.rank, req.pageSize, req.pageNum, req.funcCount)
                .compose(YxSchedulers.defaultSchedulers())
    }

    fun fetchMajorCategories(): Flowable<YxHttpResult<MajorCategoryEntity>> {

        return service.getMajorClassFirst()
                .compose(YxSchedulers.defaultSchedulers())
    }


    fun fetchCollegeOptions() : Flowable<YxHttpResult<IntelligenceCollegeOptions>> {

        return service.getCollegeOptions()
                .compose(YxSchedulers.defaultSchedulers())

    }

    /**
     * Takes the same fields as fetchZntbForm but does not send funcCount.
     */
    fun fetchMoreZntbForm(req: ZntbFormReq): Flowable<YxHttpResult<MyVolunteerFormEntity>> {

        return service.getMoreZntbForm(req.collegeProvince, req.collegeType, req.majorFirstClass, req.category
                , req.subjects, req.score, req.rank, req.pageSize, req.pageNum)
                .compose(YxSchedulers.defaultSchedulers())
    }

    fun fetchUseCounts(): Flowable<YxHttpResult<UseCounts>> {

        return service.getIntelligentFillUseCounts()
                .compose(YxSchedulers.defaultSchedulers())
    }
}
