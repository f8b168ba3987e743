/*
 * Fetches the province list through a new CareerVipTask and hands the wrapped result to the view.
 * A progress indicator is shown around the request.
 */
package com.allalix.career.vip.presenter

import com.allalix.career.vip.CareerVipTask
import com.allalix.career.vip.contract.ProvinceSelectionPresent
import com.allalix.career.vip.contract.ProvinceSelectionView
import com.allalix.networkmodule.request.YxHttpResult
import com.allalix.networkmodule.rx.YxSubscriber
import com.allalix.yxrequest.career.vip.entity.Provinces

class ProvinceSelectionPresenter(
    view: ProvinceSelectionView
) : ProvinceSelectionPresent {

    val provinceView: ProvinceSelectionView = view

    override fun loadProvinces() {
        provinceView.showProgress()
        // A new CareerVipTask is built on every call, and the subscription from subscribeWith goes
        // to the view through addDisposable.
        provinceView.addDisposable(CareerVipTask().getProvinces().subscribeWith(object : YxSubscriber<YxHttpResult<Provinces>>(){
            override fun call(result: YxHttpResult<Provinces>) {
                provinceView.dismissProgress()
                provinceView.getProvincesResult(result)
            }
        }))
    }
}
