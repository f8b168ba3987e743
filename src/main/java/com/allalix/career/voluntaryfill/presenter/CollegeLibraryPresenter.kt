/*
 * Loads filter options and paged college lists for a college library screen. Each load subscribes
 * to a request from one shared VoluntaryFillingTask and passes the raw YxHttpResult back to the
 * view. Every subscription is handed to the view through addDisposable.
 */
package com.allalix.career.voluntaryfill.presenter

import com.allalix.career.voluntaryfill.VoluntaryFillingTask
import com.allalix.career.voluntaryfill.contract.CollegeLibraryView
import com.allalix.career.voluntaryfill.contract.UniversityLibraryPresent
import com.allalix.networkmodule.request.YxHttpResult
import com.allalix.networkmodule.rx.YxSubscriber
import com.allalix.yxrequest.career.voluntaryfilling.entity.CollegeInfo
import com.allalix.yxrequest.career.voluntaryfilling.entity.ScreenOption

class CollegeLibraryPresenter(val view: CollegeLibraryView) : UniversityLibraryPresent {

    val task: VoluntaryFillingTask = VoluntaryFillingTask()
    /**
     * Fetches filter options without showing or dismissing a progress indicator, unlike
     * loadCollegeList.
     */
    override fun loadScreenOptions() {
        view.addDisposable(task.queryScreenOptions().subscribeWith(object : YxSubscriber<YxHttpResult<ScreenOption>>() {
            override fun call(result: YxHttpResult<ScreenOption>) {
                view.getScreenOptionsResult(result)
            }
        }))
    }

    override fun loadCollegeList(level: String, name: String, provinceId: String, type: String, attach: String, attribute: String, page: Int) {
        // Progress is shown before the request starts. It is dismissed inside call, before the
        // result is handed to getCollegeListResult.
        view.showProgress()
        view.addDisposable(task.queryColleges(level, name, provinceId, type, attach, attribute, page).subscribeWith(object : YxSubscriber<YxHttpResult<CollegeInfo>>() {
            override fun call(result: YxHttpResult<CollegeInfo>) {
                view.dismissProgress()
                view.getCollegeListResult(result)
            }
        }))
    }
}
