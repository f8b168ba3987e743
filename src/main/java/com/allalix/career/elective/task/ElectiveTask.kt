/*
 * Wraps ElectiveService calls as Flowables of YxHttpResult for the elective presenters. Each
 * instance builds its own service through ServiceCreator and uses it for all its calls.
 * getElectiveResults, getTestReport, removeCp and confirmElective apply the default schedulers
 * themselves. The other methods return the service stream as is, and the presenters here compose
 * the schedulers for those. searchUniversity builds its request from the saved career account plus
 * the caller's arguments.
 */
package com.allalix.career.elective.task

import com.allalix.hfs.preference.UserInfoSPCache
import com.allalix.networkmodule.request.YxHttpResult
import com.allalix.networkmodule.rx.YxSchedulers
import com.allalix.yxrequest.ServiceCreator
import com.allalix.yxrequest.career.elective.ElectiveService
import com.allalix.yxrequest.career.elective.entity.Chance
import com.allalix.yxrequest.career.elective.entity.CpResults
import com.allalix.yxrequest.career.elective.entity.ElectiveResultEntity
import com.allalix.yxrequest.career.elective.entity.FinishCount
import com.allalix.yxrequest.career.elective.entity.RecommendResult
import com.allalix.yxrequest.career.elective.entity.SearchUniversityEntity
import com.allalix.yxrequest.career.elective.entity.SubjectSearchQueryEntity
import com.allalix.yxrequest.career.elective.entity.TestReportEntity
import com.allalix.yxrequest.career.elective.request.ElectiveConfirmReq
import com.allalix.yxrequest.career.elective.request.SearchUniversityReq

import io.reactivex.Flowable

class ElectiveTask {

    /**
     * A service is created once per ElectiveTask. Presenters that call ElectiveTask() for each
     * request get a fresh service each time, while those holding an electiveTask field reuse one.
     */
    private val electiveService = ServiceCreator.createService(ElectiveService::class.java)

    /**
     * Province and year come from the career account saved in UserInfoSPCache, not from the caller. The page size is fixed at
     * 10, so pageNum counts pages of 10 results.
     */
    fun searchUniversity(subjects: String, major: String, pageNum: Int): Flowable<YxHttpResult<SearchUniversityEntity>> {
        // The twelve nulls leave the remaining request fields unset. Because the arguments are
        // positional, their count and order must match SearchUniversityReq's constructor.
        val req = SearchUniversityReq(UserInfoSPCache.getCareerWxProvince(), UserInfoSPCache.getCareerWxYear(), subjects, major,
                null, null, null, null, null, null, null, null, null, null, null, null, 10, pageNum)
        req.subjects = subjects
        req.major = major
        req.pageNum = pageNum
        req.province = UserInfoSPCache.getCareerWxProvince()
        req.year = UserInfoSPCache.getCareerWxYear()

        return electiveService.searchUniversity(req)
    }

    fun getElectiveResults(): Flowable<YxHttpResult<List<ElectiveResultEntity>>> {
        return electiveService.getElectiveResults().compose(YxSchedulers.defaultSchedulers())
    }

    /**
     * This is returned without schedulers, and IntelligentElectiveMainPresenter composes them
     * before subscribing.
     */
    fun getFinishCount(): Flowable<YxHttpResult<FinishCount>> {
        return electiveService.getFinishCount()
    }

    fun getTestReport(): Flowable<YxHttpResult<TestReportEntity>> {
        return electiveService.getTestReport().compose(YxSchedulers.defaultSchedulers())
    }

    fun removeCp(id: String): Flowable<YxHttpResult<Any>> {
        return electiveService.removeCp(id).compose(YxSchedulers.defaultSchedulers())
    }

    fun getChance(): Flowable<YxHttpResult<Chance>> {
        return electiveService.getChance()
    }

    fun confirmElective(req: ElectiveConfirmReq): Flowable<YxHttpResult<String>> {
        return electiveService.confirmElective(req).compose(YxSchedulers.defaultSchedulers())
    }

    fun getRecommendResult(type: Int): Flowable<YxHttpResult<RecommendResult>> {
        return electiveService.getRecommendResult(type)
    }

    /**
     * Page number and page size pass straight to the service, with no fixed size as in
     * searchUniversity.
     */
    fun searchSubjects(txt: String, type: Int, pageNum: Int, pageSize: Int): Flowable<YxHttpResult<SubjectSearchQueryEntity>> {
        return electiveService.searchSubjects(txt, type, pageNum, pageSize)
    }

    // Without an id, or when the service gives nothing for it, the results without id are requested
    fun getCpResults(cpId: String?): Flowable<YxHttpResult<CpResults>> {
        cpId?.let {
            electiveService.getCpResultsById(it)?.let {
                return it
            }
        }
        return electiveService.getCpResults()
    }

}
