/*
 * Loads the goods list through a new PaymentsTask and passes only its shengyaMembers entry to the
 * view. A progress indicator is shown around the request.
 */
package com.allalix.career.vip.presenter

import com.allalix.career.vip.contract.CareerOpenVipPresent
import com.allalix.career.vip.contract.CareerOpenVipView
import com.allalix.hfs.mine.task.PaymentsTask
import com.allalix.networkmodule.request.YxHttpResult
import com.allalix.networkmodule.rx.YxSubscriber
import com.allalix.yxrequest.payments.entity.GoodList

class CareerOpenVipPresenter(
    view: CareerOpenVipView
) : CareerOpenVipPresent {

    val openVipView = view

    override fun loadGoodList() {
        openVipView.showProgress()
        openVipView.addDisposable(
            PaymentsTask().getGoodList().subscribeWith(object : YxSubscriber<YxHttpResult<GoodList>>() {
                override fun call(result: YxHttpResult<GoodList>?) {
                    openVipView.dismissProgress()
                    // If the result, its data or shengyaMembers is null, the view gets no member
                    // callback, though progress was already dismissed on the line above.
                    result?.data?.shengyaMembers?.let { openVipView.getCareerMemberInfoResult(it) }
                }
            })
        )
    }


}
