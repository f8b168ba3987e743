/*
 * Defines the view and presenter contract for the package-detail screen; the presenter loads the
 * data and drives the view through these callbacks.
 */
package com.allalix.fudao.lessonplan.detail

import com.allalix.base.BasePresenter
import com.allalix.base.BaseView
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.PackagePlanDetail
import com.allalix.hfs.fudao.datasource.repositories.entities.PackageDetailMultipleEntity

interface PackageDetailContract {

    interface View : BaseView<Presenter> {
        fun setList(list: List<PackageDetailMultipleEntity>)
        fun initView(planDetail: PackagePlanDetail)
        fun startCountdown(target: Long)
        fun showErrorView()
    }

    interface Presenter : BasePresenter<View> {
        /**
         * Takes packageId before planId, the reverse of the activity's parameter order.
         */
        fun fetchPackageDetail(packageId: String, planId: String)
    }
}
