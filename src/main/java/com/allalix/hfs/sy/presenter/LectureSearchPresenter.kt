/*
 * Drives the lecture search screen: it counts matches for a keyword, loads course pages by
 * explicit filters or by grade and subject, resolves a section's video address and reports plays.
 * All requests come from one FamousTeacherTask and are switched through YxSchedulers. Their
 * subscriptions are handed to the view with addDisposable. Each chain dismisses the view's
 * progress in doAfterTerminate, but only loadSearchNum and loadVideoUrl show it first.
 */
package com.allalix.hfs.sy.presenter

import com.allalix.hfs.sy.FamousTeacherTask
import com.allalix.hfs.sy.contract.LectureSearchPresent
import com.allalix.hfs.sy.contract.LectureSearchView
import com.allalix.networkmodule.request.YxHttpResult
import com.allalix.networkmodule.rx.YxSchedulers
import com.allalix.networkmodule.rx.YxSubscriber
import com.allalix.yxrequest.career.famous.entity.CoursePackDetail
import com.allalix.yxrequest.career.famous.entity.SearchResult
import com.allalix.yxrequest.career.famous.entity.VideoUrl
import com.allalix.yxrequest.career.famous.request.PlayReq
import io.reactivex.Flowable

class LectureSearchPresenter(val view: LectureSearchView) : LectureSearchPresent {

    private var task: FamousTeacherTask = FamousTeacherTask()

    override fun loadSearchNum(keyword: String?) {
        view.showProgress()
        view.addDisposable(
                task.searchNames(keyword)
                        .compose(YxSchedulers.applySchedulers())
                        .doAfterTerminate { view.dismissProgress() }
                        .subscribeWith(object : YxSubscriber<YxHttpResult<SearchResult>>() {
                            override fun call(result: YxHttpResult<SearchResult>) {
                                val data = result.data
                                // A null payload is replaced by an empty SearchResult, so the view
                                // always receives an object.
                                view.showSearchNum(data ?: SearchResult())
                            }
                        })
        )
    }

    override fun searchCourses(
            time: String,
            keyword: String?,
            gradeId: Int?,
            subjectId: Int?,
            typeId: Int?,
            userId: Int?,
            rowSize: Int,
            start: Int,
            pageNo: Int,
            orderBy:String?
    ) {
        // Every filter is forwarded unchanged. start is captured and handed back with the list, so
        // the view receives the offset this page was requested at.
        view.addDisposable(
                task.searchCourses(time, keyword, gradeId, subjectId, typeId, userId, rowSize, start, pageNo,orderBy)
                        .compose(YxSchedulers.applySchedulers())
                        .doAfterTerminate { view.dismissProgress() }
                        .subscribeWith(object : YxSubscriber<YxHttpResult<List<CoursePackDetail>>>() {
                            override fun call(result: YxHttpResult<List<CoursePackDetail>>) {
                                val data = result.data
                                // A null list becomes an empty one, so the view gets an empty page
                                // rather than null.
                                view.showSearchResult(start, data ?: listOf())
                            }
                        })
        )


    }



    /**
     * Has no override, so it is called on this class directly. It chains two requests. First
     * getKcVersions looks up a version from gradeName, subjectName and orderBy, where a null
     * orderBy becomes an empty string. Then searchCoursesV2 searches with that version. orderBy
     * only shapes the version lookup and is not passed to the V2 search.
     */
    fun searchCoursesByGrade(
            gradeName: String = "",
            subjectName: String = "",
            time: String = "",
            keyword: String? = "",
            gradeId: Int? = 0,
            subjectId: Int? = 0,
            typeId: Int? = 0,
            userId: Int? = 0,
            rowSize: Int,
            start: Int,
            pageNo: Int,
            orderBy:String?
    ) {
        view.addDisposable(
                task.getKcVersions(gradeName, subjectName, orderBy?:"")
                        .flatMap {
                            // On code 0 a missing data or version falls back to 0; for example, a
                            // null data sends version 0 to searchCoursesV2.
                            if (it.code == 0) {
                                val data = it.data
                                task.searchCoursesV2(time, keyword, gradeId, subjectId, typeId, data?.version
                                        ?: 0, rowSize, start, pageNo)
                            } else {
                                // On any other code, a local result carrying that code and an
                                // empty mutable list is emitted instead. This keeps the stream's
                                // element type the same as the V2 branch.
                                val listYxHttpResult = YxHttpResult<List<CoursePackDetail>>()
                                listYxHttpResult.code = it.code
                                listYxHttpResult.data = mutableListOf()
                                Flowable.just(listYxHttpResult)
                            }
                        }
                        .compose(YxSchedulers.applySchedulers())
                        .doAfterTerminate { view.dismissProgress() }
                        .subscribeWith(object : YxSubscriber<YxHttpResult<List<CoursePackDetail>>>() {
                            override fun call(result: YxHttpResult<List<CoursePackDetail>>) {
                                val data = result.data
                                view.showSearchResult(start, data ?: listOf())
                            }
                        })
        )


    }

    override fun loadVideoUrl(section_id: String, domain: String, num1: Int, num2: Int) {
        view.showProgress()
        view.addDisposable(
            task.getVideoUrl(section_id, domain, num1, num2)
                .compose(YxSchedulers.applySchedulers())
                .doAfterTerminate { view.dismissProgress() }
                .subscribeWith(object : YxSubscriber<YxHttpResult<VideoUrl>>() {
                    override fun call(result: YxHttpResult<VideoUrl>) {
                        // Both checks must pass. A successful result whose src is null still calls
                        // showVideoUrl, with an empty string.
                        if (result.isSuccess && result.data != null) {
                            val data = result?.data
                            val src = data?.src ?: ""
                            view.showVideoUrl(src)
                        } else {
                            // A failed result or a missing payload produces this fixed toast
                            // asking the user to retry.
                            view.toast("获取视频地址失败，请重试")
                        }
                    }
                })
        )
    }

    override fun addVideoPlayCount(pack_id: String) {
        view.addDisposable(
                task.reportVideoPlay(PlayReq(pack_id))
                        .compose(YxSchedulers.applySchedulers())
                        .doAfterTerminate { view.dismissProgress() }
                        .subscribeWith(object : YxSubscriber<YxHttpResult<Any>>() {
                            // The report's response is ignored; the chain still dismisses progress
                            // when it ends.
                            override fun call(result: YxHttpResult<Any>) {

                            }
                        })
        )
    }
}
