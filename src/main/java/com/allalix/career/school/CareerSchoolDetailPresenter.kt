/*
 * Feeds the career school detail view. loadDetail shows progress and reports either the detail or
 * an error. postXtPlay and postWatchTime send data without any progress display. Every
 * subscription is handed to the view through addDisposable.
 */
package com.allalix.career.school

import com.allalix.networkmodule.request.YxHttpResult
import com.allalix.networkmodule.rx.YxSubscriber
import com.allalix.utils.ToastUtils
import com.allalix.yxrequest.career.school.entity.CareerSchoolDetail
import com.allalix.yxrequest.career.school.entity.CareerXtPlayEntity
import com.allalix.yxrequest.career.school.request.WatchTime

class CareerSchoolDetailPresenter(mView: CareerSchoolDetailView) : CareerSchoolDetailPresent {

    private var view: CareerSchoolDetailView = mView

    override fun loadDetail(xtId: String) {
        view.showProgress()
        view.addDisposable(CareerSchoolTask().getCareerSchoolDetail(xtId).subscribeWith(object : YxSubscriber<YxHttpResult<CareerSchoolDetail>>() {
            override fun call(t: YxHttpResult<CareerSchoolDetail>) {
                view.dismissProgress()
                if (t.haveData()) {
                    // haveData() guards the non-null assertion. Without data the message is
                    // toasted first, then getDetailDataError is called.
                    view.getDetailSuccess(t.data!!)
                } else {
                    ToastUtils.showToast(view.context(), t.msg)
                    view.getDetailDataError()
                }

            }
        }))
    }

    /**
     * i is sent through postPowerId. The result reaches the view only when the reply is non-null
     * and has data; otherwise it is silently dropped.
     */
    override fun postXtPlay(i: Int) {
        view.addDisposable(CareerSchoolTask().postPowerId(i)
                .subscribeWith(object : YxSubscriber<YxHttpResult<CareerXtPlayEntity>>() {
                    override fun call(t: YxHttpResult<CareerXtPlayEntity>?) {
                        if (t != null && t.haveData()) {
                            view.postXtPlaySuc(t.data!!)
                        }
                    }

                }))
    }

    override fun postWatchTime(watchTime: WatchTime) {
        view.addDisposable(CareerSchoolTask().submitWatchTime(watchTime).subscribeWith(object : YxSubscriber<YxHttpResult<Any>>() {
            // The reply is ignored entirely, so the view never learns whether the watch time was
            // stored.
            override fun call(t: YxHttpResult<Any>?) {}

        }))
    }
}
