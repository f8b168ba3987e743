/*
 * Loads the Caniuse data for one tool. It shows progress, subscribes to a fresh CareerSchoolTask's
 * getToolCaniuse and registers the subscription with the view through addDisposable.
 */
package com.allalix.career.school

import com.allalix.networkmodule.request.YxHttpResult
import com.allalix.networkmodule.rx.YxSubscriber
import com.allalix.utils.ToastUtils
import com.allalix.yxrequest.career.school.entity.Caniuse

class SmallToolsPresenter(view: SmallToolsView) : SmallToolsPresent {


    private var view = view
    override fun loadToolCaniuse(toolsId: String) {
        view.showProgress()
        view.addDisposable(CareerSchoolTask().getToolCaniuse(toolsId).subscribeWith(object : YxSubscriber<YxHttpResult<Caniuse>>() {
            override fun call(t: YxHttpResult<Caniuse>) {
                view.dismissProgress()
                // Progress is dismissed first. The data reaches showCaniuse only when haveData()
                // holds; otherwise the server's msg is toasted.
                if (t.haveData()) {
                    view.showCaniuse(t.data!!)
                } else {
                    ToastUtils.showToast(view.context(), t.msg)
                }
            }
        }))
    }
}
