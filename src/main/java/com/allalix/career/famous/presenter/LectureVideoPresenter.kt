/*
 * Fetches a section's video address for the video screen and reports a play for a pack. Both
 * requests follow the search presenter's chain: FamousTeacherTask, YxSchedulers.applySchedulers(),
 * a lambda calling view.dismissProgress(), then a YxSubscriber, with the final value passed to
 * view.addDisposable.
 */
package com.allalix.career.famous.presenter

import com.allalix.career.famous.FamousTeacherTask
import com.allalix.career.famous.contract.LectureVideoContract
import com.allalix.networkmodule.request.YxHttpResult
import com.allalix.networkmodule.rx.YxSchedulers
import com.allalix.networkmodule.rx.YxSubscriber
import com.allalix.yxrequest.career.famous.entity.VideoUrl
import com.allalix.yxrequest.career.famous.request.PlayReq

class LectureVideoPresenter(private val view: LectureVideoContract.View) : LectureVideoContract.Presenter {

    private var teacherTask = FamousTeacherTask()

    override fun requestVideoUrlBySection(sectionId: String, domain: String, currentTime: Int, resolution: Int) {
        view.showProgress()
        teacherTask.getVideoUrl(sectionId, domain, currentTime, resolution)
                .a(YxSchedulers.applySchedulers())
                .a { view.dismissProgress() }
                .e(object : YxSubscriber<YxHttpResult<VideoUrl>>() {
                    override fun handleSearchResult(result: YxHttpResult<VideoUrl>) {
                        // Needs both the success flag and a body; otherwise the view shows a retry
                        // toast instead, and a null src becomes an empty string.
                        if (result.isSuccess && result.data != null) {
                            view.showVideoUrl(result.data?.src ?: "")
                        } else {
                            view.toast("获取视频地址失败，请重试")
                        }
                    }
                })
                .let { view.addDisposable(it) }
    }

    override fun addVideoPlayCount(packId: String) {
        // The play report's response goes to LectureVideoPlayCountSubscriber, whose handler does
        // nothing with it.
        teacherTask.reportVideoPlay(PlayReq(packId))
                .a(YxSchedulers.applySchedulers())
                .a { view.dismissProgress() }
                .e(LectureVideoPlayCountSubscriber())
                .let { view.addDisposable(it) }
    }
}
