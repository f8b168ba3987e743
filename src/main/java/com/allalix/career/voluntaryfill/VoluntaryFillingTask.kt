/*
 * Wraps the voluntary-filling network service in methods that return Flowables with
 * YxSchedulers.defaultSchedulers() applied. Each method only forwards its arguments to the
 * matching service call, and callers subscribe to the returned Flowable. ServiceCreator builds the
 * service once per task object.
 */
package com.allalix.career.voluntaryfill

import com.allalix.networkmodule.request.YxHttpResult
import com.allalix.networkmodule.rx.YxSchedulers
import com.allalix.yxrequest.ServiceCreator
import com.allalix.yxrequest.career.voluntaryfilling.VoluntaryFillingService
import com.allalix.yxrequest.career.voluntaryfilling.entity.CollegeInfo
import com.allalix.yxrequest.career.voluntaryfilling.entity.MajorFirstClass
import com.allalix.yxrequest.career.voluntaryfilling.entity.MajorQuery
import com.allalix.yxrequest.career.voluntaryfilling.entity.MajorSecondClass
import com.allalix.yxrequest.career.voluntaryfilling.entity.QueryUniversityResult
import com.allalix.yxrequest.career.voluntaryfilling.entity.ScreenOption
import com.allalix.yxrequest.career.voluntaryfilling.request.QueryUniversityByRankReq
import com.allalix.yxrequest.career.voluntaryfilling.request.QueryUniversityByScoreReq

import io.reactivex.Flowable

class VoluntaryFillingTask {

    /**
     * Built from the VoluntaryFillingService interface when the task is constructed, and reused by
     * every query method.
     */
    private val service = ServiceCreator.createService(VoluntaryFillingService::class.java)


    /**
     * Returns the same QueryUniversityResult type as queryByScore; only the request object
     * differs.
     */
    fun queryByRank(req: QueryUniversityByRankReq):Flowable<YxHttpResult<QueryUniversityResult>>{
        return service.queryUniversityByRank(req).compose(YxSchedulers.defaultSchedulers())
    }

    fun queryScreenOptions():Flowable<YxHttpResult<ScreenOption>>{
        return service.getScreenOption().compose(YxSchedulers.defaultSchedulers())
    }

    fun queryByScore(req: QueryUniversityByScoreReq):Flowable<YxHttpResult<QueryUniversityResult>>{
        return service.queryUniversityByScore(req).compose(YxSchedulers.defaultSchedulers())
    }

    fun queryMajorFirstClass():Flowable<YxHttpResult<MajorFirstClass>>{
        return service.getMajorFirstClass().compose(YxSchedulers.defaultSchedulers())
    }

    fun queryMajorSecondClass(fc:String):Flowable<YxHttpResult<MajorSecondClass>>{
        return service.getMajorSecondClass(fc).compose(YxSchedulers.defaultSchedulers())
    }

    /**
     * Arguments are forwarded to queryMajor in the order txt, fc, sc, page, so swapping them would
     * send values to the wrong parameter.
     */
    fun queryMajors(txt:String,fc:String,sc:String,page:Int):Flowable<YxHttpResult<MajorQuery>>{
        return service.queryMajor(txt,fc,sc,page).compose(YxSchedulers.defaultSchedulers())
    }



    // Page size is fixed at 10.
    fun queryColleges(level:String,name:String,provinceId:String,type:String,attach:String,attribute:String,page:Int):Flowable<YxHttpResult<CollegeInfo>>{
         // The seven caller values are forwarded in declaration order, and the constant page size
         // goes last, after page.
         return service.getCollegeInfo(level,name,provinceId,type,attach,attribute,page,10).compose(YxSchedulers.defaultSchedulers())
    }
}
