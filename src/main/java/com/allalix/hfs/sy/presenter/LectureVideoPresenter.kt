/*
 * Resolves a section's video address for the lecture video screen and reports pack plays, through
 * FamousTeacherTask requests whose subscriptions are handed to the view. The address lookup shows
 * progress and dismisses it when the stream ends. The play report sends a PlayReq and discards the
 * response.
 */
package com.allalix.hfs.sy.presenter

import com.allalix.hfs.sy.FamousTeacherTask
import com.allalix.hfs.sy.contract.LectureVideoContract
import com.allalix.networkmodule.request.YxHttpResult
import com.allalix.networkmodule.rx.YxSchedulers
import com.allalix.networkmodule.rx.YxSubscriber
import com.allalix.yxrequest.career.famous.entity.VideoUrl
import com.allalix.yxrequest.career.famous.request.PlayReq

class LectureVideoPresenter(private val view: LectureVideoContract.View) : LectureVideoContract.Presenter {

    private var task: FamousTeacherTask = FamousTeacherTask()

    override fun getVideoUrl(
        section_id: String,
        domain: String,
        num1: Int,
        num2: Int,
        useV2: Boolean
    ) {
        view.showProgress()
        // useV2 only picks getVideoUrlV2 or getVideoUrl, and the other four arguments go through
        // unchanged. Both requests produce VideoUrl results, so one subscriber serves both.
        val flowable = if (useV2)
            task.getVideoUrlV2(section_id, domain, num1, num2)
        else
            task.getVideoUrl(section_id, domain, num1, num2)
        view.addDisposable(
            flowable.compose(YxSchedulers.applySchedulers())
                .doAfterTerminate { view.dismissProgress() }
                .subscribeWith(object : YxSubscriber<YxHttpResult<VideoUrl>>() {
                    override fun call(result: YxHttpResult<VideoUrl>) {
                        // When isSuccess holds and data is present, the view gets the src, or an
                        // empty string if src is null. Otherwise it gets a retry toast.
                        if (result.isSuccess && result.data != null) {
                            val data = result?.data
                            val src = data?.src ?: ""
                            view.showVideoUrl(src)
                        } else {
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
                            // Nothing is done with the response.
                            override fun call(result: YxHttpResult<Any>) {

                            }
                        })
        )
    }


}
