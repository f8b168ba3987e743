/*
 * Drives the famous-teacher tab. Each load method shows a progress indicator, requests data from a
 * FamousTeacherTask, applies YxSchedulers.applySchedulers, and hands the subscription to the view
 * through addDisposable. doAfterTerminate dismisses the progress whether the request completes or
 * errors. onResult maps a successful result to view updates, while a failure hides the
 * recommendation title or shows a toast for pack options.
 */
package com.allalix.career.famous.tab

import com.allalix.hfs.sy.FamousTeacherTask
import com.allalix.networkmodule.request.YxHttpResult
import com.allalix.networkmodule.rx.YxSchedulers
import com.allalix.networkmodule.rx.YxSubscriber
import com.allalix.yxrequest.career.famous.entity.PackOptions
import com.allalix.yxrequest.career.famous.entity.RecommendationEntity
import io.reactivex.functions.Action

class FamousTeacherTabPresenter(private val view: FamousTeacherTabContract.View): FamousTeacherTabContract.Presenter{

    // 数据层对象
    private var task: FamousTeacherTask = FamousTeacherTask()

    override fun loadRecommendations() {
        view.showProgress()
        view.addDisposable(task.getRecommendations()
                .compose(YxSchedulers.applySchedulers())
                .doAfterTerminate(Action { view.dismissProgress() })
                .subscribeWith(object : YxSubscriber<YxHttpResult<Map<String, RecommendationEntity>>>() {
                    override fun onResult(result: YxHttpResult<Map<String, RecommendationEntity>>) {
                        if (result.isSuccess) {
                            view.showRecommendClassTitle()
                            // The response is a map, and only its values are shown, in the map's
                            // iteration order; a null payload yields an empty list.
                            view.setRecommendClassList(result.data?.values?.toList() ?: emptyList())
                        } else view.hideRecommendClassTitle()
                    }

                }))
    }

    override fun loadPackOptions() {
        view.showProgress()
        view.addDisposable(task.getCourseOptions()
                .compose(YxSchedulers.applySchedulers())
                .doAfterTerminate(Action { view.dismissProgress() })
                .subscribeWith(object : YxSubscriber<YxHttpResult<List<PackOptions>>>() {
                    override fun onResult(result: YxHttpResult<List<PackOptions>>) {
                        if (result.isSuccess) {
                            // A success with null data still calls showPackOptions, with an empty
                            // list.
                            view.showPackOptions((result.data ?: emptyList()))
                        } else view.toast("获取失败")
                    }

                }))
    }

}
