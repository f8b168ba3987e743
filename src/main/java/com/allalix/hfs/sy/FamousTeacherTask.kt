/*
 * Wraps four service interfaces from ServiceCreator in one object whose methods each forward a
 * single request and return its Flowable of YxHttpResult. Course-pack, search, recommendation,
 * play-count and video-URL calls use FamousService, while the V2 variants use FamousService1.
 * Grow-ticket calls go to CreditMallService and textbook versions to TikuService. Most methods
 * pass the Flowable through YxSchedulers.defaultSchedulers(). The credit-mall and version calls
 * return it as the service built it, so callers choose scheduling for those. Calls share nothing
 * except the service instances.
 */
package com.allalix.hfs.sy

import com.allalix.networkmodule.request.YxHttpResult
import com.allalix.networkmodule.rx.YxSchedulers
import com.allalix.yxrequest.ServiceCreator
import com.allalix.yxrequest.career.famous.FamousService
import com.allalix.yxrequest.career.famous.FamousService1
import com.allalix.yxrequest.career.famous.entity.CoursePackDetail
import com.allalix.yxrequest.career.famous.entity.PackOptions
import com.allalix.yxrequest.career.famous.entity.RecommendationEntity
import com.allalix.yxrequest.career.famous.entity.SearchResult
import com.allalix.yxrequest.career.famous.entity.Versions
import com.allalix.yxrequest.career.famous.entity.VideoUrl
import com.allalix.yxrequest.career.famous.request.PlayReq
import com.allalix.yxrequest.creditmall.CreditMallService
import com.allalix.yxrequest.creditmall.entity.ExchangedEntity
import com.allalix.yxrequest.creditmall.request.GrowTicketReq
import com.allalix.yxrequest.tikuApi.TikuService

import io.reactivex.Flowable

class FamousTeacherTask{

    /**
     * Each service is created once per FamousTeacherTask instance.
     */
    private val famousService = ServiceCreator.createService(FamousService::class.java)

    private val famousService1 = ServiceCreator.createService(FamousService1::class.java)

    private val tikuService = ServiceCreator.createService(TikuService::class.java)

    private val creditMallService = ServiceCreator.createService(CreditMallService::class.java)

    /**
     * Returned without defaultSchedulers.
     */
    fun postGrowTicket(req: GrowTicketReq): Flowable<YxHttpResult<*>> {
        return creditMallService.postGrowTicketService(req)
    }

    fun getRecommendations(): Flowable<YxHttpResult<Map<String, RecommendationEntity>>> {
        return famousService.getRecommendations().compose(YxSchedulers.defaultSchedulers())
    }

    /**
     * A null query is sent as an empty string, so the request always carries a value.
     */
    fun searchNames(s: String?): Flowable<YxHttpResult<SearchResult>> {
        return famousService.getSearchNames(s ?: "").compose(YxSchedulers.defaultSchedulers())
    }

    /**
     * Returned without defaultSchedulers, like postGrowTicket.
     */
    fun getTicketRight(code: String): Flowable<YxHttpResult<ExchangedEntity>> {
        return creditMallService.getGrowTicketRight(code)
    }

    /**
     * Also returned unscheduled, straight from TikuService.
     */
    fun getKcVersions(grade: String, subject: String, hfsVersion: String): Flowable<YxHttpResult<Versions>> {
        return tikuService.getKcVersion(grade, subject, hfsVersion)
    }

    /**
     * Same result type as getCoursePackDetail but fetched through FamousService1.fetchPack.
     */
    fun getCoursePackDetailV2(packId: String): Flowable<YxHttpResult<CoursePackDetail>> {
        return famousService1.fetchPack(packId).compose(YxSchedulers.defaultSchedulers())
    }

    fun getCoursePackDetail(packId: String): Flowable<YxHttpResult<CoursePackDetail>> {
        return famousService.getPackDetail(packId).compose(YxSchedulers.defaultSchedulers())
    }

    /**
     * The fourth argument to fetchSectionVideo is always null.
     */
    fun getVideoUrlV2(section_id: String, domain: String, sectionType: Int, sequence: Int): Flowable<YxHttpResult<VideoUrl>> {
        return famousService1.fetchSectionVideo(section_id, domain, sectionType, null).compose(YxSchedulers.defaultSchedulers())
    }

    fun searchCourses(keyword: String,
                      subject: String?,
                      grade: Int?,
                      semester: Int?,
                      versionId: Int?,
                      accessType: Int?,
                      pageNum: Int,
                      pageSize: Int,
                      order: Int,
                      studentRange: String?): Flowable<YxHttpResult<List<CoursePackDetail>>> {
        return famousService.searchCourses(keyword, subject, grade, semester, versionId, accessType,
                pageNum, pageSize, order).compose(YxSchedulers.defaultSchedulers())
    }

    fun searchCoursesV2(keyword: String,
                        subject: String?,
                        grade: Int?,
                        semester: Int?,
                        versionId: Int?,
                        accessType: Int?,
                        pageNum: Int,
                        pageSize: Int,
                        order: Int): Flowable<YxHttpResult<List<CoursePackDetail>>> {
        // accessType is sent in string form, with null passed through as null.
        return famousService1.searchPacks(keyword, subject, grade, semester, versionId,
                accessType?.toString(), pageNum, pageSize, order).compose(YxSchedulers.defaultSchedulers())
    }

    /**
     * Sends the play report and returns the server result typed as Any.
     */
    fun reportVideoPlay(playReq: PlayReq): Flowable<YxHttpResult<Any>> {
        return famousService.videoPlayCount(playReq).compose(YxSchedulers.defaultSchedulers())
    }

    fun getCourseOptions(): Flowable<YxHttpResult<List<PackOptions>>> {
        return famousService.getCourseOptions().compose(YxSchedulers.defaultSchedulers())
    }

    /**
     * The fourth argument to getVideoUrl is always null.
     */
    fun getVideoUrl(section_id: String, domain: String, videoType: Int, protocol: Int): Flowable<YxHttpResult<VideoUrl>> {
        return famousService.getVideoUrl(section_id, domain, videoType, null).compose(YxSchedulers.defaultSchedulers())
    }
}
