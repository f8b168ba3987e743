/*
 * Handles the search screen's requests: the search count, the course pack search, a section's
 * video address and a play report. Each request is built on FamousTeacherTask, given
 * YxSchedulers.applySchedulers() and a lambda calling view.dismissProgress(), then handed a
 * YxSubscriber. The value the chain produces is passed to view.addDisposable. Three of the
 * handlers forward their result to the view, and the play report's handler drops it.
 */
package com.allalix.career.famous.presenter

import com.allalix.career.famous.FamousTeacherTask
import com.allalix.career.famous.contract.LectureSearchPresent
import com.allalix.career.famous.contract.LectureSearchView
import com.allalix.networkmodule.request.YxHttpResult
import com.allalix.networkmodule.rx.YxSchedulers
import com.allalix.networkmodule.rx.YxSubscriber
import com.allalix.yxrequest.career.famous.entity.CoursePackDetail
import com.allalix.yxrequest.career.famous.entity.SearchResult
import com.allalix.yxrequest.career.famous.entity.VideoUrl
import com.allalix.yxrequest.career.famous.request.PlayReq

class LectureSearchPresenter(val view: LectureSearchView):LectureSearchPresent{

    private var teacherTask = FamousTeacherTask()

    override fun requestSearchCount(userId: String?) {
        view.showProgress()
        teacherTask.getSearchNum(userId)
                .a(YxSchedulers.applySchedulers())
                .a { view.dismissProgress() }
                .e(object : YxSubscriber<YxHttpResult<SearchResult>>() {
                    override fun handleSearchResult(result: YxHttpResult<SearchResult>) {
                        // A missing body is replaced by a default SearchResult, so showSearchNum
                        // never receives null.
                        view.showSearchNum(result.data ?: SearchResult())
                    }
                })
                .let { view.addDisposable(it) }
    }

    /**
     * All filter and paging arguments go to searchCourses unchanged; keyWord, sort, grade, subject
     * and certifyType may be null.
     */
    override fun requestSearchResult(time: String, keyWord: String?, sort: Int?, grade: Int?, subject: Int?, certifyType: Int?, page: Int, orderBy: Int, orderType: Int) {
        teacherTask.searchCourses(time, keyWord, sort, grade, subject, certifyType, page, orderBy, orderType)
                .a(YxSchedulers.applySchedulers())
                .a { view.dismissProgress() }
                .e(object : YxSubscriber<YxHttpResult<List<CoursePackDetail>>>() {
                    override fun handleSearchResult(result: YxHttpResult<List<CoursePackDetail>>) {
                        // orderBy is passed back to the view with the results, and a null body
                        // becomes an empty list.
                        view.showSearchResult(orderBy, result.data ?: emptyList())
                    }
                })
                .let { view.addDisposable(it) }
    }

    override fun requestVideoUrl(sectionId: String, domain: String, currentTime: Int, resolution: Int) {
        view.showProgress()
        teacherTask.getVideoUrl(sectionId, domain, currentTime, resolution)
                .a(YxSchedulers.applySchedulers())
                .a { view.dismissProgress() }
                .e(object : YxSubscriber<YxHttpResult<VideoUrl>>() {
                    override fun handleSearchResult(result: YxHttpResult<VideoUrl>) {
                        // The view gets an address only when the success flag is set and a body is
                        // present; otherwise a toast asks the user to retry. A null src still
                        // gives an empty string.
                        if (result.isSuccess && result.data != null) {
                            view.showVideoUrl(result.data?.src ?: "")
                        } else {
                            view.toast("获取视频地址失败，请重试")
                        }
                    }
                })
                .let { view.addDisposable(it) }

    }

    /**
     * Reports one play for the pack, wrapped in a PlayReq. The response goes to
     * LectureSearchPlayCountSubscriber, whose handler does nothing with it.
     */
    override fun addVideoPlayCount(packId: String) {
        teacherTask.reportVideoPlay(PlayReq(packId))
                .a(YxSchedulers.applySchedulers())
                .a { view.dismissProgress() }
                .e(LectureSearchPlayCountSubscriber())
                .let { view.addDisposable(it) }
    }
}
