/*
 * Sends an elective confirmation and hands the server's reply to the view. Progress is shown
 * first, ElectiveTask.confirmElective already applies the default schedulers, and the subscription
 * is registered through the view's addDisposable.
 */
package com.allalix.career.elective.presenter

import com.allalix.career.elective.contract.DisciplineOrientationPresent
import com.allalix.career.elective.contract.DisciplineOrientationView
import com.allalix.career.elective.task.ElectiveTask
import com.allalix.networkmodule.request.YxHttpResult
import com.allalix.networkmodule.rx.YxSubscriber
import com.allalix.yxrequest.career.elective.request.ElectiveConfirmReq

class DisciplineOrientationPresenter(val view: DisciplineOrientationView) : DisciplineOrientationPresent {
    override fun confirmElective(req: ElectiveConfirmReq) {
        view.showProgress()
        view.addDisposable(ElectiveTask().confirmElective(req).subscribeWith(object : YxSubscriber<YxHttpResult<String>>() {
            override fun call(result: YxHttpResult<String>) {
                // The whole result goes to the view without a haveData check, so the view decides
                // how to treat a reply without data.
                view.dismissProgress()
                view.confirmElectiveResult(result)
            }

        }))
    }

}
