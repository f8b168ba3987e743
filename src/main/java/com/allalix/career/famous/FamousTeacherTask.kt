/*
 * Gives callers Flowable access to the famous-teacher endpoints. Every method forwards its
 * arguments to one service instance built by ServiceCreator and composes the shared
 * YxSchedulers.defaultSchedulers() transformer onto the result. Callers subscribe to the returned
 * stream without adding scheduling of their own. No state is kept apart from that service, so the
 * methods can be called in any order.
 */
package com.allalix.career.famous

import com.allalix.networkmodule.request.YxHttpResult
import com.allalix.networkmodule.rx.YxSchedulers
import com.allalix.yxrequest.career.famous.entity.CoursePackDetail
import com.allalix.yxrequest.career.famous.entity.PackOptions
import com.allalix.yxrequest.career.famous.entity.RecommendationEntity
import com.allalix.yxrequest.career.famous.entity.SearchResult
import com.allalix.yxrequest.career.famous.entity.VideoUrl
import com.allalix.yxrequest.career.famous.request.PlayReq
import io.reactivex.Flowable

class FamousTeacherTask {
    /**
     * Created once per task instance and shared by all methods.
     */
    private val famousService =
            com.allalix.yxrequest.ServiceCreator.create(com.allalix.yxrequest.career.famous.FamousService::class.java)

    fun getPackDetail(packId: String): Flowable<YxHttpResult<CoursePackDetail>> {
        return famousService.getPackDetail(packId).compose(YxSchedulers.defaultSchedulers())
    }

    fun getRecommendations(): Flowable<YxHttpResult<Map<String, RecommendationEntity>>> {
        return famousService.getRecommendations().compose(YxSchedulers.defaultSchedulers())
    }

    fun searchCourses(keyword: String, category: String?, typeId: Int?, gradeId: Int?
                      , subjectId: Int?, levelId: Int?
                      , start: Int, size: Int
                      , sortType: Int
    ): Flowable<YxHttpResult<List<CoursePackDetail>>> {
        // Filters and paging are forwarded in the order they arrive, and nullable filters are
        // passed through as null rather than dropped.
        return famousService.searchCourses(keyword, category, typeId, gradeId
                , subjectId, levelId, start, size, sortType).compose(YxSchedulers.defaultSchedulers())
    }

    fun getSearchNum(keyword: String?): Flowable<YxHttpResult<SearchResult>> {
        // A null keyword is sent as an empty string, so the service call always gets a non-null
        // argument.
        return famousService.getSearchNames(keyword ?: "").compose(YxSchedulers.defaultSchedulers())
    }

    fun reportVideoPlay(playReq: PlayReq): Flowable<YxHttpResult<Any>> {
        return famousService.videoPlayCount(playReq).compose(YxSchedulers.defaultSchedulers())
    }

    fun getCourseOptions(): Flowable<YxHttpResult<List<PackOptions>>> {
        return famousService.getCourseOptions().compose(YxSchedulers.defaultSchedulers())
    }

    fun getVideoUrl(section_id: String, domain: String
                    , type: Int
                    , index: Int
    ): Flowable<YxHttpResult<VideoUrl>> {
        return famousService.getVideoUrl(section_id, domain, type, null).compose(YxSchedulers.defaultSchedulers())
    }
}
